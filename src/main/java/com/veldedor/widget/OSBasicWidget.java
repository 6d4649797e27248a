package com.veldedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherKKWidgetHostView;
import com.veldedor.launcher.blur.BlurDrawable;

/**
 * The base of the card-style desktop widgets: a rounded body (mWidgetContainer) that the widget
 * inflates its layout into, with its title under it. The widget is sized by its cell span
 * (mCellHSpan by mCellVSpan when set, otherwise by the CellLayout); the body takes the widget's
 * size less room for the title, and the subclass measures it again in its own onMeasure.
 */
public abstract class OSBasicWidget extends LauncherKKWidgetHostView {
    public final Launcher mLauncher;
    public final OSWidgetContainer mWidgetContainer;
    public final TextView mWidgetTitleView;
    public int mCellHSpan;
    public int mCellVSpan;
    /** True while the dark colours are shown. */
    public boolean mDark;
    /** The widget's id on the desktop (its favorites row's appWidgetId), set by whoever creates it. */
    public int widgetId;
    /** The style a configurable widget shows (ComposeWidgetView.updateType). */
    public String widgetType = "";

    public OSBasicWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSBasicWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
        mWidgetContainer = new OSWidgetContainer(context);
        addView(mWidgetContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWidgetTitleView = new TextView(context);
        mWidgetTitleView.setTextColor(0xFFFFFFFF);
        mWidgetTitleView.setTextSize(12);
        mWidgetTitleView.setGravity(Gravity.CENTER);
        mWidgetTitleView.setSingleLine(true);
        addView(mWidgetTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        init();
        mWidgetTitleView.setText(getTitle());
    }

    /** The colours are applied each time the widget is put on the desktop, once the subclass has its views. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateColorMode();
    }

    /** The label shown under the widget. */
    public abstract String getTitle();

    /** Builds the widget's body; subclasses inflate their layout into mWidgetContainer here. */
    public void init() {
        mWidgetContainer.setPadding(mWidgetContainer.horizontalPadding, mWidgetContainer.verticalPadding,
                mWidgetContainer.horizontalPadding, mWidgetContainer.verticalPadding);
    }

    /** Applies the light or dark colours; the base takes the title's colour from mDark. */
    public void updateColorMode() {
        mWidgetTitleView.setTextColor(mDark ? 0xFF000000 : 0xFFFFFFFF);
    }

    /** Reloads the data the widget shows. */
    public void refreshData() {
    }

    /** Loads the widget's data (events, weather) into its views. */
    public void updateData() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int titleHeight = 0;
        if (mWidgetTitleView.getVisibility() != View.GONE) {
            mWidgetTitleView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            titleHeight = mWidgetTitleView.getMeasuredHeight();
        }
        LayoutParams lp = (LayoutParams) mWidgetContainer.getLayoutParams();
        lp.width = mWidgetContainer.mWidthMode > 0 ? mWidgetContainer.mWidthMode : width;
        lp.height = mWidgetContainer.mHeightMode > 0 ? mWidgetContainer.mHeightMode : Math.max(0, height - titleHeight);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mWidgetContainer.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int bodyWidth = mWidgetContainer.getMeasuredWidth();
        int bodyHeight = mWidgetContainer.getMeasuredHeight();
        int x = (width - bodyWidth) / 2;
        mWidgetContainer.layout(x, 0, x + bodyWidth, bodyHeight);
        if (mWidgetTitleView.getVisibility() != View.GONE) {
            mWidgetTitleView.layout(0, bodyHeight, width, bodyHeight + mWidgetTitleView.getMeasuredHeight());
        }
    }

    /** The blurred wallpaper behind the body, for the widgets that make one (CompactClockWidget, ShortcutLaunchHolder). */
    public BlurDrawable mBlurDrawable;
}
