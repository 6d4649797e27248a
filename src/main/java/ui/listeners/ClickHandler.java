/*
 * One click listener whose action is picked by kind, with primary and secondary holding that
 * action's two inputs; their expected types differ per kind. Kind 0 opens SearchActivity for a
 * tapped keyword. Kind 1 moves the current effect up one place in EffectSettingsDialog's lists.
 * Kind 2 opens SettingSwitchActivity for a widget, and any other kind does nothing.
 */
package ui.listeners;


import com.veldedor.launcher.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import app.task.CallbackAdapter;
import app.ui.callbacks.EffectHolder;
import app.ui.callbacks.EffectRenderer;

import com.android.wallpaper.module.WallpaperUtils2;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.tortadex.edit.EffectPickerAdapter;
import com.tortadex.edit.EffectSettingsDialog;
import com.example.search.SearchActivity;
import com.tortadex.views.AutoLineBreakLayout;
import com.veldedor.switchwidget.SettingSwitchActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class ClickHandler implements View.OnClickListener {
    // selects which click action this listener performs
    public final int kind;

    public ClickHandler(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final Object primary;
    public final Object secondary;
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                AutoLineBreakLayout self = (AutoLineBreakLayout) primary;
                String word = (String) secondary;
                // Nothing starts when the layout has no keywordListener; otherwise that listener's
                // context launches the search with the word and is_tab set to true.
                com.tortadex.preview.KeywordClickListener owner = self.keywordListener;
                if (owner != null) {
                    ArrayList itemList = SearchActivity.itemList;
                    Intent intent = new Intent(owner.context, SearchActivity.class);
                    intent.putExtra("key_word", word);
                    intent.putExtra("is_tab", true);
                    owner.context.startActivity(intent);
                }
                break;
            }
            case 1: {
                // moves the selected effect one place up
                EffectSettingsDialog dlg = (EffectSettingsDialog) primary;
                EffectPickerAdapter adapter = (EffectPickerAdapter) secondary;
                EffectRenderer effect = dlg.effectContainer;
                if (effect != null) {
                    // idx is -1 when the effect is not in presetItems; the idx - 1 >= 0 check
                    // rejects that case as well as the first entry, which has no place above it.
                    int idx = dlg.presetItems.indexOf(effect);
                    if (dlg.presetItems.size() > 0 && idx - 1 >= 0) {
                        // categoryItems and effectItems are swapped alongside presetItems so all
                        // three orders stay aligned; effectItems is indexed by lookup because its
                        // order can differ from presetItems.
                        EffectHolder left = (EffectHolder) dlg.categoryItems.get(idx);
                        // For example, with the effect at idx 2, entries 2 and 1 of categoryItems
                        // and presetItems trade places, and the matching two effectItems entries
                        // trade places wherever they sit.
                        EffectHolder right = (EffectHolder) dlg.categoryItems.get(idx - 1);
                        Collections.swap(dlg.effectItems, dlg.effectItems.indexOf(left), dlg.effectItems.indexOf(right));
                        Collections.swap(dlg.categoryItems, idx, idx - 1);
                        Collections.swap(dlg.presetItems, idx, idx - 1);
                        // All rows are rebound so the list shows the new order.
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 2: {
                app.launcher.action.WidgetHolderView holderView = (app.launcher.action.WidgetHolderView) primary;
                Context ctx = (Context) secondary;
                Intent intent = new Intent(ctx, SettingSwitchActivity.class);
                // The context comes from secondary rather than from the clicked view, so the
                // caller chooses which context starts the activity.
                intent.putExtra("WidgetId", holderView.rahmenId);
                ctx.startActivity(intent);
                break;
            }
            default: {
                break;
            }
        }
    }
}
