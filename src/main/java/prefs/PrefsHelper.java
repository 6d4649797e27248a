package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import worker.WorkerHandler;

/**
 * Named preference files shared by the app: one cached SharedPreferences and one editor per file.
 * A put is applied at once (visible to readers, written to disk in the background); commit writes
 * every editor synchronously. Its worker handler also runs the tasks that callers post to it.
 */
public final class PrefsHelper {
    private static PrefsHelper sInstance;

    /** The application context. */
    public final Object context;
    /** File name to SharedPreferences. */
    public final Object cache = new HashMap<String, SharedPreferences>();
    /** File name to its editor. */
    public final Object editors = new HashMap<String, SharedPreferences.Editor>();
    public final Object handler;

    private PrefsHelper(Context context) {
        this.context = context;
        this.handler = new WorkerHandler("PrefsHelper");
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        // One per application: a process has one, but a host that starts a new application in the
        // same process (Robolectric, test after test) gets a helper on the new one.
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new PrefsHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public static PrefsHelper get(Context context) {
        return getInstance(context);
    }

    public static PrefsHelper getPrefs(Context context) {
        return getInstance(context);
    }

    /** The default preferences file, the one the settings screens use. */
    public static String getPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static String getPrefName(Context context) {
        return getPrefsName(context);
    }

    public static String getDefaultPrefsName(Context context) {
        return getPrefsName(context);
    }

    public static String getDefaultFileName(Context context) {
        return getPrefsName(context);
    }

    public static String getScope(Context context) {
        return getPrefsName(context);
    }

    @SuppressWarnings("unchecked")
    public synchronized SharedPreferences prefs(String name) {
        HashMap<String, SharedPreferences> map = (HashMap<String, SharedPreferences>) cache;
        SharedPreferences prefs = map.get(name);
        if (prefs == null) {
            prefs = ((Context) context).getSharedPreferences(name, Context.MODE_PRIVATE);
            map.put(name, prefs);
        }
        return prefs;
    }

    @SuppressWarnings("unchecked")
    public synchronized SharedPreferences.Editor edit(String name) {
        HashMap<String, SharedPreferences.Editor> map = (HashMap<String, SharedPreferences.Editor>) editors;
        SharedPreferences.Editor editor = map.get(name);
        if (editor == null) {
            editor = prefs(name).edit();
            map.put(name, editor);
        }
        return editor;
    }

    public void putBoolean(String name, String key, boolean value) {
        edit(name).putBoolean(key, value).apply();
    }

    public void putInt(int value, String name, String key) {
        edit(name).putInt(key, value).apply();
    }

    public void putLong(String name, long value, String key) {
        edit(name).putLong(key, value).apply();
    }

    public void putFloat(String name, String key, float value) {
        edit(name).putFloat(key, value).apply();
    }

    public static void putFloat(SharedPreferences.Editor editor, String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public void putString(String name, String key, String value) {
        edit(name).putString(key, value).apply();
    }

    public void remove(String name, String key) {
        edit(name).remove(key).apply();
    }

    public boolean getBoolean(String name, String key, boolean def) {
        return prefs(name).getBoolean(key, def);
    }

    public int getInt(String name, String key, int def) {
        return prefs(name).getInt(key, def);
    }

    public long getLong(String name, String key, long def) {
        return prefs(name).getLong(key, def);
    }

    public String getString(String name, String key, String def) {
        return prefs(name).getString(key, def);
    }

    /** The stored string, or the string resource defResId when none is stored. */
    public String getString(int defResId, String name, String key) {
        return prefs(name).getString(key, ((Context) context).getString(defResId));
    }

    /** Writes every editor now, on the calling thread. */
    @SuppressWarnings("unchecked")
    public synchronized void commit() {
        for (SharedPreferences.Editor editor : ((HashMap<String, SharedPreferences.Editor>) editors).values()) {
            editor.commit();
        }
    }

    /** Writes every editor on the worker thread. */
    public void apply() {
        ((WorkerHandler) handler).post(this::commit);
    }
}
