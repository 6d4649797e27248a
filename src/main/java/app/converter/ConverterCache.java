/*
 * Keeps a table from a source, destination and extra class triple to a Glide LoadPath, with one
 * shared fallback path. register builds the three-class key and swaps a null path for the
 * fallback. It writes the entry while holding the map's own lock, so readers of adapters need the
 * same lock to see a consistent map.
 */
package app.converter;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterCache {

    /**
     * Fallback path over Object types, holding one decode path with no decoders and a unit
     * transcoder.
     */
    public static final LoadPath defaultAdapter =
            new LoadPath(Object.class, Object.class, Object.class,
                    Collections.singletonList(new DecodePath(Object.class,
                            Object.class, Object.class, Collections.emptyList(),
                            new UnitTranscoder(), null)), null);

    public final ArrayMap<MultiClassKey, LoadPath> adapters = new ArrayMap<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public final AtomicReference<MultiClassKey> pending = new AtomicReference();

    /**
     * Gắn adapter (hoặc adapter mặc định nếu null) với sourceClass+destClass+extraClass.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void register(Class<?> sourceClass, Class<?> destClass, Class<?> extraClass,
                  LoadPath adapterOrDefault) {
        final MultiClassKey key = new MultiClassKey(sourceClass, destClass, extraClass);
        // A null path is stored as defaultAdapter instead of null, so a key that was registered
        // never maps to null.
        final LoadPath resolved = adapterOrDefault != null ? adapterOrDefault : defaultAdapter;
        synchronized (adapters) {
            adapters.put(key, resolved);
        }
    }
}
