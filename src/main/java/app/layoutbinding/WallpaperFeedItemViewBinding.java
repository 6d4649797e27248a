/*
 * Binding for a wallpaper feed item that binds no data. It passes the like button, like count,
 * badge, thumbnail and container straight to WallpaperFeedItemBinding and keeps only a dirty flag.
 * invalidateAll sets the flag to 1 and requests a rebind, executeBindings clears it, and both hold
 * the instance lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.veldedor.launcher.R;

public final class WallpaperFeedItemViewBinding extends WallpaperFeedItemBinding {

    /**
     * Five feed-item ids mapped to slots 1 to 5.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    static {
        idMap = new SparseIntArray();
        WallpaperFeedItemViewBinding.idMap.put(R.id.wallpaper_feed_image_third, 1);
        WallpaperFeedItemViewBinding.idMap.put(R.id.item_badge, 2);
        WallpaperFeedItemViewBinding.idMap.put(R.id.wallpaper_feed_container, 3);
        WallpaperFeedItemViewBinding.idMap.put(R.id.wallpaper_feed_image_first, 4);
        WallpaperFeedItemViewBinding.idMap.put(R.id.wallpaper_feed_text, 5);
    }

    public WallpaperFeedItemViewBinding(final Object bindingComponent, final View root, final ImageView likeButton, final TextView likeCount, final ImageView badge, final ImageView thumbnail, final LinearLayout container) {
        super(bindingComponent, root, likeButton, likeCount, badge, thumbnail, container);
    }

    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        // Non-zero means invalidateAll has run since the last executeBindings.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
