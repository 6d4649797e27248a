/*
 * Abstract holder that keeps a container LinearLayout, an ImageView and a TextView in public final
 * fields, each set once in the constructor. Subclasses such as ThemePreviewItemBinding supply the
 * binding logic.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.BaseBinding;

public abstract class ItemHeaderBinding extends BaseBinding
{
    public final LinearLayout containers;
    public final ImageView icons;
    public final TextView labels;
    
    public ItemHeaderBinding(final Object o, final View view, final LinearLayout containers, final ImageView icons, final TextView labels) {
        super(o, view, 0);
        this.containers = containers;
        this.icons = icons;
        this.labels = labels;
    }
}
