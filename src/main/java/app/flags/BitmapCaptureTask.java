/*
 * Runnable with two modes picked by kind. Kind 0 passes the String in input and a Bundle in
 * output, created if absent, to an external call and hands that call's result to an optional
 * ResultCallback. Kind 1 snapshots a View into a Bitmap stored in the BitmapHolder's host field,
 * then unlocks the LockState so a thread waiting on the capture can resume.
 */
package app.flags;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

import app.store.ui.BitmapHolder;
import app.sync.LockState;

public final class BitmapCaptureTask implements Runnable {
    public final int kind;
    public Object input;
    public Object output;
    public Object callback;

    /**
     * Capture mode: lockState is unlocked when run ends, even if drawing throws.
     */
    public BitmapCaptureTask(View view, BitmapHolder bitmapHolder, LockState lockState) {
        this.kind = 1;
        this.input = view;
        this.output = bitmapHolder;
        this.callback = lockState;
    }

    /**
     * Call mode: input, output and callback start null; input must hold a String or null and
     * callback a ResultCallback or null before run, since both are cast.
     */
    public BitmapCaptureTask() {
        this.kind = 0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Stays null when the call throws IOException, so the callback then receives null.
                String result = null;
                try {
                    if (this.output == null) {
                        this.output = new Bundle();
                    }
                    result = com.bumptech.glide.g.n((String) this.input, (Bundle) this.output);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((Bundle) this.output).toString();
                ResultCallback resultCallback = (ResultCallback) this.callback;
                if (resultCallback != null) {
                    resultCallback.back(result);
                }
                return;
            }
            default:
                LockState lockState = (LockState) this.callback;
                View view = (View) this.input;
                try {
                    view.clearFocus();
                    view.setPressed(false);
                    // Drawing-cache flags are saved here and restored after the capture so the
                    // view's own settings are left as they were.
                    boolean willNotCacheDrawing = view.willNotCacheDrawing();
                    view.setWillNotCacheDrawing(false);
                    int drawingCacheBackgroundColor = view.getDrawingCacheBackgroundColor();
                    view.setDrawingCacheBackgroundColor(0);
                    // A cache built with a non-zero background color is discarded so the rebuild
                    // uses the transparent background just set.
                    if (drawingCacheBackgroundColor != 0) {
                        view.destroyDrawingCache();
                    }
                    view.buildDrawingCache();
                    Bitmap drawingCache = view.getDrawingCache();
                    if (drawingCache != null) {
                        ((BitmapHolder) this.output).host = Bitmap.createBitmap(drawingCache);
                    } else {
                        // no drawing cache: draw the view into a fresh bitmap instead
                        int measuredWidth = view.getMeasuredWidth();
                        int measuredHeight = view.getMeasuredHeight();
                        // An unmeasured or zero-size view yields a null host rather than a bitmap.
                        if (measuredWidth <= 0 || measuredHeight <= 0) {
                            ((BitmapHolder) this.output).host = null;
                        } else {
                            Bitmap createBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(createBitmap);
                            view.draw(canvas);
                            // Detaches the bitmap from the canvas once drawing is done.
                            canvas.setBitmap(null);
                            ((BitmapHolder) this.output).host = createBitmap;
                        }
                    }
                    view.destroyDrawingCache();
                    view.setWillNotCacheDrawing(willNotCacheDrawing);
                    view.setDrawingCacheBackgroundColor(drawingCacheBackgroundColor);
                    return;
                } finally {
                    lockState.unlock();
                }
        }
    }
}
