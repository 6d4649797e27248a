package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.viewpager.widget.ViewPager;

import app.customization.settings.ColorSectionState;
import app.shape.preview.TabSelectListener;
import app.widget2.CalendarWidgetModel;

import com.android.customization.picker.theme.CustomThemeComponentFragment;
import com.android.wallpaper.module.PackageChangeListener;
import com.welrovan.editlib.EditInfoActivity;

import java.util.ArrayList;

/**
 * One class serves several unrelated callback roles; `kind` picks the role and `target` holds the object it acts on.
 * Kind 1: ColorSectionState's workspace preview request (the provider's answer, posted by sidecar.b_2 kind 9).
 * Kind 3: WallpaperListFragment's store tab (shows the tab's page). Kind 5: CustomThemeComponentFragment's options
 * step (n, with the category's options). Kind 8: CalendarWidgetModel's event load finished (refreshes the event list on
 * the widget's thread). Kind 9: EditInfoActivity's media picker result (loads the picked image as the icon). Kind 14:
 * the installed live wallpapers list's package listener (body emptied: that list exists nowhere).
 */
public final class l_2 implements TabSelectListener, app.flags.ResultCallback, ActivityResultCallback, PackageChangeListener {
    public final Object target;
    public final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 3: a tap on the tab shows its page without scrolling. */
    @Override
    public void onTabSelected(ViewPager viewPager, int j) {
        if (kind == 3 && viewPager != null) {
            viewPager.setCurrentItem(j, false);
        }
    }

    /** Kind 5: the category's options, on every view creation: the step's list shows them (a grid when use_grid). */
    public void n(ArrayList options) {
        switch (kind) {
            case 5:
                CustomThemeComponentFragment fragment = (CustomThemeComponentFragment) target;
                fragment.recyclerView.setLayoutManager(fragment.useGrid
                        ? new androidx.recyclerview.widget.GridLayoutManager(fragment.getContext(), 3)
                        : new androidx.recyclerview.widget.LinearLayoutManager(fragment.getContext()));
                fragment.recyclerView.setAdapter(new options.OptionListAdapter(fragment.category));
                break;
            default:
                break;
        }
    }

    /** Kind 8: the events were read on a pool thread; the list is redrawn on the widget's own thread. */
    @Override
    public void back(String str) {
        if (kind == 8) {
            CalendarWidgetModel widget = (CalendarWidgetModel) target;
            widget.post(() -> {
                if (widget.eventAdapter != null) {
                    widget.eventAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Kind 1: the preview provider's answer (a Bundle, or null) reaches the surface that asked for it.
     * Kind 9: the picked image (null when the picker was left without one) becomes the icon.
     */
    @Override
    public void onActivityResult(Object result) {
        if (kind == 1) {
            ((ColorSectionState) target).onPreviewResult((Bundle) result);
        } else if (kind == 9 && result != null) {
            ((EditInfoActivity) target).loadIcon((Uri) result, null);
        }
    }

    /**
     * Kind 14 was the installed live wallpapers list's package listener (a wallpaper-service package added, changed
     * or removed: the list read again). That list's fragment exists nowhere and nothing creates kind 14 (its only
     * creator, ProgressCallback.onRefresh, was emptied for the same reason), so a package event does nothing.
     */
    @Override
    public void onPackageEvent(int event, String packageName) {
    }
}
