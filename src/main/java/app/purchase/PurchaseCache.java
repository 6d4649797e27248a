package app.purchase;

import android.content.Context;

/**
 * The app's cached purchase (the billing record of an unlock), shared by the screens that check it
 * without asking the store again. With no store answering here nothing is cached: purchase stays
 * null, which reads as unpaid.
 */
public final class PurchaseCache {
    private static PurchaseCache instance;

    /** The cached purchase, or null when none is known. */
    public Object purchase;

    private PurchaseCache() {
    }

    public static synchronized PurchaseCache getInstance(Context context) {
        if (instance == null) {
            instance = new PurchaseCache();
        }
        return instance;
    }
}
