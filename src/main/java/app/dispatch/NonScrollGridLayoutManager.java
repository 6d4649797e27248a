/*
 * A grid layout manager that always refuses vertical scrolling, so the list never scrolls by
 * itself.
 */
package app.dispatch;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonScrollGridLayoutManager extends GridLayoutManager {
   @Override
   public final boolean canScrollVertically() {
      return false;
   }

   public NonScrollGridLayoutManager(Context context, int spanCount) {
      super(context, spanCount);
   }
}
