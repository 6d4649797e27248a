package com.veldedor.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Runs a drag: an image of the dragged view follows the finger over the DragLayer, the drop target
 * under it is told when the drag enters, moves over and leaves it, and the release drops there.
 */
public class DragController {
    /** Told when any drag starts and ends. */
    public interface DragListener {
        void onDragStart(DragSource source, Object info);

        void onDragEnd();
    }

    private final Launcher mLauncher;
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    private final ArrayList<DragListener> mListeners = new ArrayList<>();
    private DropTarget$DragObject mDragObject;
    private DropTarget mLastDropTarget;
    private int mOffsetX;
    private int mOffsetY;
    /** The finger that holds the item, -1 until the drag's first touch event names it. */
    private int mPointerId;
    private final Rect mTmpRect = new Rect();

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    public void addDragListener(DragListener l) {
        mListeners.add(l);
    }

    public boolean isDragging() {
        return mDragObject != null;
    }

    /** Starts dragging v: it hides in place while an image of it follows the touch. */
    public void startDrag(View v, DragSource source, Object dragInfo) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        dragLayer.getViewRectRelativeToSelf(v, mTmpRect);
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // a view draws at its own scroll, which its parent undoes: an icon's centred one-line label scrolls far to the right
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);
        ImageView image = new ImageView(mLauncher);
        image.setImageBitmap(b);
        image.setAlpha(0.8f);
        dragLayer.addView(image, new FrameLayout.LayoutParams(v.getWidth(), v.getHeight()));

        mDragObject = new DropTarget$DragObject();
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;
        mDragObject.originalView = v;
        mDragObject.dragView = image;
        mDragObject.x = mTmpRect.centerX();
        mDragObject.y = mTmpRect.centerY();
        mOffsetX = mDragObject.x - mTmpRect.left;
        mOffsetY = mDragObject.y - mTmpRect.top;
        mPointerId = -1;
        MotionEvent touch = dragLayer.mTouch;
        if (touch != null) {
            // a long press: the drag (its image's middle) begins under the finger that holds the item, not at its middle
            followNearestFinger(touch);
            mDragObject.x = (int) touch.getX(touch.findPointerIndex(mPointerId));
            mDragObject.y = (int) touch.getY(touch.findPointerIndex(mPointerId));
        }
        v.setVisibility(View.INVISIBLE);
        // the rest of the touch is the drag's: the sliding menu above the layer (an edge swipe) takes none of it
        dragLayer.requestDisallowInterceptTouchEvent(true);
        for (DragListener l : new ArrayList<>(mListeners)) {
            l.onDragStart(source, dragInfo);
        }
        handleMove(mDragObject.x, mDragObject.y);
    }

    /** Touch events reach here from the DragLayer for as long as a drag runs. */
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragObject == null) {
            return false;
        }
        if (mPointerId == -1) {
            followNearestFinger(ev);
        }
        int index = Math.max(0, ev.findPointerIndex(mPointerId));
        int x = (int) ev.getX(index);
        int y = (int) ev.getY(index);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerId(ev.getActionIndex()) != mPointerId) {
                    break;
                }
                // fall through: the finger that holds the item lifts, though another stays down
            case MotionEvent.ACTION_UP:
                handleMove(x, y);
                drop(x, y);
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /** Another finger may rest elsewhere (it may have come down first): the drag follows the one nearest the item. */
    private void followNearestFinger(MotionEvent ev) {
        int nearest = 0;
        for (int i = 1; i < ev.getPointerCount(); i++) {
            if (Math.hypot(ev.getX(i) - mDragObject.x, ev.getY(i) - mDragObject.y)
                    < Math.hypot(ev.getX(nearest) - mDragObject.x, ev.getY(nearest) - mDragObject.y)) {
                nearest = i;
            }
        }
        mPointerId = ev.getPointerId(nearest);
    }

    private void handleMove(int x, int y) {
        mDragObject.x = x;
        mDragObject.y = y;
        mDragObject.dragView.setTranslationX(x - mOffsetX);
        mDragObject.dragView.setTranslationY(y - mOffsetY);
        DropTarget target = findDropTarget(x, y);
        if (target != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (target != null) {
                target.onDragEnter(mDragObject);
            }
            mLastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(mDragObject);
        }
    }

    private void drop(int x, int y) {
        DropTarget target = findDropTarget(x, y);
        boolean accepted = false;
        mDragObject.dragComplete = true;
        if (target != null) {
            target.onDragExit(mDragObject);
            if (target.acceptDrop(mDragObject)) {
                target.onDrop(mDragObject);
                accepted = true;
            }
        }
        mDragObject.dragSource.onDropCompleted((View) target, mDragObject, false, accepted);
    }

    public void cancelDrag() {
        if (mDragObject != null) {
            mDragObject.cancelled = true;
            mDragObject.dragComplete = true;
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
            endDrag();
        }
    }

    /**
     * Apps were taken off the desktop: a drag whose icon went with them, or of one of the removed apps (the drawer's
     * copy), ends there, as if cancelled.
     */
    public void onAppsRemoved(java.util.Set<android.content.ComponentName> removed) {
        if (mDragObject != null && (mDragObject.originalView.getParent() == null
                || mDragObject.dragInfo instanceof ItemInfo && ((ItemInfo) mDragObject.dragInfo).intent != null
                && removed.contains(((ItemInfo) mDragObject.dragInfo).intent.getComponent()))) {
            cancelDrag();
        }
    }

    /** A drawer app's copy being dragged (in no list of the model) takes the updated app's new title and icon. */
    public void onAppsUpdated(java.util.List<AppInfo> updated) {
        ShortcutInfo copy = mDragObject != null && mDragObject.dragInfo instanceof ShortcutInfo
                && ((ShortcutInfo) mDragObject.dragInfo).id == ItemInfo.NO_ID ? (ShortcutInfo) mDragObject.dragInfo : null;
        for (AppInfo app : updated) {
            if (copy != null && copy.intent != null && app.componentName.equals(copy.intent.getComponent())) {
                copy.title = app.title;
                copy.setIcon(app.iconBitmap);
            }
        }
    }

    private void endDrag() {
        mLauncher.getDragLayer().removeView(mDragObject.dragView);
        mDragObject.originalView.setVisibility(View.VISIBLE);
        mDragObject = null;
        mLastDropTarget = null;
        for (DragListener l : new ArrayList<>(mListeners)) {
            l.onDragEnd();
        }
    }

    /**
     * The last registered enabled target whose rectangle holds the point; the first one (the
     * workspace, which also takes drops on the hotseat) takes every other point.
     */
    private DropTarget findDropTarget(int x, int y) {
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            View view = (View) target;
            if (!target.isDropEnabled() || !view.isShown()) {
                continue;
            }
            mLauncher.getDragLayer().getViewRectRelativeToSelf(view, mTmpRect);
            if (mTmpRect.contains(x, y)) {
                return target;
            }
        }
        return mDropTargets.isEmpty() ? null : mDropTargets.get(0);
    }
}
