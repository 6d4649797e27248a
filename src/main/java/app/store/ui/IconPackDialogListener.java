/*
 * Handles clicks in an installed icon pack's two-item dialog. Item 0 applies the theme at
 * defaultIndex. Item 1 uninstalls the pack, first switching to theme 0 when the pack being removed
 * is the current one. Any other item only closes the dialog.
 */
package app.store.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.imaging.support.DeviceUtils;

import com.welrovan.theme.store.MineIconPackView;

public final class IconPackDialogListener implements DialogInterface.OnClickListener {
    public final MineIconPackView iconPackView;
    public final int defaultIndex;
    public final String packageName;

    public IconPackDialogListener(MineIconPackView mineIconPackView, int i, String str) {
        this.iconPackView = mineIconPackView;
        this.defaultIndex = i;
        this.packageName = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = MineIconPackView.defaultIndex;
        MineIconPackView iconPackView = this.iconPackView;
        switch (which) {
            case 0:
                iconPackView.applyTheme(this.defaultIndex);
                break;
            case 1:
                String currentPackageName = iconPackView.currentPackage;
                String str = this.packageName;
                // TextUtils.equals treats two nulls as equal, so a null current package with a
                // null packageName also falls back to theme 0.
                if (TextUtils.equals(currentPackageName, str)) {
                    iconPackView.applyTheme(0);
                }
                DeviceUtils.uninstallPackage(iconPackView.context, str);
                break;
        }
        dialog.dismiss();
    }
}
