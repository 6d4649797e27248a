package app.customization.settings;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Consumer;

import app.picker2.SectionController;
import com.veldedor.launcher.SectionLoadRunnable;

/**
 * Puts each section of the picker page in place (PermissionFragment.onCreateView), in order,
 * through the page's SectionLoadRunnable (mode 1), and binds it; the container, hidden while the
 * sections attach, shows. The fragment keeps the sections that its Apply and app bar use.
 */
public final class SectionAttacher implements Consumer {
    public final PermissionFragment fragment;
    public final View container;
    public final View root;
    public final ViewGroup sectionList;
    /** The wallpaper chosen on the page before a remake, while the question where it goes is still open. */
    public com.android.wallpaper.model.WallpaperInfo chosen;

    public SectionAttacher(PermissionFragment fragment, View container, View root, ViewGroup sectionList) {
        this.fragment = fragment;
        this.container = container;
        this.root = root;
        this.sectionList = sectionList;
    }

    @Override
    public void accept(Object item) {
        SectionController controller = (SectionController) item;
        // The page keeps the sections that its Apply saves and its app bar follows.
        if (item instanceof com.android.wallpaper.model.WallpaperSectionController) {
            fragment.sectionController = (com.android.wallpaper.model.WallpaperSectionController) item;
            // Asked where the chosen wallpaper goes, then made again (turned): the question stays (ConfirmDialogFragment
            // retains itself) and goes on with this page, whose card shows the wallpaper chosen and whose strip keeps it.
            androidx.fragment.app.Fragment asked = fragment.getParentFragmentManager().findFragmentByTag("set_wallpaper_dialog");
            if (asked != null && ((ConfirmDialogFragment) asked).eventListener instanceof app.widgets.TaskDispatcher) {
                app.widgets.TaskDispatcher question = (app.widgets.TaskDispatcher) ((ConfirmDialogFragment) asked).eventListener;
                chosen = fragment.sectionController.wallpaper = ((PermissionFragment) question.primary).wallpaperModel.selectedWallpaper;
                question.primary = fragment;
            }
        } else if (item instanceof app.picker2.WallpaperPickerState) {
            fragment.wallpaperModel = (app.picker2.WallpaperPickerState) item;
            fragment.wallpaperModel.selectedWallpaper = chosen;
        } else if (item instanceof com.android.customization.model.color.ColorSectionController) {
            fragment.colorOptionsManager = (com.android.customization.model.color.ColorSectionController) item;
        } else if (item instanceof app.iconshape.IconShapePresenter) {
            fragment.strokeManager = (app.iconshape.IconShapePresenter) item;
        } else if (item instanceof app.iconback.IconBackSectionPresenter) {
            fragment.themeManager = (app.iconback.IconBackSectionPresenter) item;
        } else if (item instanceof app.decorator.picker.ListLoader) {
            fragment.settingsManager = (app.decorator.picker.ListLoader) item;
        }
        // The page's loader shows the container and places the section: the wallpaper section at the
        // top of the collapsing header, the others in the list.
        new SectionLoadRunnable(fragment, container, controller, root, sectionList, 1).run();
        controller.onBind();
    }
}
