/*
 * Multi-purpose callback and helper object in which the meaning of the two untyped slots, primary
 * and secondary, depends on the method called and on kind. It handles the choice of wallpaper
 * destination, saving search hot words and the follow-up UI step, building billing products and
 * handling connection results, cached display metrics and screen size per orientation,
 * accessibility toggling of two views, and a ripple-triggered search launch. Constructors fill the
 * slots for one role. Callers must supply objects of the types each method casts, or a
 * ClassCastException follows.
 */
package app.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.palette.graphics.Palette;

import app.clicks.BillingManager;
import app.clicks.SkuPurchaseTask;
import app.clicks.SwitchTask;
import app.customization.settings.ConfirmationListener;
import app.customization.settings.ExecutorHost;
import app.customization.settings.PermissionFragment;
import app.customization.settings.PreviewFragment;
import t9search.SearchDatabaseHelper;
import app.asset.Asset;
import app.flags.ResultCallback;
import app.iconrender.NameProvider;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import cache.BitmapPool;
import ripple.OnRippleCompleteListener;
import app.search.GoogleSearchWidgetView;
import app.task.callbacks.DispatchingCallback;
import app.loader.AssetLoader;
import app.util.BitmapLoader;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.h0_2;
import com.android.wallpaper.module.WallpaperApplier;
import com.example.search.SearchActivity;
import com.example.search.view.RippleView;
import com.veldedor.launcher.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class TaskDispatcher implements ResultCallback, OnRippleCompleteListener, ConfirmationListener, BillingClientStateListener {
    public static TaskDispatcher cachedInstance;
    public static TaskDispatcher instance;
    // Selects which of the shared behaviours this instance performs.
    public final int kind;
    /**
     * Depends on the role: for example the PermissionFragment, SearchActivity, BillingManager,
     * product type or landscape cache.
     */
    public Object primary;
    /**
     * Depends on the role: for example the WallpaperApplier, Context, pending Runnable, product id
     * or portrait cache.
     */
    public Object secondary;

    public TaskDispatcher(int i) {
        this.kind = i;
    }

    /**
     * Lazily creates a kind-12 instance with both slots null and returns that same instance on
     * later calls.
     */
    public static TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher(12);
        }
        return instance;
    }

    /**
     * Expects primary to be a PermissionFragment and secondary its WallpaperApplier. The selected wallpaper's
     * image is decoded and handed to h0_2, which sets it on destination i (0 home, 1 lock).
     */
    @Override // app.customization.settings.ConfirmationListener
    public void onSelected(int i) {
        PermissionFragment permissionFragment = (PermissionFragment) this.primary;
        permissionFragment.hasSavedState = true;
        FragmentActivity requireActivity = permissionFragment.getActivity();
        WallpaperInfo wallpaperInfo = permissionFragment.wallpaperModel.selectedWallpaper;
        // This kind-23 DispatchingCallback refers back to this dispatcher and is the completion
        // callback handed to h0_2.
        DispatchingCallback dispatchingCallback = new DispatchingCallback(this, 23);
        WallpaperApplier wallpaperPreferences = (WallpaperApplier) this.secondary;
        wallpaperPreferences.getClass();
        Asset wallpaperDestinationAsync = wallpaperInfo.getAsset(requireActivity.getApplicationContext());
        AssetLoader.load(requireActivity, wallpaperDestinationAsync, new h0_2(wallpaperPreferences, requireActivity, wallpaperInfo, wallpaperDestinationAsync, i, dispatchingCallback));
    }

    /**
     * Kind 3 does nothing (nothing creates it). Every other kind treats primary as a
     * SearchActivity and secondary as a Context.
     */
    @Override
    public void back(String str) {
        switch (this.kind) {
            case 3:
                return;
            default:
                boolean isEmpty = TextUtils.isEmpty(str);
                SearchActivity searchActivity = (SearchActivity) this.primary;
                if (!isEmpty) {
                    searchActivity.getClass();
                    // Stores the save time as local time in yyyy-MM-dd HH:mm:ss; commit writes
                    // synchronously before the file write below.
                    String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                    PreferenceManager.getDefaultSharedPreferences(searchActivity).edit().putString("hotwords_time", format).commit();
                    // Writes the non-empty hot-word text to HotWord.txt using the Context held in
                    // secondary.
                    BitmapLoader.writeSearchFile((Context) this.secondary, str, "HotWord.txt");
                }
                // Runs for empty input too, so the UI step on the activity's main thread happens
                // either way.
                searchActivity.runOnUiThread(new SwitchTask(this, 15));
                return;
        }
    }

    @Override
    public void onDismissed(boolean z) {
    }

    /**
     * primary is the product type and secondary is the product id. Checks run in order: a type of
     * first_party, then a missing id, then a missing type, and each throws
     * IllegalArgumentException. Example: primary inapp with a non-null id in secondary builds a
     * Product with that id and type.
     */
    public QueryProductDetailsParams.Product buildProduct() {
        if ("first_party".equals((String) this.primary)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        } else if (((String) this.secondary) == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        } else if (((String) this.primary) != null) {
            return QueryProductDetailsParams.Product.newBuilder().setProductId((String) this.secondary).setProductType((String) this.primary).build();
        } else {
            throw new IllegalArgumentException("Product type must be provided.");
        }
    }

    /**
     * Orientation 1 is portrait and 2 is landscape (Configuration constants). Portrait metrics are
     * cached in secondary and landscape metrics in primary. Each cache is filled from the display
     * on first request, and the same object is returned afterwards without a refresh. Any other
     * orientation is logged and served from the portrait cache.
     */
    public DisplayMetrics getDisplayMetrics(Resources resources, Display display) {
        int i = resources.getConfiguration().orientation;
        if (i == 1) {
            if (((DisplayMetrics) this.secondary) == null) {
                this.secondary = new DisplayMetrics();
                display.getMetrics((DisplayMetrics) this.secondary);
            }
            return (DisplayMetrics) this.secondary;
        } else if (i != 2) {
            Log.e("DisplayMetricsRetriever", "Unknown device orientation: " + resources.getConfiguration().orientation);
            if (((DisplayMetrics) this.secondary) == null) {
                this.secondary = new DisplayMetrics();
                display.getMetrics((DisplayMetrics) this.secondary);
            }
            return (DisplayMetrics) this.secondary;
        } else {
            if (((DisplayMetrics) this.primary) == null) {
                this.primary = new DisplayMetrics();
                display.getMetrics((DisplayMetrics) this.primary);
            }
            return (DisplayMetrics) this.primary;
        }
    }

    /**
     * Height over width of the real screen size for the current orientation. Example: a 1080 by
     * 2400 portrait screen gives 2400/1080, about 2.22; the same screen in landscape gives 0.45.
     */
    public float getAspectRatio(Context context) {
        Display defaultDisplay = context.getSystemService(WindowManager.class).getDefaultDisplay();
        Point screenSize = getScreenSize(defaultDisplay);
        return ((float) screenSize.y) / ((float) screenSize.x);
    }

    /**
     * Reads the orientation from the system resources, not from a context. Unlike the metrics
     * cache, the cached Point is refreshed by getRealSize on every call, and a copy is returned,
     * so callers cannot change the cached Point. Both caches reuse primary and secondary, so one
     * instance must not serve both DisplayMetrics and Point, or a cast fails.
     */
    public Point getScreenSize(Display display) {
        int i = Resources.getSystem().getConfiguration().orientation;
        Point point = null;
        if (i == 1) {
            if (((Point) this.secondary) == null) {
                this.secondary = new Point();
            }
            display.getRealSize((Point) this.secondary);
            point = new Point((Point) this.secondary);
        } else if (i != 2) {
            Log.e("ScreenSizeCalculator", "Unknown device orientation: " + Resources.getSystem().getConfiguration().orientation);
            if (((Point) this.secondary) == null) {
                this.secondary = new Point();
            }
            display.getRealSize((Point) this.secondary);
            point = new Point((Point) this.secondary);
        } else {
            if (((Point) this.primary) == null) {
                this.primary = new Point();
            }
            display.getRealSize((Point) this.primary);
            point = new Point((Point) this.primary);
        }

        return point;
    }

    /**
     * secondary holds the request to run once the billing connection is up, and primary holds the
     * BillingManager. Response code 0 (OK) marks the manager ready and runs that request. The
     * steps after that run for every response code.
     */
    public void handlePurchaseResult(com.android.billingclient.api.BillingResult result) {
        int i = result.getResponseCode();
        Runnable runnable = (Runnable) this.secondary;
        BillingManager billingManager = (BillingManager) this.primary;
        if (i == 0) {
            billingManager.ready = true;
            if (runnable != null) {
                runnable.run();
            }
        }

        // A SkuPurchaseTask request gets a broadcast whose action is the activity's class name
        // plus the fail suffix, limited to this package.
        if (runnable instanceof SkuPurchaseTask) {
            if (billingManager.activity != null) {
                Intent intent = new Intent(billingManager.activity.getClass().getName() + "com.veldedor.launcher.SEND_PURCHASE_FAIL_INTENT");
                intent.setPackage("com.veldedor.launcher");
                billingManager.activity.sendBroadcast(intent);
            }
        } else {
            // Otherwise a one-time message names the code: for example, 3 gives
            // BILLING_UNAVAILABLE, while 0, 1, 6 and unlisted codes give unknown error.
            if (billingManager.showResultToast && billingManager.activity != null) {

                String str;
                switch (i) {
                    case -2:
                        str = "FEATURE_NOT_SUPPORTED";
                        break;
                    case 1:
                    case 6:
                    default:
                        str = "unknown error";
                        break;
                    case 2:
                        str = "SERVICE_UNAVAILABLE";
                        break;
                    case 3:
                        str = "BILLING_UNAVAILABLE";
                        break;
                    case 4:
                        str = "ITEM_UNAVAILABLE";
                        break;
                    case 5:
                        str = "DEVELOPER_ERROR";
                        break;
                    case 7:
                        str = "ITEM_ALREADY_OWNED";
                        break;
                    case 8:
                        str = "ITEM_NOT_OWNED";
                        break;
                }
                com.bumptech.glide.f.r(billingManager.activity, 1,
                        billingManager.activity.getResources().getString(R.string.payment_fail_info) + str).show();
            }
            // Cleared even when no message was shown, so later results show nothing until the flag
            // is set again.
            billingManager.showResultToast = false;
        }
        billingManager.getClass();
    }

    /**
     * Value 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, applied to the host's content view and to the
     * view in secondary. Kind 7 expects an ExecutorHost in primary, and each other kind expects a
     * PreviewFragment.
     */
    public void markImportant() {
        switch (this.kind) {
            case 7:
                ((ExecutorHost) this.primary).contentView.setImportantForAccessibility(1);
                ((View) this.secondary).setImportantForAccessibility(1);
                return;
            default:
                ((PreviewFragment) this.primary).contentView.setImportantForAccessibility(1);
                ((View) this.secondary).setImportantForAccessibility(1);
                return;
        }
    }

    /**
     * Value 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides both views and their
     * children from accessibility services; markImportant undoes it.
     */
    public void markNotImportant() {
        switch (this.kind) {
            case 7:
                ((ExecutorHost) this.primary).contentView.setImportantForAccessibility(4);
                ((View) this.secondary).setImportantForAccessibility(4);
                return;
            default:
                ((PreviewFragment) this.primary).contentView.setImportantForAccessibility(4);
                ((View) this.secondary).setImportantForAccessibility(4);
                return;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Constant 1 is HapticFeedbackConstants.VIRTUAL_KEY; the search launch then uses the
        // widget in primary and the Context in secondary.
        rippleView.performHapticFeedback(1);
        GoogleSearchWidgetView.launchLauncherSearch((GoogleSearchWidgetView) this.primary, (Context) this.secondary);
    }

    /**
     * General constructor that sets kind and both slots directly.
     */
    public TaskDispatcher(int i, Object primary, Object secondary) {
        this.kind = i;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 13 sets up the saved-wallpaper database, with the context in primary and the helper in
     * secondary. Any other kind stores a NameProvider in primary and the context in secondary.
     */
    public TaskDispatcher(Context context, int i) {
        this.kind = i;
        if (i != 13) {
            ArrayList arrayList = new ArrayList();
            this.primary = new NameProvider(context);
            this.secondary = context;
            return;
        }
        int i2 = SearchDatabaseHelper.VERSION;
        // Older versions kept the database in the cache directory; move it to the database directory.
        File file = new File(context.getCacheDir(), "saved_wallpaper_images.db");
        File databasePath = context.getDatabasePath("saved_wallpaper_images.db");
        if (file.exists()) {
            // Runs only while the old file still exists, so once it has been moved, later
            // constructions go straight to opening the database.
            file.renameTo(databasePath);
        }
        this.secondary = new SearchDatabaseHelper(context, context.getDatabasePath("saved_wallpaper_images.db").getPath(), null, 1, 1);
        this.primary = context;
    }

    /**
     * Kind 9 pairs the bitmap pool in secondary with the array pool in primary.
     */
    public TaskDispatcher(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.kind = 9;
        this.secondary = bitmapPool;
        this.primary = arrayPool;
    }

    /** Kind 1: the connection listener that BillingManager.startConnection hands the client. */
    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result) {
        handlePurchaseResult(result);
    }

    /** A lost connection is no longer ready, so the next request connects again first. */
    @Override
    public void onBillingServiceDisconnected() {
        ((BillingManager) this.primary).ready = false;
    }
}
