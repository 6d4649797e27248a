/*
 * Requests SKU details from the manager's billing client in one asynchronous call, whose result
 * goes to a DispatchingCallback holding this task.
 */
package app.clicks;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the SKU details of the given in-app SKUs.
 */
public final class SkuDetailsTask implements Runnable {
    public final BillingManager manager;

    public final List skus;
    public final String skuType;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsTask(BillingManager manager, ArrayList A, SkuDetailsResponseListener listener) {
        this.manager = manager;
        skus = A;
        // The type is fixed here, so queries from this class cover only in-app products.
        this.skuType = "inapp";
        this.listener = listener;
    }

    @Override
    public void run() {
        // The SKUs are copied into a new ArrayList, so the builder gets its own list rather than
        // the caller's.
        ArrayList products = new ArrayList(skus);
        BillingClient client = manager.billingClient;

        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }

        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(products).build();

        client.querySkuDetailsAsync(params, new app.task.callbacks.DispatchingCallback(this, 2));
    }
}
