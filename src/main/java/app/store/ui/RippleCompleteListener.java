package app.store.ui;

import com.welrovan.theme.store.RippleView;

/**
 * Receives the RippleView whose ripple has completed.
 */
public interface RippleCompleteListener {
    void onComplete(RippleView rippleView);
}
