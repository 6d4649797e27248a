/*
 * start builds five endless ValueAnimators once, each with a staggered delay and an
 * ArrayValueUpdateListener kept in the listeners map under that animator. It then attaches those
 * listeners and starts every animator unless the set is already started. draw lays out the bars
 * from the bounds cached by onBoundsChange and stretches each bar by its entry in scales, so
 * listeners must exist before start and scales must hold five values before drawing. stop detaches
 * the listeners and ends the animators.
 */
package app.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import ui.listeners.ArrayValueUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// Loading indicator of five rounded bars whose heights pulse one after another.
public final class BarsLoadingDrawable extends Drawable implements Animatable {
  public static final Rect TEMP_RECT = new Rect();
  public ArrayList animators;
  public HashMap listeners;
  public float[] scales;
  public boolean initialized;
  public Rect bounds;
  public Paint paint;
  public int alpha;

  public void draw(Canvas canvas) {
    Paint paint = this.paint;
    // Splits the width into 11 units with integer division, and bar i covers units 2i+1 to 2i+2.
    // For a width of 110, ca is 10 and the bars span 10–20, 30–40, 50–60, 70–80 and 90–100.
    float ca = (float) (bounds.width() / 11);

    for (int i = 0; i < 5; ++i) {
      canvas.save();
      float centerY = (float) (bounds.height() / 2);
      canvas.translate((float) (i * 2 + 2) * ca - ca / 2, centerY);
      canvas.scale(1.0f, scales[i]);
      // Before scaling, each bar is 80% of the height and centred on the middle line, so a scale
      // of 0.4 shrinks it toward that line.
      canvas.drawRoundRect(new RectF(-ca / 2, -bounds.height() / 2.5F, ca / 2, bounds.height() / 2.5F), 5.0f, 5.0f, paint);
      canvas.restore();
    }
  }

  public int getAlpha() {
    return alpha;
  }

  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  // Only the first animator is consulted; all of them run together.
  public boolean isRunning() {
    boolean retval = false;
    for (Object o : animators) {
      return ((ValueAnimator) o).isRunning();
    }
    return retval;
  }

  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  public void setColorFilter(ColorFilter colorFilter) {
  }

  public void start() {
    if (!this.initialized) {
      ArrayList animatedList = new ArrayList();
      long[] delays = new long[]{100L, 200L, 300L, 400L, 500L};

      for (int index = 0; index < 5; ++index) {
        // Each animator goes 1.0 to 0.4 and back over 1000 ms and repeats forever, since -1 is
        // ValueAnimator.INFINITE. The 100 to 500 ms delays make each bar trail the one before it
        // by 100 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0F, 0.4F, 1.0F});
        animator.setDuration(1000L);
        animator.setRepeatCount(-1);
        animator.setStartDelay(delays[index]);
        this.listeners.put(animator, new ArrayValueUpdateListener(index, 1, this));
        animatedList.add(animator);
      }

      this.animators = animatedList;
      this.initialized = true;
    }

    if (this.animators != null) {
      boolean startAnimators = true;

      // Only the first animator tells whether the set is already started.
      for (Object o : this.animators) {
        if (((ValueAnimator) o).isStarted()) {
          startAnimators = false;
        }
        break;
      }

      if (startAnimators) {
        for (int index = 0; index < this.animators.size(); ++index) {
          ValueAnimator animation = (ValueAnimator) this.animators.get(index);
          ValueAnimator.AnimatorUpdateListener listener = (ValueAnimator.AnimatorUpdateListener) this.listeners.get(animation);
          if (listener != null) {
            animation.addUpdateListener(listener);
          }
          animation.start();
        }
        invalidateSelf();
      }
    }
  }

  public void stop() {
    if (this.animators != null) {
      for (Object o : this.animators) {
        ValueAnimator animator = (ValueAnimator) o;
        if (animator != null && animator.isStarted()) {
          // Listeners are removed before end(), so the jump to the end value never reaches them. A
          // later start adds them back from the map, because initialized keeps the animators from
          // being rebuilt.
          animator.removeAllUpdateListeners();
          animator.end();
        }
      }
    }
  }
}
