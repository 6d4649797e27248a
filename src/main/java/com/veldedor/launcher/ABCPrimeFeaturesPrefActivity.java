package com.veldedor.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.veldedor.launcher.setting.pref.BaseSettingActivity;

/**
 * The Prime features screen (opened when a locked feature is tapped). It lists the features: the large
 * widgets show their preview (ABCDrawerPrefActivity$2 mode 1), the drawer and the themes open their screens. Its buy button starts the
 * one-time purchase (PrimeShortcutRunnable kind 0, once the ripple ends); a purchase started from it
 * is pending until the store's purchase screen covers it; the Prime checks stay in force.
 */
public class ABCPrimeFeaturesPrefActivity extends BaseSettingActivity implements app.clicks.BillingListener {

    private boolean mPurchasePending;

    public static void startActivity$1(Activity activity) {
        activity.startActivity(new Intent(activity, ABCPrimeFeaturesPrefActivity.class));
    }

    /** Opens this screen from the launcher settings. */
    public static void startActivityFromSetting(LauncherSetting setting) {
        startActivity$1(setting);
    }

    /**
     * Recorded when the purchase flow starts; a check 10 s later reads isPurchasePending. The billing manager then
     * reports the purchase's result, and records a verified Prime purchase (WallpaperUtils2.setPurchased).
     */
    public static void onPurchaseStart(ABCPrimeFeaturesPrefActivity activity) {
        activity.mPurchasePending = true;
        activity.mBillingManager.showResultToast = true;
    }

    /** True while a started purchase has not yet shown the store's screen over this one. */
    public static boolean isPurchasePending(ABCPrimeFeaturesPrefActivity activity) {
        return activity.mPurchasePending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.prime_features_title);
        setContentView(R.layout.prime_features);
        addPreferencesFromResource(R.xml.prime_features);
        findPreference("prime_feature_large_widgets").setOnPreferenceClickListener(new ABCDrawerPrefActivity$2(this, 1));
        findPreference("prime_feature_drawer").setOnPreferenceClickListener(new ABCDrawerPrefActivity$3(this, 2));
        findPreference("prime_feature_themes").setOnPreferenceClickListener(new ABCDrawerPrefActivity$4(this, 2));
        ((com.welrovan.theme.store.RippleView) findViewById(R.id.prime_features_buy)).onRippleCompleteListener = new Folder$1(this);
        mBillingManager = new app.clicks.BillingManager(this, this);
        // a purchase flow that billing refuses is broadcast under this screen's own failure action (SkuPurchaseTask)
        ContextCompat.registerReceiver(this, mPurchaseFailReceiver,
                new IntentFilter(getClass().getName() + "com.veldedor.launcher.SEND_PURCHASE_FAIL_INTENT"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private final BroadcastReceiver mPurchaseFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getString(R.string.payment_fail_info).trim(), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(mPurchaseFailReceiver);
        mBillingManager.endConnection();
        super.onDestroy();
    }

    /** Nothing to keep here: the billing manager records a verified purchase itself while its showResultToast is set
     *  (onPurchaseStart sets it). */
    @Override
    public void onPurchasesUpdated(java.util.ArrayList purchases) {
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPurchasePending = false;
    }

    /** The store's billing client of this screen (with no store here it answers unpaid). */
    public app.clicks.BillingManager mBillingManager;

    /** The feature preview dialog that ABCDrawerPrefActivity$2 mode 1 shows over this screen. */
    public android.app.Dialog mDialog;
}
