/*
 * Preference-change listener whose mode picks the setting it handles. The default arm accepts only
 * three launcher model names, sets the restart flag and switches the model. Mode 1 saves a drawer
 * icon background colour and posts a delayed follow-up. Mode 0 saves a folder background colour
 * and, except in the S10 and iOS folder styles, a contrasting label colour. The returned boolean
 * tells the preference framework whether to keep the new value.
 */
package com.veldedor.launcher;

import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import com.veldedor.launcher.setting.data.SettingData;

import java.util.Objects;

final class Folder$5$1 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final Object target;

    public Folder$5$1(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean validModel = false;
        switch (this.mode) {
            default: {
                CharSequence model = (CharSequence)newValue;
                // Any other value, including null, leaves validModel false, so the method returns
                // false and the old preference value stays.
                if (TextUtils.equals(model, "launcher_model_normal") || TextUtils.equals(model, "launcher_model_s10") || TextUtils.equals(model, "launcher_model_ios")) {
                    validModel = true;
                }
                if (validModel) {
                    // The static restart flag is set only when the model name is valid.
                    LauncherSetting.mRestartLauncher = true;
                    SettingData.switchLauncherModel((LauncherSetting)this.target, (String)newValue);
                }
                return validModel;
            }
            case 2: {
                // The drawer orientation menu made this kind: it moves the drawer's colour-sort bar
                // and inset view, which exist nowhere, and nothing creates this kind, so the arm is empty.
                return true;
            }
            case 1: {
                AppsCustomizeTabHost$10 listener = (AppsCustomizeTabHost$10)this.target;
                int drawerBgColor = SettingData.getDrawerBgColor(AppsCustomizeTabHost.getHostContext(listener.this$0));
                Integer color = (Integer)newValue;
                // Saves when the colour differs or the previous style was not Custom, so picking
                // the stored colour again still applies when coming from another style.
                if (drawerBgColor != color.intValue() || !TextUtils.equals("Custom", listener.val$styleBefore)) {
                    SettingData.setDrawerIconBgColor(AppsCustomizeTabHost.getHostContext(listener.this$0), color);
                    // The follow-up runs 200 ms later through Hotseat$1 in mode 2, on a Handler
                    // bound to the calling thread's Looper.
                    new Handler().postDelayed(new Hotseat$1(this, 2), 200L);
                }
                return true;
            }
            case 0: {
                Folder$5 listener = (Folder$5)this.target;
                int n = SettingData.getFolderBackgroundColor(listener.folder.getContext());
                Integer color = (Integer)newValue;
                // When the colour is unchanged, nothing is saved and the value is still accepted.
                if (n == color.intValue()) return true;
                SettingData.setFolderBackgroundColor(listener.folder.getContext(), color);
                SettingData.setFolderPreviewBackgroundColor(listener.folder.getContext(), color);
                if (Folder.IS_S10_FOLDER) return true;
                if (Folder.IS_IOS_FOLDER) return true;
                // calculateContrast rejects translucent backgrounds, so the alpha is forced to
                // 255. On a tie, -16777216 becomes the label colour.
                n = ColorUtils.setAlphaComponent(color, 255);
                float whiteContrast = (float)ColorUtils.calculateContrast(-1, n);
                float blackContrast = (float)ColorUtils.calculateContrast(-16777216, n);
                SettingData.setFolderIconLabelColor(listener.folder.getContext(), !(whiteContrast > blackContrast) ? -16777216 : -1);
                Objects.toString(newValue);
                return true;
            }
        }
    }
}
