package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.util.UIUtil;
import com.welrovan.theme.store.RippleView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The Prime screen that a locked feature opens: its buy button starts the one-time purchase, which ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ABCPrimeFeaturesPrefActivityTest {

    /** The buy button's ripple has run to its end, and the purchase step posted after it has run. */
    private static void buy(RippleView button) {
        button.onRippleCompleteListener.onComplete(button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The Play Store, as a device has it: its launchable main screen. */
    private static void installPlayStore(Application app) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        pm.installPackage(store);
        ComponentName storeMain = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        pm.addActivityIfNotPresent(storeMain);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(storeMain, filter);
    }

    /** The Prime screen as a locked feature's gate opens it from the launcher. */
    private static ABCPrimeFeaturesPrefActivity openPrimeScreen() {
        Launcher launcher = HomeHost.start().get();
        assertTrue(WallpaperUtils2.showPrimeFeaturesActivity(launcher));
        return Robolectric.buildActivity(ABCPrimeFeaturesPrefActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** Taps the entry of the Prime screen's list that has the title. */
    private static void tapFeature(ABCPrimeFeaturesPrefActivity prime, String title) {
        ListView list = prime.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Preference
                    && title.equals(String.valueOf(((Preference) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void theFeaturesShowTheirPreviewOrOpenTheirScreens() {
        ABCPrimeFeaturesPrefActivity prime = openPrimeScreen();
        tapFeature(prime, "Large widgets");
        assertTrue(prime.mDialog.isShowing());
        assertEquals("Large widgets", ((TextView) prime.mDialog.findViewById(R.id.widget_message)).getText().toString());
        tapFeature(prime, prime.getString(R.string.pref_label_drawer_setting));
        assertEquals(ABCDrawerPrefActivity.class.getName(), shadowOf(prime).getNextStartedActivity().getComponent().getClassName());
        tapFeature(prime, prime.getString(R.string.store_title_themes));
        assertEquals(com.welrovan.theme.store.KKStoreTabHostActivity.class.getName(),
                shadowOf(prime).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBuyButtonNeedsThePlayStoreAndThePurchaseEndsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ABCPrimeFeaturesPrefActivity prime = openPrimeScreen();
        RippleView button = prime.findViewById(app.getResources().getIdentifier("prime_features_buy", "id", app.getPackageName()));
        assertNotNull(button);

        // no Play Store on the device: the dialog says the purchase needs it
        buy(button);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ABCPrimeFeaturesPrefActivity.isPurchasePending(prime));

        // with the Play Store the purchase starts; the billing client answers unpaid and nothing unlocks
        installPlayStore(app);
        buy(button);
        assertTrue(ABCPrimeFeaturesPrefActivity.isPurchasePending(prime));
        // on a device the Play Store serves the purchase to an app that asks for billing, and shows it through
        // billing's own screen, which launchBillingFlow starts in the app (undeclared, the purchase fails)
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(List.of(self.requestedPermissions).contains("com.android.vending.BILLING"));
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(prime, ProxyBillingActivity.class), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> (ABCPrimeFeaturesPrefActivity.class.getName()
                + "com.veldedor.launcher.SEND_PURCHASE_FAIL_INTENT").equals(sent.getAction())));
        // the screen that started it says the purchase failed
        assertEquals(prime.getString(R.string.payment_fail_info).trim(), ShadowToast.getTextOfLatestToast());
        assertFalse(UIUtil.isPrimeUser(prime));
    }

    /**
     * After buy, the purchase that billing's listener reports is checked and its result told; one that the store
     * didn't sign (the test's own call: no store here, no key) unlocks nothing, and a Prime feature still asks.
     */
    @Test
    public void aPurchaseReportedAfterBuyIsCheckedAndAnUnsignedOneUnlocksNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ABCPrimeFeaturesPrefActivity prime = openPrimeScreen();
        installPlayStore(app);
        buy(prime.findViewById(R.id.prime_features_buy));
        prime.mBillingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), List.of(new Purchase(
                "{\"productIds\":[\"s20_launcher_pro_onetime_buy\"],\"purchaseState\":1,\"acknowledged\":true}", "c2lnbmVk")));
        assertEquals(prime.getString(R.string.purchase_not_verified), ShadowToast.getTextOfLatestToast());
        assertFalse(UIUtil.isPrimeUser(prime));
        assertTrue(WallpaperUtils2.showPrimeFeaturesActivity(prime));
    }

    @Test
    public void buyingAgainOnceThePurchaseCameThroughSaysPrimeIsUnlocked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ABCPrimeFeaturesPrefActivity prime = openPrimeScreen();
        installPlayStore(app);
        // the purchase came through while the screen was open (the test's own call: the store here answers unpaid)
        WallpaperUtils2.setPurchased(prime);
        buy(prime.findViewById(R.id.prime_features_buy));
        assertEquals(prime.getString(R.string.prime_unlocked), ShadowToast.getTextOfLatestToast());
        assertFalse(ABCPrimeFeaturesPrefActivity.isPurchasePending(prime));
    }
}
