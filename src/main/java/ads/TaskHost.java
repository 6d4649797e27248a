package ads;

/**
 * An ad holder that takes the AdEventType events (AD_DISMISSED, REFRESH, DELAYED); DelayedTask
 * kind 9 hands it DELAYED.
 */
public interface TaskHost {
    void notifyEvent(int event);
}
