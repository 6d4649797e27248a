package navigation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import app.util.BitmapLoader;
import com.tortadex.wallpaper.LiveWallpaperServices;
import com.tortadex.wallpaper.WallpaperItem;

/**
 * The store screens' last step in onDestroy: the input method manager keeps the focused views of
 * the last window that had the keyboard, so a destroyed store screen would stay in memory through
 * them; release drops those that belong to the given screen. Also the live wallpaper items' local
 * store: where a downloaded item is unpacked, its files, the saved items and the current one.
 */
public final class ThemeNavigator {
    private static final String[] VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private ThemeNavigator() {
    }

    public static void release(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        for (String name : VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(manager);
                if (view instanceof View && ((View) view).getContext() == context) {
                    field.set(manager, null);
                }
            } catch (Throwable e) {
                // This platform version keeps no such field.
            }
        }
    }

    /** Where a live wallpaper item of that name is unpacked: files/live_wallpaper/NAME. */
    public static String getSavePath(Context context, String name) {
        return new File(new File(context.getFilesDir(), "live_wallpaper"), name).getPath();
    }

    /** The item's files, sorted by path: those under path, or under its save path when path is unset. */
    public static ArrayList getFiles(Context context, String path, String name) {
        ArrayList files = new ArrayList();
        collect(new File(TextUtils.isEmpty(path) ? getSavePath(context, name) : path), files);
        Collections.sort(files);
        return files;
    }

    private static void collect(File file, ArrayList files) {
        File[] children = file.listFiles();
        if (children == null) {
            if (file.isFile()) {
                files.add(file.getPath());
            }
            return;
        }
        for (File child : children) {
            collect(child, files);
        }
    }

    public static boolean isEmpty(ArrayList files) {
        return files == null || files.isEmpty();
    }

    /** Records a downloaded live wallpaper item (name to save path) among the saved ones. */
    public static void saveItem(Context context, WallpaperItem item) {
        context.getSharedPreferences("live_wallpaper_items", Context.MODE_PRIVATE).edit()
                .putString(item.name, item.savePath).apply();
    }

    /** Makes the item the live wallpaper's current one and offers the app's live wallpaper to set. */
    public static void applyItem(Context context, WallpaperItem item) {
        context.getSharedPreferences("live_wallpaper_items", Context.MODE_PRIVATE).edit()
                .putString("current_item", item.name).apply();
        BitmapLoader.Companion.openLiveWallpaperChooser(context, LiveWallpaperServices.class);
    }
}
