/*
 * Abstract holder that keeps a RelativeLayout root and a FrameLayout container in public final
 * fields set by the constructor. SetWallpaperActivityBinding builds its dirty-flag logic on top of
 * it.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.binding.BaseBinding;

public abstract class RelativeFrameBinding extends BaseBinding
{
    public final FrameLayout fragmentContainer;
    public final RelativeLayout rootLayout;
    
    public RelativeFrameBinding(final Object o, final View view, final RelativeLayout rootLayout, final FrameLayout fragmentContainer) {
        super(o, view, 0);
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
    }
}
