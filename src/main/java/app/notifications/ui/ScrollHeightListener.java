/*
 * Scroll listener that sets the notification center's drag handle height each time the scroll
 * state changes. The height is 40dp while the list can still scroll down and 60dp once it has
 * reached the bottom.
 */
package app.notifications.ui;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.Utilities;
import com.veldedor.notificationtoolbar.NotificationCenterView;

public final class ScrollHeightListener extends RecyclerView.OnScrollListener {
   public final NotificationCenterView centerView;

   public ScrollHeightListener(NotificationCenterView centerView) {
      this.centerView = centerView;
   }

   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      NotificationCenterView centerView = this.centerView;
      super.onScrollStateChanged(recyclerView, newState);

      try {
         // The cast requires the handle's parent to be a RelativeLayout. Other params, or a
         // missing handle, throw, and the exception is only logged.
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)centerView.dragHandle.getLayoutParams();
         DisplayMetrics metrics;
         // A direction of 1 tests downward scrolling; reaching the end of the list picks the
         // taller height.
         if (recyclerView.canScrollVertically(1)) {
            metrics = centerView.getResources().getDisplayMetrics();
            params.height = Utilities.pxFromDp(40.0F, metrics);
         } else {
            metrics = centerView.getResources().getDisplayMetrics();
            params.height = Utilities.pxFromDp(60.0F, metrics);
         }

         // Setting the params again is what makes the new height take effect in the next layout.
         centerView.dragHandle.setLayoutParams(params);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
   }
}
