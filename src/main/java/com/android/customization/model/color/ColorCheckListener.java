/*
 * Handles a checked-state change for one of two switches, chosen by the type given at
 * construction. Type 0 stores the apply-to-all-icons choice on a color section controller and
 * writes it through a content provider. When that write is confirmed, it clears the repository's
 * option cache and signals a callback that holds this listener. Any other type stores a
 * wallpaper-adaptation flag on a clock settings activity and redraws its adapter.
 */
package com.android.customization.model.color;

import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.widget.CompoundButton;

import com.veldedor.widget.clock.ClockSettingActivity;

import clocktheme.ClockThemeAdapter;
import flags.FeatureFlags;
import app.task.callbacks.DispatchingCallback;

public final class ColorCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public ColorCheckListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.type) {
            case 0:
                ColorSectionController colorSectionController1 = (ColorSectionController) this.target;
                colorSectionController1.applyAllIcons = isChecked;
                // The callback keeps this listener as its state, which is how code reached from it
                // can find the controller again through target.
                DispatchingCallback dispatchingCallback = new DispatchingCallback(this, 5);
                ColorCustomizationModel deferredAction = colorSectionController1.getRepository();
                com.android.billingclient.api.ProviderHelper providerHelper = FeatureFlags.getInstance(deferredAction.context).providerHelper;
                // Without a provider helper or provider info nothing is written and the callback
                // is never signalled, though the controller flag is already set.
                if (providerHelper != null && providerHelper.providerInfo != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("boolean_value", Boolean.valueOf(isChecked));
                    Uri uri = providerHelper.buildUri("icon_color_apply_all_icons");
                    // update returns the number of rows changed, and only exactly one counts as
                    // success. Zero or several rows leave the cache and the callback untouched.
                    if (deferredAction.contentResolver.update(uri, contentValues, null, null) == 1) {
                        deferredAction.optionCache.clear();
                        dispatchingCallback.onSuccess();
                    }
                }
                break;
            default:
                ClockSettingActivity clockSettingActivity = (ClockSettingActivity) this.target;
                clockSettingActivity.adaptWallpaper = isChecked;
                ClockThemeAdapter toggleAdapter = clockSettingActivity.adapter;
                // The activity may have no adapter yet; then only its own flag changes.
                if (toggleAdapter != null) {
                    toggleAdapter.adaptWallpaper = isChecked;
                    toggleAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
