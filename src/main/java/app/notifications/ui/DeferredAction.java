/*
 * Runnable that carries a mode and three objects, and on run performs one of two UI updates. Mode
 * 0 takes a notification center view from a worker's target, replaces its visible and hidden
 * lists, and collapses the open group. Any other mode treats the objects as a wallpaper tile, a
 * load state and the picker activity. It then either selects the tile or removes it and shows a
 * failure toast. The casts in each branch fix which argument types each mode needs.
 */
package app.notifications.ui;

import android.view.ViewGroup;
import android.widget.Toast;

import app.asset.ToolbarState;
import app.feedback.ServiceWorker;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import wallpaper.picker.items.PickerTileInfo;
import wallpaper.picker.items.UriWallpaperInfo;

import java.util.ArrayList;
import com.veldedor.launcher.R;

public final class DeferredAction implements Runnable {
   public final int mode;
   public final Object primary;
   public final Object secondary;
   public final Object tertiary;

   /**
    * The argument order (primary, secondary, mode, tertiary) differs from the field order.
    */
   public DeferredAction(Object primary, Object secondary, int mode, Object tertiary) {
      this.mode = mode;
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }

   public final void run() {
      Object tertiary = this.tertiary;
      Object primary = this.primary;
      Object secondary = this.secondary;
      Throwable error;
      switch(this.mode) {
      case 0:
         // Replaces the notification center's lists and collapses any expanded group
         ServiceWorker worker = (ServiceWorker)primary;
         NotificationCenterView firstView;

         // A failed cast stops the run before any list is touched; the exception is only logged.
         try {
            firstView = (NotificationCenterView)worker.target;
         } catch (Exception e) {
            error = e;
            error.printStackTrace();
            return;
         }

         NotificationCenterView centerView = (NotificationCenterView)worker.target;

         try {
            // Both names refer to worker.target. Clearing before adding makes this a replacement
            // rather than an append.
            firstView.notifications.clear();
            centerView.hiddenItems.clear();
            centerView.notifications.addAll((ArrayList)secondary);
            centerView.hiddenItems.addAll((ArrayList)tertiary);
            int state = NotificationCenterView.DEFAULT_STATE;
            centerView.notifications.size();
            centerView.hiddenItems.size();
            GroupAdapter adapter = centerView.adapter;
            // Setting -1 collapses every group, so an index taken from the old lists is not
            // carried over.
            adapter.expandedGroup = -1;
            adapter.notifyDataSetChanged();
            return;
         } catch (Exception e) {
            error = e;
         }

         error.printStackTrace();
         return;
      default:
         int status = ((ToolbarState)secondary).status;
         PickerTileInfo info = (UriWallpaperInfo)primary;
         WallpaperPickerActivity activity = (WallpaperPickerActivity)tertiary;
         // Only status 2 selects the tile; any other status drops the tile's view.
         if (status == 2) {
            activity.selectTile(info.view);
            activity.updateSelectionState(true);
         } else {
            ViewGroup parent = (ViewGroup)info.view.getParent();
            // A tile that is already detached gets neither a removal nor a toast.
            if (parent != null) {
               parent.removeView(info.view);
               Toast.makeText(activity, R.string.image_load_fail, Toast.LENGTH_SHORT).show();
            }
         }

         return;
      }
   }
}
