package com.veldedor.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The menu behind the content. mode says on which side it sits (SlidingMenu.LEFT, RIGHT or
 * LEFT_RIGHT); a positive behindWidth narrows it to that width on its side.
 */
public class CustomViewBehind extends FrameLayout {
    public int mode = SlidingMenu.LEFT;
    public int behindWidth;
    public float scrollScale;
    public View content;
    public boolean childrenEnabled = true;

    public CustomViewBehind(Context context) {
        super(context);
    }

    public void setContent(View view) {
        removeAllViews();
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content != null) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.width = behindWidth > 0 ? behindWidth : LayoutParams.MATCH_PARENT;
            lp.gravity = mode == SlidingMenu.RIGHT ? Gravity.END : Gravity.START;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
