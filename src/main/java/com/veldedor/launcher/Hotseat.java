package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The dock below the desktop pages: one row of cells for the items of container -101. */
public class Hotseat extends FrameLayout {
    private final CellLayout mContent;
    /** The Launcher the dock belongs to, or null in another context. */
    public final ActivityContext mLauncher = getContext() instanceof ActivityContext ? (ActivityContext) getContext() : null;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new CellLayout(context);
        mContent.setGridSize(LauncherAppState.getInstance(context).getDynamicGrid().getDeviceProfile().numHotseatIcons, 1);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CellLayout getLayout() {
        return mContent;
    }

    /** The hotseat's one page (callers name it the current layout). */
    public CellLayout getCurLayout() {
        return getLayout();
    }
}
