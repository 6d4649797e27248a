package app.helpers;

/** A screen that unlocks its content when the user has watched a reward ad. */
public interface Refreshable {
    void onAdReward();
}
