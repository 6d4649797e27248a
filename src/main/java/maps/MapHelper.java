package maps;

import java.util.Collections;
import java.util.Map;

/** Small map builders. */
public final class MapHelper {
    private MapHelper() {
    }

    /** An unmodifiable map holding the one given entry. */
    public static <K, V> Map<K, V> singleEntryMap(K key, V value) {
        return Collections.singletonMap(key, value);
    }
}
