package app.store.ui;

import app.loader.LoadCallback;

import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.WallpaperTabActivity;

import java.util.List;

/**
 * The meaning of host depends on the callback. It is a WallpaperTabActivity for onComplete; onLoaded and
 * onError served a clock picker's fragment, which is not part of this program, and do nothing.
 */
public final class BitmapHolder implements RippleCompleteListener, LoadCallback {

    public Object host;

    public BitmapHolder(Object host) {
        this.host = host;
    }

    @Override
    public void onLoaded(List list) {
        // The clock picker's role (ClockFragment host): that picker exists nowhere and nothing creates this
        // holder with one, so nothing is bound here.
    }

    @Override
    public void onComplete(RippleView rippleView) {
        ((WallpaperTabActivity) this.host).selectPage(0);
    }

    @Override
    public void onError(Throwable th) {
        // The clock picker's role, as onLoaded: nothing to show the error on.
    }

    public BitmapHolder() {}
}
