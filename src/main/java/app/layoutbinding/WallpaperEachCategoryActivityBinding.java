/*
 * Binding for a category screen with a back button, a title and a wallpaper list that binds no
 * data. The dirty flag is its only state: invalidateAll sets it to 1 with a rebind request and
 * executeBindings resets it to 0, each under the instance lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class WallpaperEachCategoryActivityBinding extends EachCategoryBinding {

    /**
     * The toolbar, back, title and list ids map to slots 1 to 4, in that order.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    static {
        idMap = new SparseIntArray();
        WallpaperEachCategoryActivityBinding.idMap.put(R.id.toolbar, 1);
        WallpaperEachCategoryActivityBinding.idMap.put(R.id.back, 2);
        WallpaperEachCategoryActivityBinding.idMap.put(R.id.title_text, 3);
        WallpaperEachCategoryActivityBinding.idMap.put(R.id.category_wallpaper_list, 4);
    }

    public WallpaperEachCategoryActivityBinding(final Object bindingComponent, final View root, final ImageView back, final RecyclerView recyclerView, final TextView title) {
        super(bindingComponent, root, back, recyclerView, title);
    }

    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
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
        return false;
    }

    public boolean setVariable(final int variableId, final Object variable) {
        // Returns true for any id without reading the value.
        return true;
    }
}
