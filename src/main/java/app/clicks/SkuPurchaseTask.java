/*
 * Starts the purchase of one sku through the owning BillingManager's billing client and activity.
 * run picks a path by a feature check: if it fails, the older SkuDetails API is used, with details
 * from one of the owner's cached lists or, failing that, an async query for the sku; if it passes,
 * ProductDetails are used, taken from the owner's cached lists or fetched by a query whose answer
 * a mode-0 PurchaseHelper handles. Where this class launches a flow it logs the same event and
 * reports the result to the owner, and a failed launch, or no cached ProductDetails match, sends a
 * purchase-fail broadcast carrying the sku.
 */
package app.clicks;

import android.content.Intent;
import android.text.TextUtils;

import app.theme.holder.MultiCallbackHandler;
import app.widgets.TaskDispatcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.wallpaper.module.WallpaperUtils2;

import java.util.ArrayList;

public final class SkuPurchaseTask implements Runnable {
    public final BillingManager owner;
    public final String sku;
    /**
     * Set to "inapp" by the constructor; it picks the queried product type and which cached list
     * is searched.
     */
    public final String skuType;

    public SkuPurchaseTask(BillingManager billingManager, String str) {
        owner = billingManager;
        sku = str;
        skuType = "inapp";
    }

    @Override
    public final void run() {
        // One builder serves every path; in the query path it is handed to the PurchaseHelper so
        // the flow launches once details arrive.
        com.android.billingclient.api.BillingFlowParams.Builder flowParamsBuilder = com.android.billingclient.api.BillingFlowParams.newBuilder();
        boolean found = true;
        if (owner.billingClient.isFeatureSupported("fff").getResponseCode() != 0) {
            // Feature check failed: use the cached SkuDetails lists, or query them
            if (owner.pendingRequests.size() > 0) {
                ArrayList pendingRequests = owner.pendingRequests;
                // The list is locked during the scan, and the first entry whose sku matches fills
                // the builder.
                synchronized (pendingRequests) {
                    int i = 0;
                    while (true) {
                        if (i >= owner.pendingRequests.size()) {
                            found = false;
                            break;
                        }
                        if (TextUtils.equals(sku, ((SkuDetails) owner.pendingRequests.get(i)).getSku())) {
                            SkuDetails skuDetails = (SkuDetails) owner.pendingRequests.get(i);
                            flowParamsBuilder.setSkuDetails(skuDetails);
                            break;
                        }
                        i++;
                    }
                }
            } else if (owner.pendingPurchases.size() > 0) {
                synchronized (owner.pendingPurchases) {
                    int i = 0;
                    while (true) {
                        if (i >= owner.pendingPurchases.size()) {
                            found = false;
                            break;
                        }
                        if (TextUtils.equals(sku, ((SkuDetails) owner.pendingPurchases.get(i)).getSku())) {
                            SkuDetails skuDetails = (SkuDetails) owner.pendingPurchases.get(i);
                            flowParamsBuilder.setSkuDetails(skuDetails);
                            break;
                        }
                        i++;
                    }
                }
            } else {
                found = false;
            }
            if (found) {
                com.android.billingclient.api.BillingResult billingResult = owner.billingClient.launchBillingFlow(owner.activity, flowParamsBuilder.build());
                WallpaperUtils2.logEvent(owner.activity, "click_pay_show_gpui_success");
                BillingManager.reportProcessingResult(owner, billingResult);
                // Code 0 means the flow launched; anything else is broadcast as a purchase
                // failure.
                if (billingResult.getResponseCode() == 0) {
                    return;
                }
                Intent intent = new Intent(owner.activity.getClass().getName() + "com.veldedor.launcher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.veldedor.launcher");
                intent.putExtra("key", sku);
                owner.activity.sendBroadcast(intent);
                return;
            }
            // No cached match: this sku's details are queried asynchronously with a handler given
            // this task, and no broadcast is sent here.
            ArrayList arrayList = new ArrayList();
            arrayList.add(sku);
            ArrayList skuList = new ArrayList(arrayList);
            String type = skuType;
            BillingClient billingClient = owner.billingClient;
            if (type == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setType(type).setSkusList(skuList).build();
            billingClient.querySkuDetailsAsync(skuDetailsParams, new MultiCallbackHandler(this, 6));
            return;
        }
        // With both ProductDetails caches empty, the single product is queried and a mode-0
        // PurchaseHelper launches the flow from the answer, holding this task in secondary and the
        // builder in primary.
        if (owner.pendingTasks.isEmpty() && owner.setupCallbacks.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            TaskDispatcher taskDispatcher = new TaskDispatcher(2);
            // The type is "inapp" only when skuType equals it; any other value queries as "subs".
            taskDispatcher.primary = TextUtils.equals("inapp", skuType) ? "inapp" : "subs";
            taskDispatcher.secondary = sku;
            arrayList.add(taskDispatcher.buildProduct());
            QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(arrayList).build();
            owner.billingClient.queryProductDetailsAsync(queryParams, new PurchaseHelper(0, this, flowParamsBuilder));
            return;
        }
        com.android.billingclient.api.BillingResult billingResult = null;
        com.android.billingclient.api.BillingFlowParams build = null;
        // Inapp skus are matched by product id in pendingTasks, others in setupCallbacks, with no
        // query fallback: an inapp sku with pendingTasks empty but setupCallbacks non-empty never
        // enters the loop and ends in the failure broadcast.
        if (TextUtils.equals(skuType, "inapp")) {
            for (int i = 0; i < owner.pendingTasks.size(); i++) {
                com.android.billingclient.api.ProductDetails productDetails = (com.android.billingclient.api.ProductDetails) owner.pendingTasks.get(i);
                String productId = productDetails.getProductId();
                if (TextUtils.equals(sku, productId)) {
                    ArrayList arrayList2 = new ArrayList();
                    com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder();
                    productParamsBuilder.setProductDetails(productDetails);
                    productDetails.toString();
                    arrayList2.add(productParamsBuilder.build());
                    flowParamsBuilder.setProductDetailsParamsList(new ArrayList(arrayList2));
                    build = flowParamsBuilder.build();
                    break;
                }
            }
        } else {
            for (int i = 0; i < owner.setupCallbacks.size(); i++) {
                com.android.billingclient.api.ProductDetails productDetails2 = (com.android.billingclient.api.ProductDetails) owner.setupCallbacks.get(i);
                String productId2 = productDetails2.getProductId();
                if (TextUtils.equals(sku, productId2)) {
                    ArrayList arrayList3 = new ArrayList();
                    com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder2 = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder();
                    productParamsBuilder2.setProductDetails(productDetails2);
                    // Subscriptions attach the first offer's token; an empty token throws before
                    // any flow starts.
                    if (com.bumptech.glide.d.isNotEmptyCollection(productDetails2.getSubscriptionOfferDetails())) {
                        String str = ((com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails) productDetails2.getSubscriptionOfferDetails().get(0)).getOfferToken();
                        if (TextUtils.isEmpty(str)) {
                            throw new IllegalArgumentException("offerToken can not be empty");
                        }
                        productParamsBuilder2.setOfferToken(str);
                    }
                    productDetails2.toString();
                    arrayList3.add(productParamsBuilder2.build());
                    flowParamsBuilder.setProductDetailsParamsList(new ArrayList(arrayList3));
                    build = flowParamsBuilder.build();
                    break;
                }
            }
        }
        // build stays null when no product matched, so no flow starts and billingResult stays
        // null.
        if (build != null) {
            billingResult = owner.billingClient.launchBillingFlow(owner.activity, build);
        }
        // The event is logged and a possibly null result reported even when nothing was launched.
        WallpaperUtils2.logEvent(owner.activity, "click_pay_show_gpui_success");
        BillingManager.reportProcessingResult(owner, billingResult);
        // Only a launched flow with code 0 returns quietly; no match or any other code sends the
        // failure broadcast with the sku under "key".
        if (billingResult != null && billingResult.getResponseCode() == 0) {
            return;
        }
        Intent intent = new Intent(owner.activity.getClass().getName() + "com.veldedor.launcher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.veldedor.launcher");
        intent.putExtra("key", sku);
        owner.activity.sendBroadcast(intent);
    }
}
