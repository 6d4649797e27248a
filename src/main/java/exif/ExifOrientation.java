package exif;

import java.util.HashMap;

/** Static helpers that generated tables call. */
public final class ExifOrientation {
    /** Puts two layout tags with their layout ids. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putPair(int firstId, HashMap map, String firstTag, int secondId, String secondTag) {
        map.put(firstTag, Integer.valueOf(firstId));
        map.put(secondTag, Integer.valueOf(secondId));
    }
}
