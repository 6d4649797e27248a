package app.http;

// Two distinct marker instances.
public final class ConstantPair {
    /**
     * Neither holds state; only the reference tells them apart, so compare with ==.
     */
    public static final ConstantPair FIRST = new ConstantPair();
    public static final ConstantPair SECOND = new ConstantPair();
}
