/*
 * A LinearLayout that, while Launcher.isShowTeachingView is set, reports every touch event as
 * handled without passing it to its children; otherwise it dispatches normally.
 */
package com.veldedor.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.veldedor.launcher.Launcher;

public class BaseContainer extends LinearLayout {

    public  BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (Launcher.isShowTeachingView) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
