package app.customization.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.widget.WallpaperInfoView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veldedor.launcher.R;

import java.util.List;

import app.dispatch.DelegatingRunnable;
import app.task.SectionClickListener;

/**
 * A preview's Info (its bar's Info: ClickRouter 17): a sheet with the wallpaper's credits and, where the
 * wallpaper has a link, an Explore button that opens it (SectionClickListener 8).
 */
public class WallpaperInfoPresenter {
    /** The preview whose wallpaper the sheet shows. */
    public ThemeController themeController;
    /** Opens the wallpaper's link; null when it has none. */
    public Intent intent;

    public void present(Activity activity, FragmentManager fragmentManager, ThemeController controller,
            boolean isLiveWallpaper) {
        themeController = controller;
        String url = controller.wallpaperInfo.getActionUrl(activity);
        intent = TextUtils.isEmpty(url) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        WallpaperInfoView view = (WallpaperInfoView) View.inflate(activity, R.layout.wallpaper_info_view, null);
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.setContentView(view);
        sheet.show();
        view.post(new DelegatingRunnable(10, this, view));
    }

    /** Fills the sheet: one line per credit, and the Explore button only where there is a link. */
    public void showInfo(WallpaperInfoView view) {
        Context context = view.getContext();
        WallpaperInfo wallpaperInfo = themeController.wallpaperInfo;
        List<String> attributions = wallpaperInfo.getAttributions(context);
        TextView[] lines = {view.title, view.subtitle1, view.subtitle2};
        for (int i = 0; i < lines.length; i++) {
            boolean shown = i < attributions.size() && !TextUtils.isEmpty(attributions.get(i));
            lines[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                lines[i].setText(attributions.get(i));
            }
        }
        if (wallpaperInfo.getActionLabelRes() != 0) {
            view.exploreButton.setText(wallpaperInfo.getActionLabelRes());
        }
        view.exploreButton.setVisibility(intent == null ? View.GONE : View.VISIBLE);
        view.exploreButton.setOnClickListener(new SectionClickListener(this, 8));
    }
}
