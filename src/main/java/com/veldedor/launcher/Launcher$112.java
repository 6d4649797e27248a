/*
 * Click listener whose mode picks one use of its two untyped references: close the hidden-app
 * notice, open a market URL, save an edited name, remove a guide view, or rate and dismiss a
 * dialog. Each mode casts owner and target to fixed types, and the two constructors take them in
 * opposite orders.
 */
package com.veldedor.launcher;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.veldedor.launcher.dialog.MaterialDialog;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;

final class Launcher$112 implements View.OnClickListener {
    public final int mode;
    final Object owner;
    final Object target;

    public Launcher$112(int i, Object toolbarActivity, Object menuDialog) {
        mode=i;
        owner = toolbarActivity;
        target = menuDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Launcher launcher = (Launcher) owner;
                // The notice view is removed and its field cleared only if the root layout exists;
                // the checkbox is read either way.
                if (Launcher.accessRootLayout(launcher) != null) {
                    Launcher.accessRootLayout(launcher).removeView(((Launcher)owner).hideAppNotice);
                    ((Launcher)owner).hideAppNotice = null;
                }
                // Checked turns the notice setting off; unchecked leaves the setting as it is.
                if (((CheckBox)target).isChecked()) {
                    SettingData.setIsShowHideAppNotice(launcher, false);
                    return;
                }
                return;
            case 1:
                UIUtil.gotoGooglePlayByUrl(AppsCustomizePagedView.accessLauncher((AppsCustomizePagedView)owner), ((SuggestAppInfo)target).mMarketUrl);
                return;
            case 2:
                String strTmp = ((EditText)target).getText().toString();
                EditItemInfo editItemInfo = (EditItemInfo)owner;
                // The typed text is stored as the edited name before the icon dialog is shown.
                EditItemInfo.setEditedName(editItemInfo, strTmp);
                editItemInfo.showSelectIconDialog();
                return;
            case 3:
                ((ViewGroup)target).removeView((CenterSettingGuide)owner);
                return;
            default:
                LauncherSetting.rate((Context)target);
                ((MaterialDialog)owner).dismiss();
        }
    }

    /**
     * Here the first argument becomes target and the second becomes owner.
     */
    public Launcher$112(KeyEvent.Callback callback, Object o, int i) {
        mode = i;
        target = callback;
        owner = o;
    }
}
