/*
 * Sets the wallpaper through WallpaperManager's four-argument setStream, looked up by reflection,
 * so the which flags reach the platform. The null crop hint covers the whole image, and true
 * allows backup. Exceptions thrown inside the call are unwrapped. If the method is missing or
 * inaccessible, the plain base setStream is used instead.
 */
package wallpaper.setter;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveWallpaperSetter extends WallpaperSetter {
    @Override
    public void setStream(InputStream byteArrayInputStream, int which) throws IOException {
        try {
            Method setStream = WallpaperManager.class.getMethod("setStream",
                    new Class[]{InputStream.class, Rect.class, boolean.class, int.class});
            setStream.invoke(wallpaperManager,
                    new Object[]{byteArrayInputStream, null, true, which});
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            // Checked exceptions other than IOException, and Errors, come out wrapped in an
            // IOException.
            throw new IOException(cause);
        } catch (NoSuchMethodException | IllegalAccessException ex) {
            super.setStream(byteArrayInputStream, which);
        }
    }

    public ReflectiveWallpaperSetter(Context context) {
        super(context);
    }
}
