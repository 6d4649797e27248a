/*
 * Draws a bitmap snapshot of a dragged item on the launcher's drag layer and keeps it positioned
 * so that a fixed registration point in the bitmap sits under the finger. show or
 * showTranslationAnimator attach the view; after that, move sets the translation directly, while
 * smoothSnapTo drives the self-reposting step runnable toward the latest touch point. The lift
 * animator in mAnim grows mOffsetX/mOffsetY and the scale, and both positioning paths add those
 * offsets. onDraw can blend toward a second bitmap by mCrossFadeProgress, and remove/animateTo
 * hand the view back to the drag layer for removal or a final placement animation.
 */
package com.veldedor.launcher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.View;

public final class DragView extends View {
    private Bitmap mCrossFadeBitmap;
    private final int[] mTempLoc;
    final ValueAnimator mAnim;

    private final Bitmap mBitmap;
    private DragLayer mDragLayer;
    /**
     * Defaults to the full bitmap bounds set in the constructor.
     */
    private Rect mDragRegion;
    private Point mDragVisualizeOffset;
    private boolean mHasDrawn;
    private float mCrossFadeProgress;
    private float mOffsetX;
    private float mOffsetY;
    private float mInitialScale;
    /**
     * Latest touch point; the smooth-follow runnable reads these fields on each tick.
     */
    int mTouchX;
    int mTouchY;
    /**
     * Largest per-tick move in pixels used by the smooth-follow step.
     */
    int mDelta;
    private Paint mPaint;

    /**
     * Point inside the bitmap kept under the touch, so translation = touch - registration; e.g.
     * touch (300, 500) with registration (40, 40) gives (260, 460).
     */
    private final int mRegistrationX;

    private final int mRegistrationY;
    private final Runnable mSmoothRunnable;

    public DragView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY, int width, int height, float initialScale) {
        super(launcher);
        this.mTempLoc = new int[2];
        this.mDragVisualizeOffset = null;
        this.mDragRegion = null;
        this.mDragLayer = null;
        this.mHasDrawn = false;
        this.mCrossFadeProgress = 0.0f;
        this.mOffsetX = 0.0f;
        this.mOffsetY = 0.0f;
        this.mInitialScale = 1.0f;
        this.mTouchX = 0;
        this.mTouchY = 0;
        this.mDelta = 0;
        this.mSmoothRunnable = new DragView$5(this, 0);
        this.mDragLayer = launcher.getDragLayer();
        this.mInitialScale = initialScale;
        Resources r = getResources();
        float offsetVerticalUnzoomedPlusQuarterWidth = (float) r.getDimensionPixelSize(R.dimen.drag_view_offset_x);
        float offsetVerticalPlusQuarterHeight = (float) r.getDimensionPixelSize(R.dimen.drag_view_offset_y);
        // Ratio that widens the view by drag_view_scale pixels; width 100 and a 20 px dimension
        // give 1.2, so the lift ends at 1.2 times the initial scale.
        float relativeOffset = (((float) r.getDimensionPixelSize(R.dimen.drag_view_scale)) + ((float) width)) / ((float) width);
        setScaleX(initialScale);
        setScaleY(initialScale);
        this.mAnim = LauncherAnimUtils.ofFloat(new float[]{0.0f, 1.0f});
        this.mAnim.setDuration(150);
        this.mAnim.addUpdateListener(new DragView$1(this, offsetVerticalUnzoomedPlusQuarterWidth, offsetVerticalPlusQuarterHeight, initialScale, relativeOffset * initialScale));
        // Copies only the top-left width×height area, so the source bitmap must be at least that
        // large, or createBitmap throws.
        this.mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        this.mDragRegion = new Rect(0, 0, width, height);
        this.mRegistrationX = registrationX;
        this.mRegistrationY = registrationY;
        // The spec is unspecified with size 0, but onMeasure ignores it and reports the bitmap
        // size.
        int ms = MeasureSpec.makeMeasureSpec(0, 0);
        measure(ms, ms);
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the bitmap when it is scaled.
        this.mPaint = new Paint(2);
    }

    /**
     * Later animateTo calls end at the current scale instead of the constructor's value.
     */
    public final void updateInitialScaleToCurrentScale() {
        this.mInitialScale = getScaleX();
    }

    public final void setDragVisualizeOffset(Point p) {
        this.mDragVisualizeOffset = p;
    }

    public final Point getDragVisualizeOffset() {
        return this.mDragVisualizeOffset;
    }

    public final void setDragRegion(Rect r) {
        this.mDragRegion = r;
    }

    public final Rect getDragRegion() {
        return this.mDragRegion;
    }

    public final int getDragRegionTop() {
        return this.mDragRegion.top;
    }

    public final void getDragRegionWidth() {
        this.mDragRegion.width();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // With a cross-fade, the main bitmap draws at alpha 255*(1-progress) and the second at
        // 255*progress; progress 0.25 gives 191 and 63. Without one, the paint keeps whatever
        // alpha was last set.
        float progress = this.mCrossFadeProgress;
        boolean crossFade = progress > 0.0f && this.mCrossFadeBitmap != null;
        this.mHasDrawn = true;
        if (crossFade) {
            int i = 255;
            int alpha = 255;
            if (crossFade) {
                alpha = (int) (255.0f * (1.0f - progress));
            }
            Paint paint = this.mPaint;
            if (crossFade) {
                i = alpha;
            }
            paint.setAlpha(i);
        }
        canvas.drawBitmap(this.mBitmap, 0.0f, 0.0f, this.mPaint);
        if (crossFade) {
            this.mPaint.setAlpha((int) (255.0f * progress));
            canvas.save();
            // Scales the canvas so the second bitmap covers the main bitmap's bounds; a 100 px
            // main width over a 200 px second width gives 0.5.
            canvas.scale(1.0f * ((float) this.mBitmap.getWidth()) / ((float) this.mCrossFadeBitmap.getWidth()), 1.0f * ((float) this.mBitmap.getHeight()) / ((float) this.mCrossFadeBitmap.getHeight()));
            canvas.drawBitmap(this.mCrossFadeBitmap, 0.0f, 0.0f, this.mPaint);
            canvas.restore();
        }
    }

    public final boolean hasDrawn() {
        return this.mHasDrawn;
    }

    @Override
    public final void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // The paint alpha follows the view alpha, so the bitmap is faded by both.
        this.mPaint.setAlpha((int) (255.0f * alpha));
        invalidate();
    }

    public final void setColor(int color) {
        // Color 0 clears the tint; any other color uses SRC_ATOP, which recolors only pixels the
        // bitmap already covers and keeps its transparency.
        if (this.mPaint == null) {
            this.mPaint = new Paint(2);
        }
        if (color != 0) {
            this.mPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else {
            this.mPaint.setColorFilter(null);
        }
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(this.mBitmap.getWidth(), this.mBitmap.getHeight());
    }

    public final void setCrossFadeBitmap(Bitmap crossFadeBitmap) {
        this.mCrossFadeBitmap = crossFadeBitmap;
    }

    public static void setCrossFadeProgress(DragView view, float progress) {
        view.mCrossFadeProgress = progress;
    }

    public static void setOffsetX(DragView view, float f) {
        view.mOffsetX = f;
    }

    public static void setOffsetY(DragView view, float y) {
        view.mOffsetY = y;
    }

    /**
     * Removal is posted to the drag layer, and happens only if the view is attached at the time of
     * the call.
     */
    public final void remove() {
        if (getParent() != null) {
            this.mDragLayer.post(new DeferredAction(this, 2));
        }
    }

    /**
     * Drops the lift offsets, so later move calls place the registration point exactly under the
     * touch.
     */
    public final void resetLayoutParams() {
        this.mOffsetY = 0.0f;
        this.mOffsetX = 0.0f;
        requestLayout();
    }

    public static void removeFromDragLayer(DragView view) {
        view.mDragLayer.removeView(view);
    }

    public static float getOffsetXOf(DragView view) {
        return view.mOffsetX;
    }

    public static float getOffsetYOf(DragView view) {
        return view.mOffsetY;
    }

    public static int getRegistrationXOf(DragView view) {
        return view.mRegistrationX;
    }

    public static int getRegistrationYOf(DragView view) {
        return view.mRegistrationY;
    }

    public static Runnable getSmoothRunnable(DragView view) {
        return view.mSmoothRunnable;
    }

    /**
     * The target top-left is the drop point minus the registration point; the layer animates from
     * the view's current rectangle, passing mInitialScale for both scale arguments.
     */
    public final void animateTo(int toX, int toY, Runnable onCompleteRunnable) {
        this.mTempLoc[0] = toX - this.mRegistrationX;
        this.mTempLoc[1] = toY - this.mRegistrationY;
        float finalScale = this.mInitialScale;
        Rect rect = new Rect();
        this.mDragLayer.getViewRectRelativeToSelf(this, rect);
        this.mDragLayer.animateViewIntoPosition(this, rect.left, rect.top, this.mTempLoc[0], this.mTempLoc[1], 1.0f, finalScale, finalScale, onCompleteRunnable, 0, -1, null);
    }

    /**
     * The layout params are sized to the bitmap and marked customPosition, so the position comes
     * only from the translations set next.
     */
    public final void show(int touchX, int touchY) {
        this.mDragLayer.addView(this);
        this.mTouchX = touchX;
        this.mTouchY = touchY;
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = this.mBitmap.getWidth();
        lp.height = this.mBitmap.getHeight();
        lp.customPosition = true;
        setLayoutParams(lp);
        setTranslationX((float) (touchX - this.mRegistrationX));
        setTranslationY((float) (touchY - this.mRegistrationY));
        post(new Hotseat$1(this, 4));
    }

    public final void showTranslationAnimator(int touchX, int touchY) {
        this.mDragLayer.addView(this);
        this.mTouchX = touchX;
        this.mTouchY = touchY;
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = this.mBitmap.getWidth();
        lp.height = this.mBitmap.getHeight();
        lp.customPosition = true;
        setLayoutParams(lp);
        // Slides into place over 150 ms instead of jumping there like show does.
        animate().translationX((float) (touchX - this.mRegistrationX)).translationY((float) (touchY - this.mRegistrationY)).setDuration(150).start();
        post(new Folder$9(this, 5));
    }

    /**
     * Removing the pending runnable first keeps only one 10 ms follow loop running, however often
     * this is called.
     */
    public final void smoothSnapTo(int touchX, int touchY) {
        this.mTouchX = touchX;
        this.mTouchY = touchY;
        Runnable run = this.mSmoothRunnable;
        removeCallbacks(run);
        post(run);
    }

    public final float getInitialScale() {
        return this.mInitialScale;
    }

    public final float getOffsetY() {
        return this.mOffsetY;
    }

    public final int getRegistrationY() {
        return this.mRegistrationY;
    }

    /**
     * Uses the same target formula as the smooth-follow step, but applies it at once.
     */
    public final void move(int touchX, int touchY) {
        setTranslationX((float) ((touchX - this.mRegistrationX) + ((int) this.mOffsetX)));
        setTranslationY((float) ((touchY - this.mRegistrationY) + ((int) this.mOffsetY)));
    }
}
