package ripple;

/** Told when a ripple has finished. */
public interface OnCompleteListener {
    void onComplete();
}
