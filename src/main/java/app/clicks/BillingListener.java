package app.clicks;

import java.util.ArrayList;

/**
 * Listener for the billing client setup and for updates of the purchases list.
 */
public interface BillingListener {
    /**
     * Raw list, so implementations cast each element themselves.
     */
    void onPurchasesUpdated(ArrayList purchases);

    void onBillingClientSetupFinished();
}
