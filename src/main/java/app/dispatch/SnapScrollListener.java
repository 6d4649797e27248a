/*
 * Drives the sidebar pager's visual feedback. The dots appear while the list moves and fade out
 * once it rests, each visible page shrinks slightly as it slides, and the dot of the page the snap
 * helper would settle on is highlighted. The listener reads the sidebar's iconBar directly and
 * expects one dot per page, in adapter order.
 */
package app.dispatch;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class SnapScrollListener extends RecyclerView.OnScrollListener {
   public final SidebarWidget sidebar;
   public final PagerSnapHelper snapHelper;

   public SnapScrollListener(SidebarWidget sidebar, PagerSnapHelper snapHelper) {
      this.sidebar = sidebar;
      this.snapHelper = snapHelper;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      SidebarWidget sidebar = this.sidebar;
      // State 0 is idle: after a 100 ms delay the dots fade to invisible over 200 ms. Any dragging
      // or settling state shows them again at once.
      if (newState == 0) {
         sidebar.iconBar.animate().alpha(0.0F).setDuration(200L).setStartDelay(100L).start();
      } else {
         sidebar.iconBar.setAlpha(1.0F);
         sidebar.iconBar.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      int childCount = recyclerView.getChildCount();

      int bottom;
      View child;
      float scale;
      for(int i = 0; i < childCount; ++i) {
         child = recyclerView.getChildAt(i);
         bottom = child.getBottom();
         // Smaller over larger of bottom and height, so the ratio never exceeds 1. Height 1000
         // with bottom 700 gives 0.7, and a page pushed past the top has a negative bottom and a
         // ratio at or below zero.
         scale = (float)Math.min(bottom, child.getHeight()) / (float)Math.max(bottom, child.getHeight());
         // Ratios strictly above 0.5 move halfway toward 1, so 0.7 becomes 0.85 and 0.9 becomes
         // 0.95.
         if (!(scale <= 0.5F) && !(scale >= 1.5F)) {
            if (scale < 1.0F) {
               scale += Math.abs(1.0F - scale) / 2.0F;
            } else {
               scale -= Math.abs(1.0F - scale) / 2.0F;
            }
         }

         // Clamped to between 0.9 and 1.0, so 0.85, and any ratio at or below 0.5, end up at 0.9,
         // while a fully shown page stays at 1.
         scale = Math.max(0.9F, Math.min(scale, 1.0F));
         child.setScaleX(scale);
         child.setScaleY(scale);
      }

      // The snap view's adapter position picks which dot gets full alpha; all other dots drop to
      // half. With no snap view, the dots are left unchanged.
      child = this.snapHelper.findSnapView(recyclerView.getLayoutManager());
      if (child != null) {
         int position = recyclerView.getLayoutManager().getPosition(child);

         for(int i = 0; i < this.sidebar.iconBar.getChildCount(); ++i) {
            SidebarWidget sidebar = this.sidebar;
            if (i == position) {
               scale = 1.0F;
            } else {
               scale = 0.5F;
            }

            sidebar.iconBar.getChildAt(i).setAlpha(scale);
         }
      }

   }
}
