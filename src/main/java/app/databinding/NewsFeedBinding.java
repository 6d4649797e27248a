/*
 * Abstract binding base that keeps final references to a RelativeLayout, a custom news view, a
 * ProgressBar, a NestedScrollView and a TBLClassicUnit from one layout, each set once in the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.example.search.view.TaboolaNewsView;
import com.taboola.android.TBLClassicUnit;

public abstract class NewsFeedBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final RelativeLayout container;
    public final TaboolaNewsView newsView;
    public final ProgressBar progress;
    public final NestedScrollView scrollView;
    public final TBLClassicUnit classicUnit;

    static {
        // Assigned here rather than inline, so DEFAULT_VALUE (0) is read from the field at run
        // time instead of being inlined as a constant.
        DEFAULT_VALUE = 0;
    }

    public NewsFeedBinding(Object _bindingComponent, View _root, RelativeLayout container, TaboolaNewsView newsView, ProgressBar progress, NestedScrollView scrollView, TBLClassicUnit classicUnit) {
        // No observable field slots are allocated.
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.newsView = newsView;
        this.progress = progress;
        this.scrollView = scrollView;
        this.classicUnit = classicUnit;
    }
}
