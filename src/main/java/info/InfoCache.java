package info;

import java.util.ArrayList;

/** Info items cached for the whole process; StartupTask touches it before the ad config refresh so it exists first. */
public final class InfoCache {
    public static final ArrayList items = new ArrayList();

    private InfoCache() {
    }
}
