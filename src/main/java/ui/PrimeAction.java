package ui;

/**
 * What WallpaperSetActivity.gatePrimeAction runs once the wallpaper may be used: at once for Prime
 * users and free wallpapers, else after a watched reward ad. onDenied and onCancel are told when
 * the gate refuses or its offer is dismissed.
 */
public interface PrimeAction {
    void onGranted();

    default void onDenied() {
    }

    default void onCancel() {
    }
}
