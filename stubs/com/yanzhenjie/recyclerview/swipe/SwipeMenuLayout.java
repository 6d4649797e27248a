/* Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), which no registry here serves (and which is built on the old support library): only the members the app calls, on androidx RecyclerView. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An item whose content slides aside to show a menu. */
public class SwipeMenuLayout extends FrameLayout {
    private boolean menuOpen;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The menu is open. */
    public boolean a() {
        return menuOpen;
    }

    /** Closes the menu. */
    public void c() {
        menuOpen = false;
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationX(0);
        }
    }
}
