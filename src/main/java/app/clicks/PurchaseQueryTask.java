/*
 * Looks up Play Billing product details for two SKU lists, with one asynchronous query for in-app
 * products and one for subscriptions. Each list becomes product entries built through
 * TaskDispatcher, which go to the manager's billing client; results go to callback objects that
 * receive this task. An empty list skips its query. Subscriptions are also skipped when the client
 * reports the feature unsupported.
 */
package app.clicks;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.widgets.TaskDispatcher;
import app.task.callbacks.Callback;
import app.theme.holder.MultiCallbackHandler;

import java.util.ArrayList;
import java.util.List;

/** Queries product details for the in-app and subscription SKUs. */
public final class PurchaseQueryTask implements Runnable {

    public final BillingManager manager;

    public final List inAppSkus;
    public final List subsSkus;

    public final ProductDetailsResponseListener queryListener;

    /**
     * Stores the lists as given, so any changes the caller makes before run executes are seen by
     * the queries.
     */
    public PurchaseQueryTask(
            BillingManager manager,
            ArrayList IAP,
            ProductDetailsResponseListener listener,
            ArrayList subs) {

        this.manager = manager;
        inAppSkus = IAP;
        queryListener = listener;
        subsSkus = subs;
    }

    @Override
    public void run() {
        if (!inAppSkus.isEmpty()) {
            // Build one product entry per in-app SKU
            ArrayList produsList = new ArrayList();
            for (int i = 0; i < inAppSkus.size(); i++) {
                TaskDispatcher dispatcher = new TaskDispatcher(2);
                dispatcher.primary = "inapp";
                // Each element is cast to String, so the lists must hold only SKU strings or the
                // loop throws ClassCastException.
                dispatcher.secondary = (String) inAppSkus.get(i);
                produsList.add(dispatcher.buildProduct());
            }
            QueryProductDetailsParams pentru = QueryProductDetailsParams.newBuilder().setProductList(produsList).build();

            manager.billingClient.queryProductDetailsAsync(pentru, new Callback(this, 3));
        }

        if (!subsSkus.isEmpty()) {
            // Subscriptions are queried only when the client supports them
            if (manager.billingClient.isFeatureSupported("subscriptions").getResponseCode() == 0) {
                // Build one product entry per subscription SKU
                ArrayList produsList = new ArrayList();
                for (int i = 0; i < subsSkus.size(); i++) {
                    TaskDispatcher dispatcher = new TaskDispatcher(2);
                    dispatcher.primary = "subs";
                    dispatcher.secondary = (String) subsSkus.get(i);
                    produsList.add(dispatcher.buildProduct());
                }
                QueryProductDetailsParams pentru = QueryProductDetailsParams.newBuilder().setProductList(produsList).build();

                manager.billingClient.queryProductDetailsAsync(pentru, new MultiCallbackHandler(this, 4));
            }
        }
    }
}
