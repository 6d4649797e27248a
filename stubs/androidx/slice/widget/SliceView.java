/* Stand-in for androidx.slice's SliceView (androidx.slice:slice-view), which no registry here serves:
   only the members the app calls. It takes the mode, scroll flag and slices it is given and draws
   nothing of them (no slice renderer here). */
package androidx.slice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

public class SliceView extends FrameLayout implements Observer<Object> {
    public SliceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
    }

    public void setScrollable(boolean scrollable) {
    }

    @Override
    public void onChanged(Object slice) {
    }
}
