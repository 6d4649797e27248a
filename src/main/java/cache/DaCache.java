package cache;

/**
 * The mixed-ads json that DispatchRunnable2 kind 7 reads from the external cache's da_cache/da_mix.json; readers and
 * the loader hold LOCK.
 */
public final class DaCache {
    public static final Object LOCK = new Object();
    public static String mixJson;

    private DaCache() {
    }
}
