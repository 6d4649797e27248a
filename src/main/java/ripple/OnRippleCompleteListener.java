package ripple;

import com.example.search.view.RippleView;

/** Told which search-screen ripple has finished. */
public interface OnRippleCompleteListener {
    void onComplete(RippleView rippleView);
}
