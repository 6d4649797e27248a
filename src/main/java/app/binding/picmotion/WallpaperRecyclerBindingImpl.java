/*
 * Adds the data-binding callbacks to the wallpaper recycler binding. invalidateAll raises
 * pendingBits under the instance lock and requests a rebind, hasPendingBindings reads the flag,
 * and executeBindings only clears it, since nothing is bound to the view.
 */
package app.binding.picmotion;

import android.view.View;

import com.tortadex.wallpaper.WallpaperRecyclerView;

public final class WallpaperRecyclerBindingImpl extends WallpaperRecyclerBinding
{
    public long pendingBits;

    public WallpaperRecyclerBindingImpl(Object bindingComponent, View root, WallpaperRecyclerView recyclerView)
    {
        super(bindingComponent, root, recyclerView);
    }

    @Override
    public final void executeBindings()
    {
        synchronized(this)
        {
            this.pendingBits = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingBits != 0L;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            this.pendingBits = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int n2)
    {
        return false;
    }

    /**
     * Accepts any variable id by returning true, without keeping the value.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }
}
