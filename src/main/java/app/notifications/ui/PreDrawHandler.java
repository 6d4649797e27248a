/*
 * Pre-draw listener that, before the notification center draws, gives each attached list row's
 * blur container a blur drawable. The drawable is built from the center's helper and a
 * corner-radius dimension. It returns true in every case, so drawing always proceeds.
 */
package app.notifications.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.veldedor.launcher.blur.BlurView;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import com.veldedor.launcher.R;


public final class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener {
   public final int kind;
   public final Object target;

   public PreDrawHandler(NotificationCenterView centerView) {
      this.kind = 0;
      this.target = centerView;
   }

   public final boolean onPreDraw() {
      switch(this.kind) {
      case 0:
         NotificationCenterView centerView = (NotificationCenterView)this.target;
         // Without a helper, no drawable is built.
         if (centerView.helper != null) {
            // Only children currently attached to the recycler view are covered. Rows bound later
            // are handled on a later pre-draw pass.
            for(int index = 0; index < centerView.recyclerView.getChildCount(); ++index) {
               View child = centerView.recyclerView.getChildAt(index).findViewById(R.id.nc_blur_container);
               if (child instanceof BlurView) {
                  int blurSize = centerView.getResources().getDimensionPixelSize(R.dimen.sidebar_news_corner_radius);
                  ((BlurView)child).createBlurDrawable(centerView.helper, blurSize);
               }
            }
         }

         return true;
      default:
         return true;
      }
   }
}
