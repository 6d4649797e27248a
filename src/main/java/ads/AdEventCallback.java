package ads;

/** What a screen hears of the ad it asked to show. */
public interface AdEventCallback {
    void onAdShow();

    void onAdClosed();

    void onAdReward();
}
