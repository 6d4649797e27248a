package com.veldedor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veldedor.launcher.setting.pref.BaseSettingActivity;

/**
 * The Prime features screen (opened when a locked feature is tapped). A purchase started from it
 * is pending until the store's purchase screen covers it; the Prime checks stay in force.
 */
public class ABCPrimeFeaturesPrefActivity extends BaseSettingActivity {

    private boolean mPurchasePending;

    public static void startActivity$1(Activity activity) {
        activity.startActivity(new Intent(activity, ABCPrimeFeaturesPrefActivity.class));
    }

    /** Opens this screen from the launcher settings. */
    public static void startActivityFromSetting(LauncherSetting setting) {
        startActivity$1(setting);
    }

    /** Recorded when the purchase flow starts; a check 10 s later reads isPurchasePending. */
    public static void onPurchaseStart(ABCPrimeFeaturesPrefActivity activity) {
        activity.mPurchasePending = true;
    }

    /** True while a started purchase has not yet shown the store's screen over this one. */
    public static boolean isPurchasePending(ABCPrimeFeaturesPrefActivity activity) {
        return activity.mPurchasePending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.prime_features_title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPurchasePending = false;
    }

    /** The store's billing client of this screen; none is made here (no store answers), so the buy button does nothing. */
    public app.clicks.BillingManager mBillingManager;

    /** The feature preview dialog that ABCDrawerPrefActivity$2 mode 1 shows over this screen. */
    public android.app.Dialog mDialog;
}
