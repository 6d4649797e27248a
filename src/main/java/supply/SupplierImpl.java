package supply;

import com.bumptech.glide.util.GlideSuppliers;

/** Asks its source once, on the first get, and returns that value from then on. */
public final class SupplierImpl implements GlideSuppliers.GlideSupplier<Object> {
    private final GlideSuppliers.GlideSupplier<?> source;
    private Object value;

    public SupplierImpl(GlideSuppliers.GlideSupplier<?> source) {
        this.source = source;
    }

    @Override
    public synchronized Object get() {
        if (value == null) {
            value = source.get();
        }
        return value;
    }
}
