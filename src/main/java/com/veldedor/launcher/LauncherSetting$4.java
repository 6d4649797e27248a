/*
 * Click handler for many settings preferences, keyed by mode. Each mode opens a screen or builds a
 * dialog on the owning LauncherSetting: help page, notification access prompt, app choosers,
 * store, font scan, folder text size, a custom sized dialog, or the library settings. Modes 0 to 9
 * return false. The default mode returns true after launching LibrarySettingActivity.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.veldedor.launcher.data.UserFonts;
import com.veldedor.launcher.dialog.MaterialDialog;
import com.veldedor.launcher.hide.ABCChoseNotificationAppActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.pref.LibrarySettingActivity;
import com.veldedor.launcher.util.HelpActivity;

final class LauncherSetting$4 implements Preference.OnPreferenceClickListener {
    public final int mode;
    final LauncherSetting owner;
    public LauncherSetting$4(LauncherSetting launcherSetting, int i) {
        this.owner = launcherSetting;
        this.mode = i;
    }
    
    /**
     * Builds the font scan dialog, then starts the package scan. The handler created here writes
     * each scanned package name and the running count into the dialog's views, and dismisses the
     * dialog when the scan ends. The dialog is shown before the scan starts so the handler can
     * dismiss it.
     */
    private void showThemeScanFontDialog() {
    	 View  v = this.owner.getLayoutInflater().inflate(2131559208, null);
         TextView etInputKey = (TextView) v.findViewById(R.id.pkgname);
         TextView countTextView = (TextView) v.findViewById(R.id.countshow);
         // The count starts at zero; the handler updates it as packages are scanned.
         countTextView.setText(((LauncherSetting)this.owner).getString(2131953271, new Object[]{0}));
         final UserFonts fonts = UserFonts.GetInstance();
         AlertDialog dlg = new MaterialAlertDialogBuilder(this.owner)
                 .setTitle(2131953273)
                 .setView(v)
                 .setNegativeButton(2131951841, new GenericClickListener(fonts, 2))
                 .setOnDismissListener(new FontScanDismissListener(fonts))
                 .show();
         fonts.ScanAvailablePkg(((LauncherSetting)this.owner), new LauncherSetting$40$1(this, etInputKey, countTextView, dlg));
    }
    
    @Override
    public final boolean onPreferenceClick(Preference preference) {
    	switch (this.mode) {
		case 0:
			Intent privacyIntent = new Intent(this.owner, HelpActivity.class);
            privacyIntent.putExtra("show_or_hide_title", 101);
            privacyIntent.putExtra("switch_webview_select", 201);
            ((LauncherSetting)this.owner).startActivity(privacyIntent);
			return false;
		case 1:
			(new MaterialAlertDialogBuilder(this.owner)).setTitle(2131953445).setMessage(2131953446).setPositiveButton(2131951972, 
                    new NotificationAccessClickListener(this.owner, 1)).setNegativeButton(2131951841, null).show();
			return false;
		case 2:
			LauncherSetting.showAppChooserAcivity(owner, preference);
			return false;
		case 3:
			LauncherSetting.showAppChooserAcivity(owner, preference);
			return false;
		case 4:
			// Only when the missed-call option is checked does a click uncheck it and open the
			// notification-app chooser. The chooser receives the package list stored under that
			// preference key.
			if(LauncherSetting.mMissedCallCount.isChecked()){
				LauncherSetting.mMissedCallCount.setChecked(false);
				ABCChoseNotificationAppActivity.startActivity(this.owner, 
						SettingData.getNotificationAppsPkg(((LauncherSetting)owner), 
								"pref_more_missed_call_count_string"), 
									"pref_more_missed_call_count_string");
			}
			return false;
		case 5:
			KKStoreTabHostActivity.launch("MINE", ((LauncherSetting)owner),true, 1);
			return false;
		case 6:
			try {
				showThemeScanFontDialog();
			} catch (Exception e) {}
			return false;
		case 7:
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.owner);
			builder.setTitle(2131953095).setView(2131559047)
					.setPositiveButton(2131951972, new SettingDialogClickListener(this.owner, this.owner, 1))
					.setNegativeButton(2131951841, null);
			View decorView = builder.show().getWindow().getDecorView();
			if (decorView != null) {
				SeekBar bar = (SeekBar) decorView.findViewById(2131362559);
				bar.setProgressDrawable(ContextCompat.getDrawable(this.owner, 2131233229));
				// The stored folder text size is scaled by 100 to seek bar units, e.g. 1.2 becomes
				// 120, before getTitleProgress maps it to a progress value.
				bar.setProgress(LauncherSetting.getTitleProgress(bar,
						(int) (SettingData.getFolderTextSize(this.owner) * 100.0F)));
				bar.setOnSeekBarChangeListener(new LauncherSetting$82(this.owner));
			}
			return false;
		case 8:
			LauncherSetting.getToggledPreference(owner).isChecked();
			return false;
		case 9:
			WindowManager windowManager = (WindowManager) this.owner.getSystemService("window");
			View dialogView = this.owner.getLayoutInflater().inflate(2131559128, null);
			int width = windowManager.getDefaultDisplay().getWidth();
			RelativeLayout contentLayout = (RelativeLayout) dialogView.findViewById(2131363937);
			LinearLayout bottomBar = (LinearLayout) dialogView.findViewById(2131363935);
			TextView leftButton = (TextView) dialogView.findViewById(2131363938);
			TextView rightButton = (TextView) dialogView.findViewById(2131363939);
			ImageView closeImage = (ImageView) dialogView.findViewById(2131363936);
			// square content sized to 90% of the screen width
			ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
			// For a display 1080 pixels wide, the square content area is 972 by 972.
			layoutParams.height = layoutParams.width = (int) (width * 0.9F);
			// The bottom bar is 14 percent of the content height, e.g. 972 * 0.14 = 136.08,
			// truncated to 136.
			bottomBar.getLayoutParams().height = (int) (layoutParams.height * 0.14F);
			MaterialDialog dialog = new MaterialDialog(this.owner);
			dialog.setView(dialogView);
			leftButton.setOnClickListener(new Launcher$23(this.owner, dialog));
			rightButton.setOnClickListener(new Launcher$112(this.owner, dialog, 4));
			closeImage.setOnClickListener(new Launcher$10(dialog, 1));
			dialog.show();
			// The background is removed after show() so the custom layout draws without the
			// dialog's default frame.
			dialog.removeBackground();
			return false;
		default:
			try {
                Intent intent = new Intent(this.owner, LibrarySettingActivity.class);
                ((LauncherSetting)this.owner).startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
			break;
		}
		return true;
    }
}
