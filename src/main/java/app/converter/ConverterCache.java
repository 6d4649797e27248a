package app.converter;

import androidx.collection.ArrayMap;

import b2.q_2;

import i1.i0_2;
import i1.m_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds adapters keyed by source, destination and extra class. Registration always stores a
 * non-null adapter.
 */
public final class ConverterCache {

    /**
     * Shared fallback stored by register whenever the caller passes null.
     */
    public static final i0_2 defaultAdapter =
            new i0_2(Object.class, Object.class, Object.class,
                    Collections.singletonList(new m_2(Object.class,
                            Object.class, Object.class, Collections.emptyList(),
                            new u1.c_2(), null)), null);

    public final ArrayMap<q_2, i0_2> adapters = new ArrayMap<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public final AtomicReference<q_2> pending = new AtomicReference();

    /**
     * Gắn adapter (hoặc adapter mặc định nếu null) với sourceClass+destClass+extraClass.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void register(Class<?> sourceClass, Class<?> destClass, Class<?> extraClass,
                  i0_2 adapterOrDefault) {
        final q_2 key = new q_2(sourceClass, destClass, extraClass);
        final i0_2 resolved = adapterOrDefault != null ? adapterOrDefault : defaultAdapter;
        // ArrayMap is not thread-safe, so every read and write of adapters must lock on this same
        // map.
        synchronized (adapters) {
            adapters.put(key, resolved);
        }
    }
}
