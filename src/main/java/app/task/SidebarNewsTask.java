/*
 * Runnable with two jobs chosen by kind. Kind 0 builds a news card with the given margins and adds
 * it to the sidebar's container and card list. Any other kind fetches the system wallpaper and
 * hands its bitmap to a decode callback. In that job the two int arguments serve as the requested
 * wallpaper width and height rather than margins.
 */
package app.task;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldedor.slidingmenu.custom.SidebarTaboolaNews;
import com.veldedor.slidingmenu.lib.SidebarLayoutCustom;

import wallpaper.DecodeCallback;
import wallpaper.Registry;
import wallpaper.WallpaperLoader;

public final class SidebarNewsTask implements Runnable
{
    public final int marginSide;
    public final int marginTop;
    public final int kind;
    public final Object data;
    public final Object context;

    public SidebarNewsTask(final Object context, final int topMargin, final int side, final Object data, final int toKind)
    {
        this.kind = toKind;
        this.context = context;
        this.marginTop = topMargin;
        this.marginSide = side;
        this.data = data;
    }

    @Override
    public void run()
    {
        final Object data = this.data;
        final Object context = this.context;
        switch (this.kind)
        {
            case 0:
                boolean DEBUG_MODE = SidebarLayoutCustom.DEBUG_MODE;
                final SidebarLayoutCustom custom = (SidebarLayoutCustom) context;
                final Context context_ = (Context) data;
                custom.getClass();
                // Full width and wrapped height, with the top margin and equal left and right side
                // margins.
                ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams)lp).topMargin = marginTop;
                ((LinearLayout.LayoutParams)lp).leftMargin = marginSide;
                ((LinearLayout.LayoutParams)lp).rightMargin = marginSide;
                custom.taboolaNews = new SidebarTaboolaNews(context_, null);
                // The same params are set on the view and also passed to addView.
                custom.taboolaNews.setLayoutParams(lp);
                custom.container.addView(custom.taboolaNews, lp);
                // The card refreshes only if its content is stale, then is tracked in cardViews
                // along with the other cards.
                custom.taboolaNews.refreshIfStale();
                custom.cardViews.add(custom.taboolaNews);
                break;
            default:
                final WallpaperManager wallpaperManager = WallpaperManager.getInstance(((WallpaperLoader) context).context);
                // When g.v() returns true, the built-in wallpaper is scaled to fit marginTop by
                // marginSide and centred on both axes; otherwise the current wallpaper drawable is
                // used.
                final Drawable drawable = (!com.bumptech.glide.g.v()) ? wallpaperManager.getDrawable() :
                        wallpaperManager.getBuiltInDrawable(this.marginTop, this.marginSide, true, 0.5f, 0.5f);
                // The manager's cached wallpaper is released after the drawable is obtained, and
                // the drawable's bitmap is still delivered below.
                wallpaperManager.forgetLoadedWallpaper();
                final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                Registry.deliverBitmap((DecodeCallback) data, bitmap);
                break;
        }
    }
}
