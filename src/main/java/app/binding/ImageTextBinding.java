/*
 * Holds two ImageViews and a TextView in public final fields for its subclasses, always passes 0
 * local fields to ViewDataBinding, and widens setRootTag to public.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final ImageView secondIconView;
    public final TextView titleView;

    public ImageTextBinding(Object _bindingComponent, View _root, ImageView iconView, ImageView secondIconView, TextView titleView) {
        // The count is fixed at 0 here, so subclasses cannot register observable fields through
        // this constructor.
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.secondIconView = secondIconView;
        this.titleView = titleView;
    }

    /** The root tag that the wallpaper module's mapper sets (ViewDataBinding's is protected). */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
