/*
 * Broadcast receiver whose behaviour is set by the mode. Mode 0 matches the sidebar Google Now
 * change action with a true extra_boolean. Any other mode treats its owner as the prime-features
 * settings screen. On any non-null intent, it rechecks the purchase through that screen's billing
 * manager and refreshes the prime state.
 */
package com.veldedor.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.text.TextUtils;

import app.clicks.BillingManager;

import com.android.wallpaper.module.WallpaperUtils2;

final class LauncherSetting$2 extends BroadcastReceiver {
    public final int mode;
    final PreferenceActivity owner;

	public LauncherSetting$2(PreferenceActivity launcherSetting, int i) {
		super();
		this.mode = i;
		this.owner = launcherSetting;
	}
	
	@Override
    public final void onReceive(Context context, Intent intent) {
    	PreferenceActivity mLauncherSetting = this.owner;
    	switch (mode) {
		case 0:
	        if (intent != null && TextUtils.equals(intent.getAction(), "com.veldedor.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW") 
	        		&& intent.getBooleanExtra("extra_boolean", false)) {
	        	// no action is taken for this broadcast
	        }
			break;
		default:
			 if (intent != null) {
				 // The owner must be an ABCPrimeFeaturesPrefActivity in this mode; other activity
				 // types throw ClassCastException here.
				 ABCPrimeFeaturesPrefActivity primeActivity = (ABCPrimeFeaturesPrefActivity)mLauncherSetting;
				 BillingManager billingManager = primeActivity.mBillingManager;
				 // With no billing manager, the broadcast is ignored and the prime state is not
				 // refreshed.
				 if (billingManager != null) {
					 WallpaperUtils2.checkPrimePurchase(primeActivity, billingManager);
					 ABCPrimeFeaturesPrefActivity.refreshPrimeState(primeActivity);
				 }
		     }
			break;
		}
    }
}
