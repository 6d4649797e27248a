/*
 * One click listener shared by four unrelated screens; mode decides how target and payload are
 * cast. Mode 0 moves the selected effect in an EffectSettingsDialog one place later in its lists.
 * Mode 1 opens a top-site link from the search screen. Mode 2 opens the wallpaper set screen for a
 * category item. Any other value loads a picture in the crop screen. The casts are unchecked, so
 * the constructor's target and payload must match the mode, or onClick throws ClassCastException.
 */
package com.tortadex.edit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.callbacks.EffectHolder;
import app.ui.callbacks.EffectRenderer;
import app.util.BitmapLoader;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.umeng.analytics.MobclickAgent;
import model.WallpaperData;
import searchpage.SearchResultHolder;
import app.topsites.SearchResultsAdapter;
import app.store.ui.EachCategoryAdapter;
import w2.SiteIcon;

import java.util.Collections;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object payload, target;

    public ActionClickListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int index;
        switch (mode) {
            case 0:
                EffectRenderer effectContainer = ((EffectSettingsDialog) target).effectContainer;
                if (effectContainer != null) {
                    // moves the selected effect one place down
                    int pos = ((EffectSettingsDialog) target).presetItems.indexOf(effectContainer);
                    // Nothing moves when presetItems is empty or the effect is already last. For
                    // example, with 3 items and pos 2, 2 >= 3 - 1, so nothing changes.
                    if (((EffectSettingsDialog) target).presetItems.size() <= 0) {
                    } else if (pos >= ((EffectSettingsDialog) target).categoryItems.size() - 1) {
                    } else {
                        EffectHolder item1 = (EffectHolder)((EffectSettingsDialog) target).categoryItems.get(pos);
                        EffectHolder item2 = (EffectHolder)((EffectSettingsDialog) target).categoryItems.get(pos + 1);
                        // effectItems may hold the pair at other positions, so its swap finds both
                        // items with indexOf instead of reusing pos.
                        Collections.swap(((EffectSettingsDialog) target).effectItems, ((EffectSettingsDialog) target).effectItems.indexOf(item1), ((EffectSettingsDialog) target).effectItems.indexOf(item2));
                        Collections.swap(((EffectSettingsDialog) target).categoryItems, pos, pos + 1);
                        Collections.swap(((EffectSettingsDialog) target).presetItems, pos, pos + 1);
                        ((EffectPickerAdapter) payload).notifyDataSetChanged();
                    }
                }

                break;
            case 1:
                // The holder's position indexes the activity's topSites list, so the adapter's
                // rows must follow that list's order.
                index = ((SearchResultHolder) payload).getPosition();
                SearchActivity searchActivity = ((SearchResultsAdapter) target).parent.activity;
                BitmapLoader.openUrl(searchActivity, ((SiteIcon) searchActivity.topSites.get(index)).link);
                MobclickAgent.onEvent(searchActivity.context, "search_homepage_websites");
                break;
            case 2:
                MobclickThemeReceiver.logEvent(((EachCategoryAdapter) target).context, "theme_wallpaper_click_detail");
                Intent intent = new Intent(((EachCategoryAdapter) target).context, WallpaperSetActivity.class);
                intent.putExtra("wallpaper_data", (WallpaperData) payload);
                // The set screen's Prime gate reads this extra, as WallpaperSetActivity.start hands it on.
                intent.putExtra("isPrimeWallpaper", ((WallpaperData) payload).isPrime);
                ((EachCategoryAdapter) target).context.startActivity(intent);
                break;
            default:
                // setWallpaperButton is hidden only if it exists; loadPicture is called either way.
                if (((WallpaperCropActivity) target).setWallpaperButton != null) {
                    ((WallpaperCropActivity) target).setWallpaperButton.setVisibility(View.GONE);
                }

                ((WallpaperCropActivity) target).loadPicture(((Uri) payload), null, false);
                break;
        }
        return;
    }
}
