package registry;

import java.util.HashMap;

/** The ad beans by ad name, as the ad controller registers them. */
public final class AdRegistry {
    public static final HashMap entries = new HashMap();

    private AdRegistry() {
    }
}
