/*
 * A binding that exposes the single wallpaper recycler view of its layout; the Impl subclass adds
 * the rebind bookkeeping.
 */
package app.binding.picmotion;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tortadex.wallpaper.WallpaperRecyclerView;

public abstract class WallpaperRecyclerBinding extends ViewDataBinding
{
    public final WallpaperRecyclerView recyclerView;

    public WallpaperRecyclerBinding(Object bindingComponent, View root, WallpaperRecyclerView recyclerView)
    {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}
