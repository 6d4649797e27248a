package app.clicks;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.analytics.EventParams;
import app.billing.AcknowledgeRequest;
import app.bitmap.GifEncoder;
import app.helpers.TaskRunnable;
import app.widgets.AcknowledgeCallback;
import app.widgets.TaskDispatcher;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.j0;
import com.android.billingclient.api.m0_2;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.z_2;
import com.android.wallpaper.module.WallpaperUtils2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Holds one billing client for an activity. It connects at construction, acknowledges purchases
 * whose signature checks out, and passes the purchases it keeps to the listener.
 */
public final class BillingManager {

    public a_2 billingClient;
    public final Activity activity;
    /**
     * Purchases kept by processPurchases. The whole accumulated list, not only the latest batch,
     * goes to the listener.
     */
    public final ArrayList purchases;

    public final BillingListener purchaseListener;
    /**
     * When true, handlePurchaseResult shows a result toast after processing a code-0 result.
     */
    public boolean showResultToast;

    public final ArrayList pendingTasks;
    public final ArrayList setupCallbacks;
    public final ArrayList pendingPurchases;
    public final ArrayList pendingRequests;
    public boolean ready;

    /**
     * The activity is the client's context and must be non-null. The connection starts at once,
     * with TaskRunnable(this, 1) as the callback.
     */
    public BillingManager(Activity activity, BillingListener listener) {
        purchases = new ArrayList();
        new ArrayList();
        pendingTasks = new ArrayList();
        setupCallbacks = new ArrayList();
        pendingPurchases = new ArrayList();
        pendingRequests = new ArrayList();

        this.activity = activity;
        purchaseListener = listener;
        GifEncoder pb = new GifEncoder();
        Context context = this.activity;
        // The listener is already stored at this point, but a null activity throws here before any
        // client is created.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            this.billingClient = new a_2(pb, context, this);
            // startConnection reports its result synchronously unless bindService succeeds, so the
            // dispatcher can run before this constructor returns.
            this.startConnection(new TaskRunnable(this, 1));
        }
    }

    /**
     * Sends the response code's name as the "click_pay_processing_has_resp" event. A null result
     * sends nothing. Code 6 and any code not listed, such as 9, 10 or 11, report "ERROR". Errors
     * and exceptions from analytics are swallowed so reporting never breaks the billing flow.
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

            // manager must be non-null whenever result is non-null.
            Activity activity = manager.activity;
            HashMap params = EventParams.of("type", typeText);

            try {
                MobclickAgent.onEvent(activity, "click_pay_processing_has_resp", params);
            } catch (Error e) {

            } catch (Exception e) {

            }
        }

    }

    /**
     * Uses the same code-to-name table as reportProcessingResult but sends
     * "click_pay_not_show_gpui_has_resp". Keep the two tables in step.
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
            HashMap params = EventParams.of("type", typeText);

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
                        if (index >= purchases.size()) {
                            toast = Toast.makeText(activity, 2131953323, Toast.LENGTH_LONG);
                            break;
                        }
                        Purchase purchase = (Purchase)purchases.get(index);

                        // Missing keys default to purchaseState 1 and acknowledged true. So a
                        // purchase whose JSON lacks "acknowledged" still counts here if its
                        // signature is valid and its state is not 4.
                        if (hasValidSignature(purchase) && purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                            if (purchase.isAcknowledged()) {

                                // Matching uses contains() on the purchase's product ids, so only an
                                // exact id matches.
                                if (purchase.getProducts().contains("s20_launcher_pro_onetime_buy")) {
                                    WallpaperUtils2.setPurchased(activity);
                                    toast = Toast.makeText(activity, 2131953322, Toast.LENGTH_LONG);
                                    break;
                                } else if (purchase.getProducts().contains("one_s20_launcher_prime_remove_ad")) {
                                    // commit() writes synchronously. This branch does not end the
                                    // loop, so a later match or the toast after the loop decides
                                    // what is shown.
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

                                    // Update the "is_remove_ad" preference to true
                                    prefs.edit().putBoolean("is_remove_ad", true).commit();

                                } else if (purchase.getProducts().contains("one_s10_launcher_pro_year")) {
                                    // This branch shows its own toast and keeps looping, so the
                                    // toast after the loop is shown as well.
                                    WallpaperUtils2.setSubscribed(activity, true);
                                    Toast.makeText(activity, 2131953322, Toast.LENGTH_LONG).show();

                                }
                            }
                        }

                        ++index;
                    }
                    // toast is assigned only on a path that breaks out of the loop, so exactly one
                    // toast from the loop is shown here.
                    toast.show();
                }
            }
        } else {

            int responseCode = result.getResponseCode();

        }

    }

    /**
     * An IOException from the check is logged and counts as invalid. It is never rethrown.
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
     * Does anything only when client.b() is true. Otherwise the client and the field stay as they
     * are. State 3 is set in finally even if a step throws, and startConnection treats state 3 as
     * closed and never rebinds it.
     */
    public final void endConnection() {
        a_2 client = this.billingClient;
        if (client != null) {
            if (client.b()) {
                client.m(c0_2.c(12));

                try {
                    if (client.d != null) {
                        j0 receiverHolder = client.d;
                        i0_2 receiver = receiverHolder.d;
                        Context context = receiverHolder.a;
                        receiver.b(context);
                        receiverHolder.e.b(context);
                    }

                    if (client.h != null) {
                        com.android.billingclient.api.b0_2 connection = client.h;
                        Object lock = connection.a;
                        // c and b change together under connection.a, so code locking the same
                        // object sees both updates at once.
                        synchronized(lock){
                            connection.c = null;
                            connection.b = true;
                        }

                    }

                    // Unbinding needs both h and g. h is cleared right after unbindService, so a
                    // second pass cannot unbind twice.
                    if (client.h != null && client.g != null) {
                        zzb.zzj("BillingClient", "Unbinding from service.");
                        client.e.unbindService(client.h);
                        client.h = null;
                    }

                    client.g = null;
                    ExecutorService executor = client.B;
                    if (executor != null) {
                        // shutdownNow drops queued tasks and interrupts running ones, so
                        // outstanding client calls do not complete.
                        executor.shutdownNow();
                        client.B = null;
                    }
                } catch (Exception e) {
                    zzb.zzl("BillingClient", "There was an exception while ending connection!", e);
                } finally {
                    client.a = 3;
                }

                // A client in state 3 cannot reconnect, so the reference is dropped.
                this.billingClient = null;
            }
        }

    }

    /**
     * Starts the purchase for skuId at once when ready. Otherwise the purchase becomes the
     * connection callback and runs only after startConnection delivers a result. ready is not
     * changed here.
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
     * Only code 0 is handled. Any other code leaves the list alone and does not notify the
     * listener. A null list still notifies the listener with what is already kept. Purchases with
     * an invalid signature are dropped. Acknowledgement is requested without waiting for its
     * outcome.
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

                    if (valid) {
                        // Purchases that are not pending and not yet acknowledged get acknowledged
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING
                                && !purchase.isAcknowledged()) {
                            // "token" is used if present, otherwise "purchaseToken". If neither
                            // key exists, the token is an empty string, which is rejected further
                            // down.
                            String token = purchase.getPurchaseToken();
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            } else {
                                AcknowledgeRequest params = new AcknowledgeRequest();
                                params.purchaseToken = token;
                                a_2 client = this.billingClient;
                                if (client != null) {
                                    AcknowledgeCallback listener = new AcknowledgeCallback();
                                    // Each failed precondition is logged as an event with reason
                                    // 2, 26, 27 or 25, and no request is made. The purchase is
                                    // still kept below.
                                    if (!client.b()) {
                                        BillingResult disconnected = e0_2.l;
                                        zzga event = c0_2.a(2, 3, disconnected);
                                        client.l(event);
                                    } else if (TextUtils.isEmpty(params.purchaseToken)) {
                                        zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                                        BillingResult developerError = e0_2.i_2;
                                        zzga event = c0_2.a(26, 3, developerError);
                                        client.l(event);
                                    } else if (!client.n) {
                                        BillingResult notSupported = e0_2.b;
                                        zzga event = c0_2.a(27, 3, notSupported);
                                        client.l(event);
                                    } else if (client.k(new z_2(client, params, listener, 1), 30000L, new m0_2(0, client, listener), client.g()) == null) {
                                        BillingResult disconnected = client.i();
                                        zzga event = c0_2.a(25, 3, disconnected);
                                        client.l(event);
                                    }
                                }

                                // Kept whether or not the acknowledgement was sent or succeeded.
                                purchase.toString();
                                updated.add(purchase);
                            }
                        } else {
                            purchase.toString();
                            updated.add(purchase);
                        }
                    } else {
                        purchase.toString();
                    }
                }
            }

            // The listener receives the shared list itself.
            this.purchaseListener.onPurchasesUpdated(updated);
        }
    }

    /**
     * billingClient must be non-null. States used here: 1 is connecting, 3 is closed, and a failed
     * setup resets to 0. On every path except a successful bindService the result goes to
     * TaskDispatcher immediately. After a successful bind it arrives later through the connection
     * object.
     */
    public final void startConnection(Runnable callback) {
        a_2 client = this.billingClient;
        TaskDispatcher connectListener = new TaskDispatcher(1, this, callback);

        BillingResult result;
        if (client.b()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.m(c0_2.c(6));
            result = e0_2.k;
        } else {
            int reason = 1;
            zzga event;
            // A call made while state is 1 does not bind again and is reported with reason 37.
            if (client.a == 1) {
                zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                result = e0_2.d;
                reason = 37;
                event = c0_2.a(reason, 6, result);
            } else if (client.a != 3) {
                client.a = 1;
                zzb.zzj("BillingClient", "Starting in-app billing setup.");
                client.h = new com.android.billingclient.api.b0_2(client, connectListener);
                // The intent is limited to the store package. Only the first resolved service is
                // used, and it must belong to "com.android.vending" and have a class name.
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                List resolveInfos = client.e.getPackageManager().queryIntentServices(serviceIntent, 0);
                if (resolveInfos != null && !resolveInfos.isEmpty()) {
                    ServiceInfo serviceInfo = ((ResolveInfo)resolveInfos.get(0)).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent explicitServiceIntent = new Intent(serviceIntent);
                            explicitServiceIntent.setComponent(component);
                            explicitServiceIntent.putExtra("playBillingLibraryVersion", client.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                            // without dispatching.
                            if (client.e.bindService(explicitServiceIntent, client.h, 1)) {
                                zzb.zzj("BillingClient", "Service was bonded successfully.");
                                return;
                            }

                            zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                            // Failure reasons: 39 means the bind was refused, 40 means a wrong
                            // package or null class name, and 41 means no service resolved. A null
                            // serviceInfo leaves the reason at 1.
                            reason = 39;
                        } else {
                            zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                            reason = 40;
                        }
                    }
                } else {
                    reason = 41;
                }

                // Resetting to 0 lets a later call try the setup again.
                client.a = 0;
                zzb.zzj("BillingClient", "Billing service unavailable on device.");
                result = e0_2.c;
                event = c0_2.a(reason, 6, result);
            } else {
                // State 3 comes from endConnection and is permanent for this client.
                zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                result = e0_2.l;
                reason = 38;
                event = c0_2.a(reason, 6, result);
            }

            client.l(event);
        }

        connectListener.handlePurchaseResult(result);
    }

}
