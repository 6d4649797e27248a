/*
 * Binding for a wallpaper detail view over a header image, a name text, a related list and a
 * second text, all passed through to StoreHeaderBinding. It binds no data and keeps only a dirty
 * flag, which invalidateAll sets to 1 with a rebind request and executeBindings clears, under the
 * instance lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class WpDetailFragmentBinding extends StoreHeaderBinding {

    /**
     * Slots 1 to 5 for the header, name, feed text, first feed image and related list ids.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    static {
        idMap = new SparseIntArray();
        WpDetailFragmentBinding.idMap.put(R.id.wp_detail_header, 1);
        WpDetailFragmentBinding.idMap.put(R.id.wp_detail_name, 2);
        WpDetailFragmentBinding.idMap.put(R.id.wallpaper_feed_text, 3);
        WpDetailFragmentBinding.idMap.put(R.id.wallpaper_feed_image_first, 4);
        WpDetailFragmentBinding.idMap.put(R.id.wp_detail_related_list, 5);
    }

    public WpDetailFragmentBinding(final Object bindingComponent, final View root, final ImageView imageView, final TextView textView, final RecyclerView recyclerView, final TextView secondTextView) {
        super(bindingComponent, root, imageView, textView, recyclerView, secondTextView);
    }

    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }

        requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and the value is ignored.
        boolean variableSet = true;
        return variableSet;

    }
}
