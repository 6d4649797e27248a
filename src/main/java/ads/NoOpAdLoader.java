/*
 * An AdManager in which every override does nothing. No holder is created or prepared, preload and
 * inline display are empty, and shouldShowGuide returns false.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.guide.PrimeGuideActivity;

public final class NoOpAdLoader extends AdManager {
    @Override // ads.AdManager
    public final void attachToLauncher(Launcher launcher) {
    }

    /**
     * Each holder factory here returns null, so callers must handle a missing holder.
     */
    @Override // ads.AdManager
    public final AdHolder createHolder(Context context, boolean reload) {
        return null;
    }

    @Override // ads.AdManager
    public final AdHolder createNativeHolder(Context context) {
        return null;
    }

    @Override // ads.AdManager
    public final AdHolder newHolder(Context context) {
        return null;
    }

    @Override // ads.AdManager
    public final void preload(Context context) {
    }

    @Override // ads.AdManager
    public final AdHolder prepareHolder(AdHolder nativeHolder, Activity activity, com.bumptech.glide.e_2 nativeLoader) {
        return null;
    }

    /**
     * Returning false means the guide activity gets no ad, and this method never calls the
     * callback.
     */
    @Override // ads.AdManager
    public final boolean shouldShowGuide(PrimeGuideActivity activity, AdEventCallback callback) {
        return false;
    }

    @Override // ads.AdManager
    public final void showInline(AdHolder nativeHolder, Activity activity, ViewGroup nativeContainer) {
    }
}
