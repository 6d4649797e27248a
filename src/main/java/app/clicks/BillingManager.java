/*
 * Wraps a Play Billing client for one Activity: the constructor builds the client with this object
 * as its purchase listener and starts connecting right away. A purchase flow begins in
 * runWhenReady, which runs a SkuPurchaseTask at once when ready is set and otherwise after
 * startConnection reports through a TaskDispatcher. Purchase updates from the client reach
 * handlePurchaseResult, which calls processPurchases to keep purchases that pass the check in the
 * shared purchases list, request acknowledgement of finished unacknowledged ones and pass the list
 * to the BillingListener. If showResultToast is set, it then records unlocks and shows a toast.
 * Two static helpers send a billing response code by name as an analytics event, and endConnection
 * drops the client, after which the non-null client that startConnection needs is gone.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.helpers.TaskRunnable;
import app.widgets.TaskDispatcher;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.wallpaper.module.WallpaperUtils2;
import com.umeng.analytics.MobclickAgent;

import maps.MapHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.veldedor.launcher.R;

public final class BillingManager implements PurchasesUpdatedListener {

    /**
     * Null after endConnection; handlePurchaseResult then skips processing, processPurchases skips
     * acknowledgement, and startConnection needs it non-null.
     */
    public BillingClient billingClient;
    /**
     * Context for the client builder, toasts, default preferences and analytics events; the
     * constructor rejects null.
     */
    public final Activity activity;
    /**
     * Purchases kept by processPurchases; this class only appends to it and passes this same list,
     * not a copy, to the listener.
     */
    public final ArrayList purchases;

    /**
     * Receives the purchases list after each processPurchases call that has response code 0.
     */
    public final BillingListener purchaseListener;
    /**
     * When true, handlePurchaseResult follows processing with a toast chosen by scanning the
     * delivered purchases.
     */
    public boolean showResultToast;

    /** The in-app products' ProductDetails that PurchaseQueryTask's query keeps (Callback kind 3). */
    public final ArrayList pendingTasks;
    /** The subscriptions' ProductDetails (MultiCallbackHandler type 4). */
    public final ArrayList setupCallbacks;
    /** SkuDetails kept from older queries; SkuPurchaseTask falls back to them. */
    public final ArrayList pendingPurchases;
    public final ArrayList pendingRequests;
    /**
     * Read by runWhenReady to choose between running the purchase task now and connecting first.
     */
    public boolean ready;

    public BillingManager(Activity activity, BillingListener listener) {
        purchases = new ArrayList();
        new ArrayList();
        pendingTasks = new ArrayList();
        setupCallbacks = new ArrayList();
        pendingPurchases = new ArrayList();
        pendingRequests = new ArrayList();

        this.activity = activity;
        purchaseListener = listener;
        // Pending purchases are enabled for one-time products, which the billing client builder
        // requires before build().
        PendingPurchasesParams pb = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        Context context = this.activity;
        // Checked after the fields are assigned, so a null activity ends construction with
        // IllegalArgumentException and no client is built.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            this.billingClient = BillingClient.newBuilder(context).enablePendingPurchases(pb).setListener(this).build();
            // The connection starts from the constructor itself, with a TaskRunnable of kind 1 as
            // its callback.
            this.startConnection(new TaskRunnable(this, 1));
        }
    }

    /**
     * Maps the response code to its name and sends it as the type of a
     * click_pay_processing_has_resp event; a null result sends nothing. Codes without their own
     * case become ERROR, so code 4 sends ITEM_UNAVAILABLE while code 10 sends ERROR. Errors and
     * exceptions from the event call are swallowed so an analytics failure does not reach the
     * caller.
     */
    public static void reportProcessingResult(BillingManager manager, BillingResult result) {
        if (result != null) {
            String typeText;
            switch(result.getResponseCode()) {
                case -3:
                    typeText = "SERVICE_TIMEOUT";
                    break;
                case -2:
                    typeText = "FEATURE_NOT_SUPPORTED";
                    break;
                case -1:
                    typeText = "SERVICE_DISCONNECTED";
                    break;
                case 0:
                    typeText = "OK";
                    break;
                case 1:
                    typeText = "USER_CANCELED";
                    break;
                case 2:
                    typeText = "SERVICE_UNAVAILABLE";
                    break;
                case 3:
                    typeText = "BILLING_UNAVAILABLE";
                    break;
                case 4:
                    typeText = "ITEM_UNAVAILABLE";
                    break;
                case 5:
                    typeText = "DEVELOPER_ERROR";
                    break;
                case 6:
                default:
                    typeText = "ERROR";
                    break;
                case 7:
                    typeText = "ITEM_ALREADY_OWNED";
                    break;
                case 8:
                    typeText = "ITEM_NOT_OWNED";
                    break;
                case 12:
                    typeText = "NETWORK_ERROR";
            }

            Activity activity = manager.activity;
            Map params = MapHelper.singleEntryMap("type", typeText);

            try {
                MobclickAgent.onEvent(activity, "click_pay_processing_has_resp", params);
            } catch (Error e) {

            } catch (Exception e) {

            }
        }

    }

    /**
     * Same code-to-name mapping as reportProcessingResult, sent under
     * click_pay_not_show_gpui_has_resp instead; for example code -1 sends type
     * SERVICE_DISCONNECTED.
     */
    public static void reportNotShowGpuiResult(BillingManager manager, BillingResult result) {
        if (result != null) {
            String typeText;
            switch(result.getResponseCode()) {
                case -3:
                    typeText = "SERVICE_TIMEOUT";
                    break;
                case -2:
                    typeText = "FEATURE_NOT_SUPPORTED";
                    break;
                case -1:
                    typeText = "SERVICE_DISCONNECTED";
                    break;
                case 0:
                    typeText = "OK";
                    break;
                case 1:
                    typeText = "USER_CANCELED";
                    break;
                case 2:
                    typeText = "SERVICE_UNAVAILABLE";
                    break;
                case 3:
                    typeText = "BILLING_UNAVAILABLE";
                    break;
                case 4:
                    typeText = "ITEM_UNAVAILABLE";
                    break;
                case 5:
                    typeText = "DEVELOPER_ERROR";
                    break;
                case 6:
                default:
                    typeText = "ERROR";
                    break;
                case 7:
                    typeText = "ITEM_ALREADY_OWNED";
                    break;
                case 8:
                    typeText = "ITEM_NOT_OWNED";
                    break;
                case 12:
                    typeText = "NETWORK_ERROR";
            }

            Activity activity = manager.activity;
            Map params = MapHelper.singleEntryMap("type", typeText);

            try {
                MobclickAgent.onEvent(activity, "click_pay_not_show_gpui_has_resp", params);
            } catch (Error e) {

            } catch (Exception e) {

            }
        }
    }

    /**
     * result must be non-null, because result.getResponseCode() is read even when billingClient is null. Purchases
     * are processed only for code 0 with a live client. When a toast is due, purchases must also
     * be non-null, although processPurchases itself accepts null.
     */
    public static void handlePurchaseResult(BillingManager manager, BillingResult result, List purchases) {
        if (manager.billingClient != null && result.getResponseCode() == 0) {
            manager.processPurchases(result, purchases);
            if (manager.showResultToast) {
                Activity activity = manager.activity;
                if (activity != null) {
                    int index = 0;
                    Toast toast;
                    // Shows the success toast for the first one-time purchase found, otherwise the fallback toast
                    while (true) {
                        // Reached when nothing stopped the loop, including an empty purchases
                        // list, so the not-verified toast is the one shown.
                        if (index >= purchases.size()) {
                            toast = Toast.makeText(activity, R.string.purchase_not_verified, Toast.LENGTH_LONG);
                            break;
                        }
                        Purchase purchase = (Purchase)purchases.get(index);

                        // Only purchases that pass the check, are not pending and are already
                        // acknowledged are matched; every other one falls through to the next
                        // index.
                        if (hasValidSignature(purchase) && purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                            if (purchase.isAcknowledged()) {

                                // Matching uses contains() on the purchase's product ids, so only an
                                // exact id matches.
                                if (purchase.getProducts().contains("s20_launcher_pro_onetime_buy")) {
                                    // Records the one-time unlock, then breaks so prime_unlocked
                                    // is the only toast left to show.
                                    WallpaperUtils2.setPurchased(activity);
                                    toast = Toast.makeText(activity, R.string.prime_unlocked, Toast.LENGTH_LONG);
                                    break;
                                } else if (purchase.getProducts().contains("one_s20_launcher_prime_remove_ad")) {
                                    // Neither this branch nor the yearly one breaks, so scanning
                                    // goes on. With a single acknowledged remove-ad purchase, the
                                    // preference is written, index becomes 1, which equals the
                                    // size, and the not-verified toast follows.
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

                                    // Update the "is_remove_ad" preference to true
                                    prefs.edit().putBoolean("is_remove_ad", true).commit();

                                } else if (purchase.getProducts().contains("one_s10_launcher_pro_year")) {
                                    // Its own prime_unlocked toast appears at once, and a second
                                    // toast still follows when the loop ends.
                                    WallpaperUtils2.setSubscribed(activity, true);
                                    Toast.makeText(activity, R.string.prime_unlocked, Toast.LENGTH_LONG).show();

                                }
                            }
                        }

                        ++index;
                    }
                    toast.show();
                }
            }
        } else {

            // Any other code, or a client dropped by endConnection, leaves the purchases list and
            // the listener untouched.
            int responseCode = result.getResponseCode();

        }

    }

    /**
     * Returns what verifySignature gives for the purchase's original JSON and signature; an
     * IOException is logged and counts as false. processPurchases runs the same check inline.
     */
    private static boolean hasValidSignature(Purchase purchase) {
        try {
            return com.bumptech.glide.d.verifySignature(purchase.getOriginalJson(), purchase.getSignature());
        } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Does anything only when the client is ready. A closed client cannot reconnect, so the
     * reference is dropped.
     */
    public final void endConnection() {
        BillingClient client = this.billingClient;
        if (client != null) {
            if (client.isReady()) {
                client.endConnection();
                this.billingClient = null;
            }
        }

    }

    /**
     * Wraps skuId in a SkuPurchaseTask, which runs on the calling thread when ready is set and
     * otherwise becomes the startConnection callback, to run once the connection is reported.
     */
    public final void runWhenReady(String skuId) {
        SkuPurchaseTask task = new SkuPurchaseTask(this, skuId);
        if (ready) {
            task.run();
        } else {
            startConnection(task);
        }

    }

    /**
     * Only response code 0 does anything; other codes neither change the list nor call the
     * listener. Each purchase that passes the check is appended to the purchases field, and
     * finished unacknowledged ones also get an acknowledgement request. Example: one failing
     * purchase, one pending and one finished unacknowledged add two entries and send one request.
     * A null purchases list still calls the listener with the list kept so far.
     */
    public final void processPurchases(BillingResult result, List purchases) {
        if (result.getResponseCode() == 0) {
            ArrayList updated = this.purchases;
            if (purchases != null) {
                Iterator iterator = purchases.iterator();

                while(iterator.hasNext()) {
                    Purchase purchase = (Purchase)iterator.next();
                    String jsonStr = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    boolean valid;
                    try {
                        valid = com.bumptech.glide.d.verifySignature(jsonStr, signature);
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                        valid = false;
                    }

                    // A purchase that fails the check is not added to the list.
                    if (valid) {
                        // Purchases that are not pending and not yet acknowledged get acknowledged
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING
                                && !purchase.isAcknowledged()) {
                            // "token" is used if present, otherwise "purchaseToken". If neither
                            // key exists, the token is an empty string, which the client rejects.
                            String token = purchase.getPurchaseToken();
                            // A null token throws out of processPurchases: purchases appended
                            // earlier stay in the list and the listener is not called for this
                            // batch.
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            } else {
                                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                                BillingClient client = this.billingClient;
                                // With the client dropped by endConnection, no acknowledgement is
                                // sent, yet the purchase is still added below.
                                if (client != null) {
                                    // The outcome is not waited for: the client reports a failed
                                    // precondition to the listener, and no request is made.
                                    client.acknowledgePurchase(params, ackResult -> { });
                                }

                                purchase.toString();
                                updated.add(purchase);
                            }
                        } else {
                            // Pending and already acknowledged purchases are kept without any
                            // request.
                            purchase.toString();
                            updated.add(purchase);
                        }
                    } else {
                        purchase.toString();
                    }
                }
            }

            // Called once per batch, after the loop, with the shared field rather than the input
            // list.
            this.purchaseListener.onPurchasesUpdated(updated);
        }
    }

    /**
     * billingClient must be non-null. The result goes to TaskDispatcher, at once when the client
     * is already connected or no billing service can be bound, else later through the connection.
     */
    public final void startConnection(Runnable callback) {
        BillingClient client = this.billingClient;
        TaskDispatcher connectListener = new TaskDispatcher(1, this, callback);
        client.startConnection(connectListener);
    }

    /** The client's purchase updates, from a flow this manager launched. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Every update the client delivers goes through handlePurchaseResult, so showResultToast
        // applies to these as well.
        handlePurchaseResult(this, result, purchases);
    }

}
