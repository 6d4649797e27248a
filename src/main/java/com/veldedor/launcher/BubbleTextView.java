package com.veldedor.launcher;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A desktop icon: the app's icon above its label, tagged with its ShortcutInfo. */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.WHITE);
        setShadowLayer(2f, 0f, 1f, Color.BLACK);
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        DeviceProfile grid = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile();
        applyIconAndTitle(info.getIcon(iconCache), info, grid.iconSizePx, grid.iconTextSizePx);
        // the desktop label colour (white unless the automatic colour mode or a theme set another)
        setTextColor(com.veldedor.launcher.setting.data.SettingData.getDesktopIconLabelColor(getContext()));
    }

    /** A drawer icon: the app's icon above its label, tagged with its AppInfo. */
    public void applyFromAppInfo(AppInfo info) {
        DeviceProfile grid = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile();
        applyIconAndTitle(info.iconBitmap, info, grid.allAppsIconSizePx, grid.allAppsIconTextSizePx);
        setTextColor(com.veldedor.launcher.setting.data.SettingData.getDrawerIconLabelColor(getContext()));
    }

    /** The icon at the given size above the item's title, tagged with the item. */
    private void applyIconAndTitle(android.graphics.Bitmap bitmap, ItemInfo info, int iconSizePx, int textSizePx) {
        DeviceProfile grid = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile();
        FastBitmapDrawable icon = new FastBitmapDrawable(bitmap);
        icon.setBounds(0, 0, iconSizePx, iconSizePx);
        setCompoundDrawables(null, icon, null, null);
        setCompoundDrawablePadding(grid.edgeMarginPx / 2);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        setText(info.title);
        setTag(info);
        setContentDescription(info.title);
    }

    /** The unread count the notification listener gives the app; 0 shows no badge. */
    private int mBadgeCount;

    public void setBadgeCount(int count) {
        if (mBadgeCount != count) {
            mBadgeCount = count;
            invalidate();
        }
    }

    public int getBadgeCount() {
        return mBadgeCount;
    }

    /** Draws the unread count in a red circle at the icon's top right corner. */
    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        android.graphics.drawable.Drawable icon = getCompoundDrawables()[1];
        if (mBadgeCount <= 0 || icon == null) {
            return;
        }
        float radius = icon.getBounds().width() / 5f;
        // the label's own scroll moves the canvas too (a centred single line scrolls far to the right)
        float cx = getScrollX() + (getWidth() + icon.getBounds().width()) / 2f - radius / 2f;
        float cy = getScrollY() + getPaddingTop() + radius;
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 1.2f);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        canvas.drawText(mBadgeCount > 99 ? "99+" : String.valueOf(mBadgeCount), cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
    }

    /** The press animation while one runs (Folder$11 branch 1 ends it). */
    android.animation.ValueAnimator mPressAnimator;

    static android.animation.ValueAnimator getPressAnimator(BubbleTextView view) {
        return view.mPressAnimator;
    }

    /** Ends the press animation: the icon is back at its own size. */
    static void resetPressAnimation(BubbleTextView view) {
        view.mPressAnimator = null;
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    /** Where the icon was last seen in its window (PagedView$1's bounce check fills it). */
    private final int[] mWindowLocation = new int[2];
    /** Whether the icon bounced since it last came on screen. */
    private boolean mBounceShown;

    static int[] getWindowLocation(BubbleTextView view) {
        return view.mWindowLocation;
    }

    static boolean isBounceShown(BubbleTextView view) {
        return view.mBounceShown;
    }

    static void setBounceShown(BubbleTextView view, boolean shown) {
        view.mBounceShown = shown;
    }
}
