/*
 * Several roles share this class, each picked by the int mode and keeping its data in the untyped
 * primary and secondary slots. In mode 0 it answers a product-details query: it turns the first
 * product into billing flow parameters, launches the flow, and broadcasts a failure intent when
 * none comes back or the launch fails. With a Context in primary, the theme methods read accent
 * colour, fonts, icon mask, corner radius and icons from a named package into a ThemeConfig, or
 * from the system package when the name is empty. Other modes back a counted lock pool, a
 * class-keyed map and a bitmap transition.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.palette.graphics.Palette;

import app.flags.ResultCallback;
import app.ui.callbacks.ProgressCallback;

import com.android.billingclient.api.k0_2;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.wallpaper.module.WallpaperUtils2;
import com.da.config.activity.AppRecommendActivity;
import com.google.android.gms.internal.play_billing.zzgu;
import com.weather.widget.LiuDigtalClock;

import icons.IconNames;

import image.transition.ImageTransition;
import image.transition.WrappedTransitionFactory;

import pool.PooledEntry;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.util.MultiClassKey;

import app.target.ImageTarget;

import theme.LabeledIcon;
import theme.ThemeConfig;

import util.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class PurchaseHelper implements ProductDetailsResponseListener, ResultCallback, com.bumptech.glide.load.data.DataFetcher.DataCallback, ImageTransition {
    // What primary and secondary hold depends on the mode
    public final int mode;
    /**
     * Cast by each method to what its mode stores: a Context for the theme loaders, a HashMap of
     * lock entries for releaseLock, an ImageTransition for transition, or a
     * BillingFlowParams.Builder for onProductDetailsResponse.
     */
    public Object primary;
    /**
     * Holds the package-name array in mode 9, the ProgressCallback that takes released lock
     * entries in mode 8, the ArrayMap that putTypedList locks on in mode 10, and the
     * SkuPurchaseTask in mode 0.
     */
    public Object secondary;

    /**
     * Only modes 6, 8 and 10 get fresh containers here; every other mode leaves both slots null.
     */
    public PurchaseHelper(int i) {
        mode = i;
        switch (i) {
            case 6:
                this.primary = new HashMap();
                this.secondary = new HashMap();
                return;
            case 8:
                this.primary = new HashMap();
                this.secondary = new ProgressCallback(9);
                return;
            case 10:
                this.primary = new AtomicReference();
                this.secondary = new ArrayMap();
                return;
            default:
                return;
        }
    }

    /**
     * The first object goes to secondary and the second to primary, so new PurchaseHelper(0, task,
     * builder) stores the task in secondary and the builder in primary, as
     * onProductDetailsResponse expects.
     */
    public PurchaseHelper(int i, Object obj, Object obj2) {
        mode = i;
        secondary = obj;
        primary = obj2;
    }

    /**
     * Mode 9 keeps the Context for package lookups and a string array from an app resource, which
     * applyIconsFromPackage reads as package names.
     */
    public PurchaseHelper(Context context) {
        mode = 9;
        primary = context;
        secondary = context.getResources().getStringArray(2130903050);
    }

    /**
     * Mode 1.
     */
    public PurchaseHelper(Context context, zzgu gpui) {
        mode = 1;
        primary = gpui;
    }

    @Override
    public boolean transition(Object obj, ImageTarget viewTarget) {
        // Wraps the Bitmap in a BitmapDrawable using the target view's resources and returns the
        // answer of the ImageTransition in primary; secondary must be a non-null
        // WrappedTransitionFactory or the cast or getClass call throws first.
        Resources resources = viewTarget.view.getResources();
        ((WrappedTransitionFactory) secondary).getClass();
        return ((ImageTransition) primary).transition(new BitmapDrawable(resources, (Bitmap) obj), viewTarget);
    }

    @Override
    public void onLoadFailed(Exception exception) {
    }

    @Override
    public void back(String str) {
        switch (mode) {
            case 3:
                return;
            default:
                return;
        }
    }

    public void loadIconsFromPackage(ThemeConfig themeConfig, String str) throws PackageManager.NameNotFoundException {
        // A null or empty package name loads the names from the system android package instead.
        if (TextUtils.isEmpty(str)) {
            loadNamedDrawables(themeConfig, "android", IconNames.NAMES);
            return;
        }
        String[] strArr = IconNames.NAMES;
        themeConfig.setSource(null, str);
        int i = 0;
        // Reads the first eight entries of IconNames.NAMES by drawable name; a missing package
        // throws NameNotFoundException out of the method, and a missing name gives id 0, which
        // getDrawable rejects with Resources.NotFoundException.
        while (i < 8) {
            String str2 = strArr[i];
            Resources resourcesForApplication = ((Context) primary).getPackageManager().getResourcesForApplication(str);
            themeConfig.iconDrawables.add(resourcesForApplication.getDrawable(resourcesForApplication.getIdentifier(str2, "drawable", str), null));
            i++;
        }
    }

    public void loadNamedDrawables(ThemeConfig themeConfig, String str, String... strArr) {
        // The first missing package or resource ends the loop silently, leaving the drawables
        // already added in iconDrawables.
        try {
            for (String str2 : strArr) {
                Resources resourcesForApplication = ((Context) primary).getPackageManager().getResourcesForApplication(str);
                themeConfig.iconDrawables.add(Resources.getSystem().getDrawable(resourcesForApplication.getIdentifier(str2, "drawable", str), null));
            }
        } catch (Resources.NotFoundException | PackageManager.NameNotFoundException unused) {
        }
    }

    public void putTypedList(Class cls, Class cls2, Class cls3, List list) {
        // The key is the three classes together, so putting the same triple again replaces the
        // earlier list; the map itself is the monitor, so other code using it needs the same lock.
        synchronized (this.secondary) {
            ((ArrayMap) this.secondary).put(new MultiClassKey(cls, cls2, cls3), list);
        }
    }

    public void releaseLock(String str) {
        PooledEntry lockHolder;
        // The count and map change under this object's monitor, but the entry's own lock is
        // released only after that block, so callers are not held up by it.
        synchronized (this) {
            lockHolder = (PooledEntry) ((HashMap) this.primary).get(str);
            Preconditions.checkNotNull(lockHolder, "Argument must not be null");
            int i = lockHolder.interestedThreads;
            // Example: interestedThreads 2 becomes 1 and the entry stays mapped; 1 becomes 0, so
            // the entry is removed and handed to the pool in secondary; 0 already means no holder
            // and throws.
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + lockHolder.interestedThreads);
            }
            int i2 = i - 1;
            lockHolder.interestedThreads = i2;
            if (i2 == 0) {
                PooledEntry lockHolder2 = (PooledEntry) ((HashMap) this.primary).remove(str);
                // The removed entry must equal the one just decremented; any other entry under
                // that key is treated as a broken invariant and thrown.
                if (lockHolder2.equals(lockHolder)) {
                    ((ProgressCallback) this.secondary).recycle(lockHolder2);
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockHolder + ", but actually removed: " + lockHolder2 + ", safeKey: " + str);
                }
            }
        }
        lockHolder.lock.unlock();
    }

    public void applyColorsFromPackage(ThemeConfig themeConfig, String str) throws PackageManager.NameNotFoundException {
        // An empty name falls back to the system android accent colours.
        if (TextUtils.isEmpty(str)) {
            PurchaseHelper.applyDefaultColors(themeConfig);
            return;
        }
        themeConfig.setSource(null, str);
        Context context = (Context) this.primary;
        Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(str);
        // Only the light accent is stored in accentColor; a package without that colour name
        // yields id 0 and getColor throws Resources.NotFoundException.
        themeConfig.accentColor = resourcesForApplication.getColor(resourcesForApplication.getIdentifier("accent_device_default_light", "color", str), null);
        Resources resourcesForApplication2 = context.getPackageManager().getResourcesForApplication(str);
        resourcesForApplication2.getColor(resourcesForApplication2.getIdentifier("accent_device_default_dark", "color", str), null);
        themeConfig.getClass();
    }

    public static void applyIfNotEmpty(ThemeConfig themeConfig, String str) {
        if (!TextUtils.isEmpty(str)) {
            themeConfig.setSource(null, str);
        }
    }

    public static void applyDefaultColors(ThemeConfig themeConfig) {
        Resources system = Resources.getSystem();
        themeConfig.accentColor = system.getColor(system.getIdentifier("accent_device_default_light", "color", "android"), null);
        system.getColor(system.getIdentifier("accent_device_default_dark", "color", "android"), null);
        themeConfig.getClass();
    }

    public void applyFontsFromPackage(ThemeConfig themeConfig, String str) throws PackageManager.NameNotFoundException {
        if (TextUtils.isEmpty(str)) {
            PurchaseHelper.applyDefaultFonts(themeConfig);
            return;
        }
        themeConfig.setSource(null, str);
        Context context = (Context) this.primary;
        Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(str);
        // Style 0 is Typeface.NORMAL; each family name is read from the package's own string
        // resource, body before headline.
        themeConfig.bodyFont = Typeface.create(resourcesForApplication.getString(resourcesForApplication.getIdentifier("config_bodyFontFamily", "string", str)), 0);
        Resources resourcesForApplication2 = context.getPackageManager().getResourcesForApplication(str);
        themeConfig.headlineFont = Typeface.create(resourcesForApplication2.getString(resourcesForApplication2.getIdentifier("config_headlineFontFamily", "string", str)), 0);
    }

    public static void applyDefaultFonts(ThemeConfig themeConfig) {
        Resources system = Resources.getSystem();
        String string = system.getString(system.getIdentifier("config_headlineFontFamily", "string", "android"));
        String string2 = system.getString(system.getIdentifier("config_bodyFontFamily", "string", "android"));
        themeConfig.headlineFont = Typeface.create(string, 0);
        themeConfig.bodyFont = Typeface.create(string2, 0);
    }

    @Override
    public void onDataReady(Object obj) {
    }

    public void applyIconsFromPackage(ThemeConfig themeConfig, String str, boolean z) throws PackageManager.NameNotFoundException {
        Context context = (Context) this.primary;
        // Mask and corner radius come from the named package, or from the system when the name is
        // empty; z separately decides whether the app icon list is rebuilt.
        if (TextUtils.isEmpty(str)) {
            PurchaseHelper.applyDefaultIconMask(themeConfig);
        } else {
            themeConfig.setSource(null, str);
            Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(str);
            themeConfig.iconMask = resourcesForApplication.getString(resourcesForApplication.getIdentifier("config_icon_mask", "string", str));
            Resources resourcesForApplication2 = context.getPackageManager().getResourcesForApplication(str);
            themeConfig.cornerRadius = resourcesForApplication2.getDimensionPixelOffset(resourcesForApplication2.getIdentifier("config_bottomDialogCornerRadius", "dimen", str));
        }
        if (z) {
            ArrayList arrayList = new ArrayList();
            // Each name from the mode-9 array gives an entry only when both its icon and a
            // non-empty label are found.
            for (String str2 : (String[]) this.secondary) {
                Drawable drawable = null;
                CharSequence charSequence = null;
                try {
                    drawable = context.getPackageManager().getApplicationIcon(str2);
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(str2, 0);
                    charSequence = context.getPackageManager().getApplicationLabel(applicationInfo);
                } catch (PackageManager.NameNotFoundException unused) {
                    charSequence = null;
                    if (drawable != null && !TextUtils.isEmpty(charSequence)) {
                        arrayList.add(new LabeledIcon(drawable, charSequence));
                    }
                    continue;
                } catch (Throwable th) {
                    CharSequence charSequence2 = null;
                    if (!(drawable == null || TextUtils.isEmpty(charSequence2))) {
                        arrayList.add(new LabeledIcon(drawable, charSequence2));
                    }
                    throw th;
                }
                if (drawable != null && !TextUtils.isEmpty(charSequence)) {
                    arrayList.add(new LabeledIcon(drawable, charSequence));
                }
            }
            // Entries are collected first and swapped in with clear then addAll; with z false the
            // existing entries stay.
            List list = themeConfig.iconEntries;
            list.clear();
            list.addAll(arrayList);
        }
    }

    public static void applyDefaultIconMask(ThemeConfig themeConfig) {
        Resources system = Resources.getSystem();
        themeConfig.iconMask = system.getString(system.getIdentifier("config_icon_mask", "string", "android"));
        themeConfig.cornerRadius = system.getDimensionPixelOffset(system.getIdentifier("config_bottomDialogCornerRadius", "dimen", "android"));
    }

    @Override
    public void onProductDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List arrayList) {
        int i = billingResult.getResponseCode();
        Intent intent;
        BillingManager billingManager;
        // No product for the sku: the result is reported, then a purchase-fail broadcast carrying
        // the sku under "key" is sent, its action built from the activity class name plus a fixed
        // suffix and limited to one package by setPackage.
        if (arrayList.isEmpty()) {
            BillingManager.reportNotShowGpuiResult(((SkuPurchaseTask) secondary).owner, billingResult);
            billingManager = ((SkuPurchaseTask) secondary).owner;
            intent = new Intent(billingManager.activity.getClass().getName() + "com.veldedor.launcher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.veldedor.launcher");
            intent.putExtra("key", ((SkuPurchaseTask) secondary).sku);
            billingManager.activity.sendBroadcast(intent);
            return;
        }
        // Only the first product is used, since SkuPurchaseTask queries a single product.
        com.android.billingclient.api.ProductDetails productDetails = (com.android.billingclient.api.ProductDetails) arrayList.get(0);
        ArrayList arrayList2 = new ArrayList();
        com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder();
        productParamsBuilder.setProductDetails(productDetails);
        // Subscriptions need the first offer's token attached; an empty token throws
        // IllegalArgumentException before any flow starts.
        if (TextUtils.equals("subs", productDetails.getProductType())) {
            List list = productDetails.getSubscriptionOfferDetails();
            if (com.bumptech.glide.d.isNotEmptyCollection(list)) {
                String str = ((com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails) list.get(0)).getOfferToken();
                if (TextUtils.isEmpty(str)) {
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                productParamsBuilder.setOfferToken(str);
            }
        }
        arrayList2.add(productParamsBuilder.build());
        // primary holds the builder SkuPurchaseTask created for this purchase; it gets a copy of
        // the params list and launches through the owner's billing client and activity.
        com.android.billingclient.api.BillingFlowParams.Builder flowParamsBuilder = (com.android.billingclient.api.BillingFlowParams.Builder) this.primary;
        flowParamsBuilder.getClass();
        flowParamsBuilder.setProductDetailsParamsList(new ArrayList(arrayList2));
        BillingManager billingManager2 = ((SkuPurchaseTask) this.secondary).owner;
        com.android.billingclient.api.BillingResult launchResult = billingManager2.billingClient.launchBillingFlow(billingManager2.activity, flowParamsBuilder.build());
        int launchCode = launchResult.getResponseCode();
        billingManager = ((SkuPurchaseTask) this.secondary).owner;
        // The event is logged and the result reported before the code is checked, so both happen
        // for failed launches too.
        WallpaperUtils2.logEvent(billingManager.activity, "click_pay_show_gpui_success");
        BillingManager.reportProcessingResult(billingManager, launchResult);
        // Code 0 is OK; any other code, such as a user cancel, sends the same failure broadcast as
        // an empty query.
        if (launchResult.getResponseCode() != 0) {
            intent = new Intent(billingManager.activity.getClass().getName() + "com.veldedor.launcher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.veldedor.launcher");
            intent.putExtra("key", ((SkuPurchaseTask) secondary).sku);
            billingManager.activity.sendBroadcast(intent);
        }
    }

    @Override
    public String toString() {
        // Mode 4 casts both slots to String, so other contents throw ClassCastException here; all
        // other modes use Object's default.
        switch (mode) {
            case 4:
                return android.support.v4.media.a_2.p(new StringBuilder("|speed:").append((String) primary).append("|direction:"), (String) secondary, "|chill:null");
            default:
                return super.toString();
        }
    }
}
