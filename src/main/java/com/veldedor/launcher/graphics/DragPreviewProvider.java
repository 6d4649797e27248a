/*
 * Works out previewPadding for a dragged view from its first non-null compound drawable when the
 * view is a TextView. Because the bounds are first moved to the origin, left and top are 0, so the
 * padding comes out as 2.
 */
package com.veldedor.launcher.graphics;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.veldedor.launcher.PreloadIconDrawable;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Workspace;

public abstract class DragPreviewProvider {
	
  public final int previewPadding;
 
  protected final View mView;
  
  public DragPreviewProvider(View v) {
    new Rect();
    mView = v;
    Resources res = v.getContext().getResources();
    res.getDimensionPixelSize(R.dimen.dragViewOffsetY);
    previewPadding = getDrawableBounds(v);
  }

  private static int getDrawableBounds(View view) {
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      boolean swipeon = Workspace.mSwipeGestureOn;
      Drawable[] drawables = textView.getCompoundDrawables();
      int length = drawables.length;
      Drawable drawable = null;
      
      for (int i = 0; i < length; i++) {
        Drawable d = drawables[i];
        if (d != null) {
          drawable = d;
          break;
        }
      }
      
      Rect bounds = new Rect();
      drawable.copyBounds(bounds);
      // Bounds that are still empty, for example before layout, fall back to the drawable's
      // intrinsic size.
      if (bounds.width() == 0 || bounds.height() == 0) {
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      } else {
        // The bounds move to the origin and keep their size.
        bounds.offsetTo(0, 0);
      }
      if (drawable instanceof PreloadIconDrawable) {
        bounds.inset(0, 0);
      }
      
      return 2 - bounds.left - bounds.top;
    }
    return 2;
  }
}
