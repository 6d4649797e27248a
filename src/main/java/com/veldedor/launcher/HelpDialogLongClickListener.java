/*
 * On a long press, builds and shows a help dialog with a title, a TextView body taken from a
 * string resource, and two buttons. The positive button reaches Launcher.onHelpDialogConfirm
 * through GenericClickListener mode 0. The negative button logs a cancel event and dismisses
 * through SearchDialogClickListener mode 0.
 */
package com.veldedor.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldedor.launcher.setting.data.SettingData;

public final class HelpDialogLongClickListener implements View.OnLongClickListener {
    public final Launcher launcher;

    public HelpDialogLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
        Launcher launcher = this.launcher;
        launcher.getClass();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(launcher, 2132017559);
        builder.setTitle(2131953490);
        TextView textView = new TextView(launcher);
        textView.setText(launcher.getResources().getString(2131953488));
        textView.setTextSize(15.0f);
        textView.setPadding(20, 10, 10, 20);
        // The text color is set only outside night mode; in night mode the TextView keeps its
        // default color.
        if (!SettingData.getNightModeEnable(launcher)) {
            textView.setTextColor(-16777216);
        }
        builder.setView(textView);
        builder.setPositiveButton(2131953489, new GenericClickListener(launcher, 0));
        builder.setNegativeButton(2131951841, new SearchDialogClickListener(launcher, 0)).show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
