package ads;

import android.content.Context;

/** One source of ads: it loads them (refill), tells whether one is ready and hands it out. */
public abstract class AdHolder {
    public abstract void refill(Context context);

    public abstract Object obtainAd();

    public abstract boolean isAvailable();
}
