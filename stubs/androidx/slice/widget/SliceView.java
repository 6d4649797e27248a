/* Stand-in for androidx.slice's SliceView (androidx.slice:slice-view), which no registry here serves:
   only the members the app calls. It keeps the mode, scroll flag and last slice it is given and
   draws nothing of the slice (no slice renderer here). */
package androidx.slice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

public class SliceView extends FrameLayout implements Observer<Object> {
    public static final int MODE_SMALL = 1;
    public static final int MODE_LARGE = 2;
    public static final int MODE_SHORTCUT = 3;

    private int mode = MODE_LARGE;
    private boolean scrollable = true;
    private Object slice;

    public SliceView(Context context) {
        super(context);
    }

    public SliceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public void onChanged(Object slice) {
        this.slice = slice;
    }

    public Object getSlice() {
        return slice;
    }
}
