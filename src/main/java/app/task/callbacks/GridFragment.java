/*
 * Runs the launcher grid picker screen. On view creation it fits the preview card to the screen's
 * aspect ratio, shows the spinner and submits option loading with a kind 0 Callback, which later
 * writes back into this fragment's public fields through onLoaded or onError. The selected option
 * lives in the activity-scoped GridViewModel's saved state under "selected_option";
 * applyGridOption rebuilds the preview SurfaceView inside the TextureQuad container for it.
 * setupActionBar stores the bottom bar that onLoaded shows or hides, and onDestroy releases the
 * preview surface.
 */
package app.task.callbacks;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.customization.settings.ToolbarFragment;
import option.CustomizationOption;
import app.grid.GridOptionsManager;
import app.grid.GridViewModel;
import app.grid.LoadOptionsTask;
import app.optionlist.OptionListController;
import app.theme.listeners.BottomAction;
import app.wallpaper2.HomeWallpaperHelper;
import app.widgets.TaskDispatcher;

import com.android.customization.model.grid.GridOption;
import com.android.customization.picker.WallpaperPreviewer;
import com.android.wallpaper.module.WallpaperModule;
import com.android.wallpaper.module.WallpaperModuleImpl;
import com.android.wallpaper.module.WallpaperUtils2;
import com.android.wallpaper.widget.BottomActionBar;

import java.util.Locale;
import com.veldedor.launcher.R;

public class GridFragment extends ToolbarFragment {
    /**
     * Content section; Callback.onError hides it when loading fails.
     */
    public ConstraintLayout rootLayout;
    /**
     * Source of the grid options; also stored in the TextureQuad, where GridPreviewSurface reads
     * its preview client.
     */
    public GridOptionsManager gridLoader;
    public ContentLoadingProgressBar progressBar;
    public GridViewModel gridViewModel;
    /**
     * Set by Callback.onLoaded, so it stays null until the first load succeeds.
     */
    public OptionListController gridPresenter;
    public View emptyView;
    public RecyclerView recyclerView;
    public HomeWallpaperHelper previewHolder;
    /**
     * Assigned in setupActionBar and shown or hidden by Callback.onLoaded from the saved flag.
     */
    public BottomActionBar bottomActionBar;
    /**
     * Kind 0 TextureQuad: bounds holds gridLoader and container the preview ViewGroup, while
     * callback, surfaceView and gridOption track the current preview.
     */
    public TextureQuad surfaceHolder;
    public final DispatchingCallback surfaceCallback = new DispatchingCallback(this, 0);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so the selection and saved state outlive this fragment and are
        // shared with other fragments of the same activity.
        this.gridViewModel = new ViewModelProvider(requireActivity()).get(GridViewModel.class);
    }

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_grid_picker, viewGroup, false);
        initToolbar(inflate, true);
        this.rootLayout = (ConstraintLayout) inflate.findViewById(R.id.content_section);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.options_container);
        // Item animations are switched off whenever an accessibility service is enabled.
        if (((AccessibilityManager) getContext().getSystemService("accessibility")).
                isEnabled()) {
            this.recyclerView.setItemAnimator(null);
        }
        TaskDispatcher layoutUtil = TaskDispatcher.getInstance();
        Display defaultDisplay = requireActivity().getWindowManager().getDefaultDisplay();
        Point aspectRatio = layoutUtil.getScreenSize(defaultDisplay);
        ConstraintSet constraintSet1 = new ConstraintSet();
        constraintSet1.clone(this.rootLayout);
        // Locale.US keeps the digits ASCII on every device locale; a 1080 x 2340 screen gives the
        // ratio "1080:2340".
        constraintSet1.setDimensionRatio(R.id.preview_card_container,
                String.format(Locale.US, "%d:%d", Integer.valueOf(aspectRatio.x), Integer.valueOf(aspectRatio.y)));
        constraintSet1.applyTo(this.rootLayout);
        this.progressBar = (ContentLoadingProgressBar) inflate.findViewById(R.id.loading_indicator);
        this.emptyView = inflate.findViewById(R.id.error_section);
        inflate.setOnApplyWindowInsetsListener(new ApplyInsetsListener(0));
        com.bumptech.glide.Glide.get(getContext()).clearMemory();
        this.gridLoader = GridOptionsManager.getInstance(getContext());
        this.previewHolder =
                (HomeWallpaperHelper) WallpaperUtils2
                        .getInstance().
                        getWallpaperHelper(getContext());
        // Starting state until the Callback reports: content shown, error section hidden, spinner
        // visible.
        this.rootLayout.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        this.progressBar.show();
        GridOptionsManager loader = this.gridLoader;
        Callback callback = new Callback(this, 0);
        loader.getClass();
        // Loading runs on GridOptionsManager's executor; the result comes back through the
        // Callback's onLoaded or onError.
        LoadOptionsTask loadTask = new LoadOptionsTask(loader, true, callback);
        GridOptionsManager.executor.submit(loadTask);
        SurfaceView surfaceView = (SurfaceView) inflate.findViewById(R.id.wallpaper_preview_surface);
        WallpaperPreviewer wallpaperPreviewer =
                new WallpaperPreviewer(getLifecycle(), getActivity(),
                        (ImageView) inflate.findViewById(R.id.wallpaper_preview_image), surfaceView);
        WallpaperModule module =
                WallpaperUtils2.getInstance();
        Context context = getContext().getApplicationContext();
        ((WallpaperModuleImpl) module).getWallpaperInfoFactory(context)
                .loadWallpapers(new CompositeCallback(this, wallpaperPreviewer), false);
        // Holds the loader and the preview container that applyGridOption fills later.
        this.surfaceHolder =
                new TextureQuad(this.gridLoader,
                        (ViewGroup) inflate.findViewById(R.id.grid_preview_container));
        return inflate;
    }

    /**
     * Saves the option; if the saved selection is non-null, it detaches the old preview callback,
     * puts a new full-size SurfaceView in the container and registers a new GridPreviewSurface,
     * whose surfaceCreated then asks for the preview.
     */
    public static void applyGridOption(GridFragment gridFragment, CustomizationOption option) {
        gridFragment.gridViewModel.savedState.set("selected_option", (GridOption) option);
        HomeWallpaperHelper previewHolder = gridFragment.previewHolder;
        gridFragment.gridViewModel.getSelectedOption();
        previewHolder.getClass();
        TextureQuad surfaceHolder1 = gridFragment.surfaceHolder;
        if ((surfaceHolder1.gridOption = gridFragment.gridViewModel.getSelectedOption()) != null) {
            ViewGroup surfaceContainer = (ViewGroup) surfaceHolder1.container;
            surfaceContainer.removeAllViews();
            // The old callback is released, unlinked from its host and removed from its surface's
            // holder before the replacement is made.
            if (surfaceHolder1.callback != null) {
                ((GridPreviewSurface) surfaceHolder1.callback).release();
                ((GridPreviewSurface) surfaceHolder1.callback).host = null;
                if (surfaceHolder1.surfaceView != null) {
                    ((SurfaceView) surfaceHolder1.surfaceView).getHolder().removeCallback(
                            (GridPreviewSurface) surfaceHolder1.callback);
                }
            }

            // -1 is MATCH_PARENT for both dimensions; media-overlay z-order puts the surface above
            // other surface views yet behind the window.
            surfaceHolder1.surfaceView = new SurfaceView(surfaceContainer.getContext());
            ((SurfaceView) surfaceHolder1.surfaceView).setLayoutParams(
                    new ViewGroup.LayoutParams(-1, -1));
            ((SurfaceView) surfaceHolder1.surfaceView).setZOrderMediaOverlay(true);
            surfaceHolder1.callback = new GridPreviewSurface(surfaceHolder1,
                    (SurfaceView) surfaceHolder1.surfaceView,
                    ((SurfaceView) surfaceHolder1.surfaceView).getContext());
            ((SurfaceView) surfaceHolder1.surfaceView).getHolder().addCallback((GridPreviewSurface) surfaceHolder1.callback);
            surfaceContainer.addView((SurfaceView) surfaceHolder1.surfaceView);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        TextureQuad surfaceHolder = this.surfaceHolder;
        if (surfaceHolder != null) {
            // The callback is released only when a SurfaceView was ever created; the container is
            // cleared either way.
            if (surfaceHolder.surfaceView != null) {
                ((GridPreviewSurface) surfaceHolder.callback).release();
                surfaceHolder.surfaceView = null;
            }
            ((ViewGroup) surfaceHolder.container).removeAllViews();
        }
    }

    @Override
    public final CharSequence getTitle() {
        return getString(R.string.grid_title);
    }

    /**
     * Clears the saved selection and the bar flag, so the next onLoaded picks again and hides the
     * bar.
     */
    @Override
    public final void onPrepareActionBar() {
        this.gridViewModel.savedState.set("selected_option", null);
        this.gridViewModel.savedState.set("bottom_action_bar_visible", Boolean.FALSE);
    }

    /**
     * Shows only the apply action, routes its clicks to ClickRouter, and orders accessibility
     * traversal so the apply button comes after the options list.
     */
    @Override
    public final void setupActionBar(BottomActionBar bottomActionBar) {
        super.setupActionBar(bottomActionBar);
        this.bottomActionBar = bottomActionBar;
        BottomAction action = BottomAction.APPLY_TEXT;
        this.bottomActionBar.showActions(action);
        this.bottomActionBar.setActionClickListener(action,
                new ClickRouter(this, 0));
        BottomActionBar bar =
                this.bottomActionBar;
        int id = this.recyclerView.getId();
        bar.actionViews.get(action).setAccessibilityTraversalAfter(id);
    }
}
