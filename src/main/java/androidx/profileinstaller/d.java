package androidx.profileinstaller;

import android.content.Context;

/**
 * The app's own background task that R8 moved into this package, by kind. Kind 1 refreshes the
 * ad sources list once the recommend data is in (DispatchRunnable3 kind 10, ads.AdQueue): the ad
 * service is not rebuilt here, so it is a plain stand-in that does nothing.
 */
public final class d implements Runnable {
    public d(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
