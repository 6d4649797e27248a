/*
 * Abstract holder that extends ViewDataBinding directly and keeps an avatar image, a circular
 * progress bar, a ConstraintLayout and a title in public final fields. Subclasses such as
 * WpPreviewItemBinding fill these from mapped slots.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welrovan.theme.store.progress.CircleProgressBar;
import com.welrovan.theme.store.view.SafeImageView;

public abstract class ProgressItemBinding extends ViewDataBinding {
    public final SafeImageView avatar;
    public final CircleProgressBar progressBar;
    public final ConstraintLayout root;
    public final TextView title;

    public ProgressItemBinding(final Object bindingComponent, final View root,
            final SafeImageView avatar, final CircleProgressBar progressBar, final ConstraintLayout constraintLayout,
            final TextView title) {
        // The 0 tells ViewDataBinding there are no observable local fields to watch.
        super(bindingComponent, root, 0);
        this.avatar = avatar;
        this.progressBar = progressBar;
        this.root = constraintLayout;
        this.title = title;
    }
}
