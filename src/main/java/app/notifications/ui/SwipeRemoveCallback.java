/*
 * Swipe handler for the notification center list. A swipe removes a single notification, a whole
 * group, or one item of the open group from the GroupAdapter's lists. It cancels the matching
 * system notifications through the listener service when one is connected, then refreshes the
 * adapter. The header, the separator and the open group's own row are left in place. An exception
 * at any step is logged and skips the refresh.
 */
package app.notifications.ui;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;

public final class SwipeRemoveCallback extends ItemTouchHelper.Callback {
   /**
    * This must be set before a swipe; while it is null, swipes change nothing.
    */
   public GroupAdapter host;

   public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
      int swipeFlags;
      // View types 0, 3 and 4 can't be swiped. Every other type gets 48, which is START|END
      // (16|32), so it can be swiped both ways.
      if (holder.getItemViewType() != 0 && holder.getItemViewType() != 3 && holder.getItemViewType() != 4) {
         swipeFlags = 48;
      } else {
         swipeFlags = 0;
      }

      return ItemTouchHelper.Callback.makeMovementFlags(0, swipeFlags);
   }

   public final boolean isItemViewSwipeEnabled() {
      return true;
   }

   /**
    * Drag is off and onMove refuses every move, so swipes are the only gesture handled.
    */
   public final boolean isLongPressDragEnabled() {
      return false;
   }

   public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
      return false;
   }

   public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
      GroupAdapter adapter = this.host;
      if (adapter != null) {
         ArrayList notifications = adapter.notifications;
         Throwable error;
         failed: {
            update: {
               int position;
               int expanded;
               try {
                  // Layout: header, single notifications, separator, groups (an expanded group is followed by its items)
                  position = holder.getAdapterPosition();
                  // Example: with 2 singles and group 1 open holding 2 items, the rows are 0
                  // header, 1-2 singles, 3 separator, 4 group 0, 5 group 1, 6-7 its items and 8
                  // group 2. Swiping 0, 3 or 5 only refreshes.
                  if (position == 0 || position == notifications.size() + 1
                        || adapter.expandedGroup != -1 && position == notifications.size() + 2 + adapter.expandedGroup) {
                     break update;
                  }

                  if (position <= notifications.size()) {
                     // Row 1 maps to index 0 because the header takes position 0.
                     position--;
                     StatusBarNotification notification = (StatusBarNotification)notifications.remove(position);
                     NotificationListenerService service = ShowBadgeListenerService.myService;
                     if (service != null) {
                        // The removal happens whether or not the service is connected; only the
                        // system cancel depends on it.
                        service.cancelNotification(notification.getKey());
                     }
                     break update;
                  }

                  expanded = adapter.expandedGroup;
               } catch (Exception e) {
                  error = e;
                  break failed;
               }

               ArrayList groups = adapter.groups;
               try {
                  // An open index past the end of the groups falls through to the collapsed
                  // mapping below.
                  if (expanded != -1 && groups.size() > adapter.expandedGroup) {
                     int groupStart = notifications.size() + 2;
                     int expandedIndex = adapter.expandedGroup;
                     int expandedPosition = groupStart + expandedIndex;
                     // In the example, expandedPosition is 5 and expandedEnd is 5 + 2 = 7.
                     int expandedEnd = ((GroupItem)groups.get(expandedIndex)).notifications.size() + expandedPosition;
                     if (position < expandedPosition) {
                        // For groups above the open one, row 4 gives 4 - 1 - 2 - 1 = 0.
                        GroupItem group = (GroupItem)groups.remove(position - 1 - notifications.size() - 1);
                        // the open group moves up one place with the groups after the removed one
                        adapter.expandedGroup--;
                        if (ShowBadgeListenerService.myService != null) {
                           for (StatusBarNotification notification : (ArrayList<StatusBarNotification>)group.notifications) {
                              ShowBadgeListenerService.myService.cancelNotification(notification.getKey());
                           }
                        }
                     } else if (position >= expandedPosition && position <= expandedEnd) {
                        // Item rows start one past the group row, so row 7 gives 7 - 1 - 2 - 1 - 1
                        // - 1 = 1, the second item.
                        StatusBarNotification notification = (StatusBarNotification)((GroupItem)groups.get(adapter.expandedGroup)).notifications
                              .remove(position - 1 - notifications.size() - 1 - adapter.expandedGroup - 1);
                        NotificationListenerService service = ShowBadgeListenerService.myService;
                        if (service != null) {
                           service.cancelNotification(notification.getKey());
                        }
                        // the open group's last one gone: the group goes too
                        if (((GroupItem)groups.get(adapter.expandedGroup)).notifications.isEmpty()) {
                           groups.remove(adapter.expandedGroup);
                           // The index no longer names a group, so no group is marked open.
                           adapter.expandedGroup = -1;
                        }
                     } else {
                        // Groups below the open one also skip its item rows, so row 8 gives 8 - 1
                        // - 2 - 1 - 2 = 2.
                        GroupItem group = (GroupItem)groups.remove(position - 1 - notifications.size() - 1
                              - ((GroupItem)groups.get(adapter.expandedGroup)).notifications.size());
                        if (ShowBadgeListenerService.myService != null) {
                           for (StatusBarNotification notification : (ArrayList<StatusBarNotification>)group.notifications) {
                              ShowBadgeListenerService.myService.cancelNotification(notification.getKey());
                           }
                        }
                     }
                     break update;
                  }

                  // With no group open, groups follow the separator directly; with 2 singles, row
                  // 4 becomes 3 and gives 3 - 2 - 1 = 0.
                  position--;
                  GroupItem group = (GroupItem)groups.remove(position - notifications.size() - 1);
                  if (ShowBadgeListenerService.myService != null) {
                     for (StatusBarNotification notification : (ArrayList<StatusBarNotification>)group.notifications) {
                        ShowBadgeListenerService.myService.cancelNotification(notification.getKey());
                     }
                  }
               } catch (Exception e) {
                  error = e;
                  break failed;
               }
            }

            try {
               // This is reached after every removal path and after a protected row.
               adapter.notifyDataSetChanged();
               return;
            } catch (Exception e) {
               error = e;
            }
         }

         error.printStackTrace();
      }

   }
}
