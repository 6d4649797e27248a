package navigation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * The store screens' last step in onDestroy: the input method manager keeps the focused views of
 * the last window that had the keyboard, so a destroyed store screen would stay in memory through
 * them; release drops those that belong to the given screen.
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
}
