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

    /** Throws for a view that a layout was to hold and that was not there as needed. */
    public static void throwForView(android.view.View view) {
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(view.getId()));
    }
}
