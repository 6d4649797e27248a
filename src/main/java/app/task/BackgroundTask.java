/*
 * Runnable that does one of three jobs picked by kind. Kind 0 pushes weather data into the
 * sidebar's weather view. Kind 1 stores a loaded list in a holder and reports it to a load
 * callback. Any other kind fetches the system wallpaper for a rectangle and hands its bitmap to a
 * decode callback. run casts the constructor's objects according to kind, so callers must pass
 * matching types.
 */
package app.task;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.clockface.ContentProviderHolder;
import loader.LoadCallback;

import com.weather.widget.WeatherData;
import com.weather.widget.WeatherInfo;
import com.veldedor.slidingmenu.lib.SidebarLayoutCustom;

import wallpaper.DecodeCallback;
import wallpaper.Registry;
import wallpaper.WallpaperLoader;

import java.util.List;

public final class BackgroundTask implements Runnable
{
    public final int kind;
    public final Object custom;
    public final Object callback;
    public final Object rectOrItem;

    public BackgroundTask(final Object custom, Object data, final int toKind, final Object callback)
    {
        this.kind = toKind;
        this.custom = custom;
        this.rectOrItem = data;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        final Object callback = this.callback;
        final Object data = this.rectOrItem;
        final Object custom = this.custom;
        float fRight, fBottom;

        switch (this.kind)
        {
            case 0:
                boolean DEBUG_MODE = SidebarLayoutCustom.DEBUG_MODE;
                final SidebarLayoutCustom custom_ = (SidebarLayoutCustom) custom;
                custom_.getClass();
                // Any exception from the weather update is swallowed, so a bad payload leaves the
                // view as it was.
                try
                {
                    custom_.weatherView.updateWeather((WeatherData) data, (WeatherInfo) callback);
                }
                catch (Exception e)
                {
                }
                break;
            case 1:
                final ContentProviderHolder holder = ((ContentProviderHolder) custom);
                holder.items = (List) data;
                final LoadCallback weatherLoadCallback = (LoadCallback) callback;
                // With a null callback the list is only stored; an empty list is reported through
                // onError with a null argument instead of onLoaded.
                if (weatherLoadCallback != null)
                {
                    if (!holder.items.isEmpty())
                        weatherLoadCallback.onLoaded(holder.items);
                    else weatherLoadCallback.onError(null);
                }
                break;
            default:
                final WallpaperLoader instance = ((WallpaperLoader) custom);
                final Point point = instance.getScreenSize();
                final Rect rect = (Rect) data;
                // Offset of the rect within the screen, centred when there is no free space
                int rightGap = point.x - rect.right;
                // With a 1080 px wide screen, a rect from 0 to 900 gives a gap of 180 and fRight
                // 0/180 = 0, aligned left; a rect from 100 to 980 gives 100/200 = 0.5.
                if (rect.left + rightGap == 0) fRight = 0.5f;
                else fRight = (float)rect.left / (rightGap + rect.left);
                int bottomGap = point.y - rect.bottom;
                if (rect.top + bottomGap == 0) fBottom = 0.5f;
                else fBottom = (float)rect.top / (bottomGap + rect.top);
                Drawable drawable;
                // When g.v() returns true, the built-in wallpaper is requested at the rect's size
                // with the computed alignment; otherwise the current wallpaper drawable is used.
                if (com.bumptech.glide.g.v()) drawable = WallpaperManager.getInstance(instance.context).getBuiltInDrawable(rect.width(), rect.height(), false, fRight, fBottom);
                else drawable = WallpaperManager.getInstance(instance.context).getDrawable();
                final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                Registry.deliverBitmap((DecodeCallback) callback, bitmap);
                break;

        }

    }
}
