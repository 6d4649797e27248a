/*
 * Feeds a RecyclerView notification centre whose rows are, from top to bottom: a clock and media
 * header, one row per ungrouped notification, a dim row and one row per app group. The dim row and
 * the group rows appear only when there is at least one group. At most one group is expanded; its
 * collapsed row is replaced by a header row followed by all of its notifications. getItemCount and
 * getItemViewType derive every row's type from notifications.size(), groups.size() and
 * expandedGroup, and onBindViewHolder repeats the same index arithmetic to find the
 * StatusBarNotification to show. Nothing here changes the lists or expandedGroup, so after any
 * change the RecyclerView must be notified before its next layout.
 */
package app.notifications.ui;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.task.CallbackAdapter;

import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import com.veldedor.launcher.R;

public final class GroupAdapter extends RecyclerView.Adapter {
    public boolean expanded;

    /**
     * The item and group holders cast its target to NotificationCenterView to build their blur;
     * while it is null they skip the blur.
     */
    public CallbackAdapter mediaHolder;
    /**
     * Each element is a GroupItem, and list order is the order of the group rows on screen.
     */
    public ArrayList groups;
    /**
     * StatusBarNotification objects shown as single rows between the header and the dim row.
     */
    public ArrayList notifications;
    public Context context;
    // -1 means that no group is expanded
    public int expandedGroup;

    /**
     * These point at the header's text views; each bind of the header row overwrites them.
     */
    public TextView timeText, dateText;

    /**
     * The media click listeners post their delayed key tasks on this handler.
     */
    public Handler handler;

    /**
     * The header's media container, captured each time the header row is bound.
     */
    public ConstraintLayout container;
    public boolean darkMode;

    /**
     * Every bound text view takes its colour from here, so a change to darkMode shows only after
     * the rows are bound again.
     */
    public final int textColor() {
        if (darkMode) {
            return Color.WHITE;
        } else {
            return 0xFF050505;
        }
    }

    @Override
    public final int getItemCount() {
        // Start with the header row, then add one row per ungrouped notification.
        int size = 1;
        size += notifications.size();
        // Adds the dim row plus one row per group, but only when groups exist.
        if (groups.size() > 0) {
            size += (groups.size() + 1);
        }
        if (expandedGroup == -1) {
            return size;
        } else if (groups.size() > expandedGroup && expandedGroup < 0) {
            return size;
        } else {
            if (groups.size() > expandedGroup) {
                // The expanded group's own row is swapped for its header and its children are
                // added. With 2 ungrouped notifications and 3 groups the count is 7; expanding a
                // group of 4 gives 7 - 1 + 4 + 1 = 11.
                size -= 1;
                return size += ((GroupItem) groups.get(expandedGroup)).notifications.size() + 1;
            } else {
                return size;
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int t = 11;
        // With n = notifications.size(), rows 0, 1 to n and n + 1 are the header, the ungrouped
        // items and the dim row.
        if (position == 0) {
            return 0;
        } else if (position <= notifications.size()) {
            return 1;
        } else if (position == notifications.size() + 1) {
            return 3;
        }
        if (expandedGroup == -1 || groups.size() <= expandedGroup) {
            // With nothing expanded, row p shows group p - n - 2; with n = 2, row 4 is group 0.
            // Type 11 marks a group with a single notification, which is bound like a plain item;
            // type 2 marks a collapsed group.
            position -= 1;
            if (((GroupItem) groups.get(position - notifications.size() - 1)).notifications.size() == 1) {
                return 11;
            } else {
                return 2;
            }
        }
        // a group is expanded: its header comes at ChildsStart, its children follow it
        int ChildsStart = notifications.size() + 1 + 1 + expandedGroup;
        // With n = 2, expandedGroup 1 and 4 children, ChildsStart is 5 and ChildsEnd is 9. Row 4
        // is group 0, row 5 is the header, rows 6 to 9 are the children and row 10 is group 2.
        int ChildsEnd = ChildsStart + ((GroupItem) groups.get(expandedGroup)).notifications.size();
        if (position < ChildsStart) {
            // groups before the expanded one
            if (((GroupItem) groups.get(position - 1 - notifications.size() - 1)).notifications.size() == 1) {
                // t is 11, so groups before the expansion share the types used when nothing is
                // expanded.
                return t;
            } else {
                return 2;
            }
        } else if (position >= ChildsStart && position <= ChildsEnd) {
            //in group
            if (position == ChildsStart) return 4;
            else return 111;
        } else {
            // groups after the expanded one
            if (((GroupItem) groups.get(position - 1 - notifications.size() - 1 - ((GroupItem) groups.get(expandedGroup)).notifications.size())).notifications.size() == 1) {
                // Groups after the expansion get their own types, 1111 and 22, so that binding
                // also subtracts the child count; row 10 gives 10 - 1 - 2 - 1 - 4 = 2.
                return 1111;
            } else {
                return 22;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Types 1, 11, 111 and 1111 share the item layout, and 2, 22 or any unlisted type falls to
        // the group layout, so a new type needs a branch here and in onBindViewHolder.
        View v;
        RecyclerView.ViewHolder r = null;
        if (viewType == 0) { // the clock and media controls header
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_center_header, viewGroup, false);
            r = new NotificationBadgeHolder(this, v);
        } else if (viewType == 3) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_center_dim_row, viewGroup, false);
            r = new DimViewHolder(this, v);
        } else if (viewType == 4) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_center_group_header, viewGroup, false);
            r = new NotificationGroupHolder(this, v);
        } else if (viewType == 1 || viewType == 11 || viewType == 111 || viewType == 1111) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_center_item, viewGroup, false);
            r = new NotificationItemViewHolder(this, v);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_center_group, viewGroup, false);
            r = new GroupViewHolder(this, v);
        }
        return r;
    }

    /**
     * Reads the type stored on the holder instead of recomputing it, and each branch returns, so
     * only one kind of binding runs per call.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //get the type of the view
        final int viewType = holder.getItemViewType();

        // the group header
        if (viewType == 4) {
            // If the package lookup fails, the label keeps whatever text it had before.
            try {
                PackageManager pkgManager = context.getPackageManager();
                // Uses expandedGroup rather than position, because only the expanded group has a
                // header row.
                ApplicationInfo ai = pkgManager.getApplicationInfo(((GroupItem) groups.get(expandedGroup)).packageName, PackageManager.GET_META_DATA);
                String appName = pkgManager.getApplicationLabel(ai).toString().toUpperCase();
                ((NotificationGroupHolder) holder).label.setText(appName);
                ((NotificationGroupHolder) holder).label.setTextColor(textColor());
            } catch (Exception ignored) {
            }
            return;
        }

        if (viewType == 0) {
            // the clock and media controls header
            try {
                // The holder's views are copied into adapter fields, and each new bind of the
                // header replaces them.
                timeText = ((NotificationBadgeHolder) holder).timeText;
                dateText = ((NotificationBadgeHolder) holder).dateText;
                CharSequence nowTime = "";
                // The time reads the current moment through an English-locale calendar. The date
                // uses default-locale weekday and month names in the form weekday, month
                // day-of-month.
                Calendar now = Calendar.getInstance(Locale.ENGLISH);
                now.setTimeInMillis(System.currentTimeMillis());
                nowTime = DateFormat.format("kk:mm", now);
                Calendar instance = Calendar.getInstance();
                String date = ((instance.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + ", ") + instance.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())) + " " + instance.get(Calendar.DAY_OF_MONTH);
                if (timeText != null) {
                    timeText.setText(nowTime.toString());
                }
                if (dateText != null) {
                    dateText.setText(date);
                }
                (expanded ? (NotificationBadgeHolder) holder : (NotificationBadgeHolder) holder).albumArt.setImageResource(R.drawable.nc_album_art_default);

                container = ((NotificationBadgeHolder) holder).container;

                // Without a service instance, binding ends before the media controller is
                // requested.
                if (ShowBadgeListenerService.myService == null) {
                    return;
                }
                ShowBadgeListenerService.getMediaController();
            } catch (Exception ignored) {
            }
            return;
        }

        // single notifications: ungrouped ones, groups with one item and the children of the expanded group
        StatusBarNotification sbn;
        if (viewType == 1 || viewType == 11 || viewType == 111 || viewType == 1111) {

            if (viewType == 1) {
                // a normal notification item
                sbn = (StatusBarNotification) notifications.get(position - 1);
            } else if (viewType == 11) {
                // it is a group, but has only one item, therefore we make it display all of its info
                sbn = (StatusBarNotification) ((GroupItem) groups.get(position - 1 - notifications.size() - 1)).notifications.get(0);
            } else if (viewType == 111) {
                // it is a child of an expanded item, list it all
                sbn = (StatusBarNotification) ((GroupItem) groups.get(expandedGroup)).notifications.get(position - 1 - notifications.size() - 1 - expandedGroup - 1);
            } else {
                // a group with only one item, placed after the expanded group
                sbn = (StatusBarNotification) ((GroupItem) groups.get(position - 1 - notifications.size() - 1 - ((GroupItem) groups.get(expandedGroup)).notifications.size())).notifications.get(0);
            }

            // The title and text keys below are read from Notification.extras.
            Bundle extras = sbn.getNotification().extras;

            //load the icon and package name of the app that dispatched this notification
            try {
                // A failed lookup, such as for a package that is no longer installed, leaves the
                // icon and name from the holder's previous use.
                PackageManager pkgManager = context.getPackageManager();
                Drawable drawable = pkgManager.getApplicationIcon(sbn.getPackageName());
                ((NotificationItemViewHolder) holder).icon.setImageDrawable(drawable);
                ApplicationInfo ai = pkgManager.getApplicationInfo(sbn.getPackageName(), PackageManager.GET_META_DATA);
                String appName = pkgManager.getApplicationLabel(ai).toString().toUpperCase();
                ((NotificationItemViewHolder) holder).appName.setText(appName);
                ((NotificationItemViewHolder) holder).appName.setTextColor(textColor());
            } catch (Exception ignored) {
            }

            //load the notification date and information
            try {
                CharSequence nowTime = "";
                Calendar now = Calendar.getInstance(Locale.ENGLISH);
                now.setTimeInMillis(sbn.getPostTime());
                // The post time is shown in 12-hour form with an AM/PM marker.
                nowTime = DateFormat.format("hh:mm a", now);
                ((NotificationItemViewHolder) holder).timeText.setText(nowTime.toString());
                ((NotificationItemViewHolder) holder).timeText.setTextColor(textColor());

                // displaying the title
                CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
                // getCharSequence returns null for a missing key or a non-text value. Either case,
                // like an empty string, falls back to the big-title extra.
                if (TextUtils.isEmpty(title)) {
                    title = extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
                }
                // the title might be empty, hide it in this case
                if (TextUtils.isEmpty(title)) {
                    ((NotificationItemViewHolder) holder).titleText.setVisibility(View.GONE);
                } else {
                    ((NotificationItemViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                    ((NotificationItemViewHolder) holder).titleText.setText(title);
                    ((NotificationItemViewHolder) holder).titleText.setTextColor(textColor());
                }
                // displaying the body of the notification
                CharSequence body = extras.getCharSequence(Notification.EXTRA_TEXT);
                // The body uses the same fallback, EXTRA_TEXT first and then EXTRA_BIG_TEXT, and
                // is hidden when both are empty.
                if (TextUtils.isEmpty(body)) {
                    body = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
                }
                if (TextUtils.isEmpty(body)) {
                    ((NotificationItemViewHolder) holder).body.setVisibility(View.GONE);
                } else {
                    ((NotificationItemViewHolder) holder).body.setVisibility(View.VISIBLE);
                    ((NotificationItemViewHolder) holder).body.setText(body);
                    ((NotificationItemViewHolder) holder).body.setTextColor(textColor());
                }
            } catch (Exception ignored) {
            }
            return;
        }

        if (viewType == 3) { // Show dim button for the dim/undim action

            ((DimViewHolder) holder).icon.setColorFilter(darkMode ? 0x91000000 : 0x50FFFFFF);

            return;
        }
        // a collapsed group with several notifications: shows its first one and the count of the others
        if (viewType == 2 || viewType == 22) {
            // display the group info
            int correctPosition;
            Bundle extras;
            try {
                if (viewType == 2) {
                    // Same group index arithmetic as in getItemViewType: p - n - 2 for groups
                    // before the expansion, with the child count also subtracted after it.
                    correctPosition = (position - 1 - notifications.size() - 1);
                } else {
                    correctPosition = position - 1 - notifications.size() - 1 - ((GroupItem) groups.get(expandedGroup)).notifications.size();
                }
                sbn = (StatusBarNotification) ((GroupItem) groups.get(correctPosition)).notifications.get(0);

                if (!Utilities.ATLEAST_KITKAT) { // below KitKat only the count of the other notifications is set
                    // Notification.extras, which is read below, is only available from KitKat on,
                    // so older systems show just the count.
                    int notificationGroupCount = ((GroupItem) groups.get(correctPosition)).notifications.size();
                    ((GroupViewHolder) holder).countText.setText((notificationGroupCount - 1)
                            + " " + context.getString(R.string.nc_more_notifications));
                    ((GroupViewHolder) holder).appName.setTextColor(textColor());
                    return;
                }
                extras = sbn.getNotification().extras;
            } catch (Exception ignored) {
                // An index or lookup failure leaves this holder's views as they were.
                return;
            }
            //load the icon and package name of the app that dispatched this notification
            try {
                PackageManager pkgManager = context.getPackageManager();
                Drawable drawable = pkgManager.getApplicationIcon(sbn.getPackageName());
                ((GroupViewHolder) holder).icon.setImageDrawable(drawable);
                ApplicationInfo ai = pkgManager.getApplicationInfo(sbn.getPackageName(), PackageManager.GET_META_DATA);
                String appName = pkgManager.getApplicationLabel(ai).toString().toUpperCase();
                ((GroupViewHolder) holder).appName.setText(appName);
                ((GroupViewHolder) holder).appName.setTextColor(textColor());
            } catch (Exception ignored) {
            }

            //load the notification date and information
            try {
                CharSequence nowTime = "";
                Calendar now = Calendar.getInstance(Locale.ENGLISH);
                now.setTimeInMillis(sbn.getPostTime());
                nowTime = DateFormat.format("hh:mm a", now);
                ((GroupViewHolder) holder).timeText.setText(nowTime.toString());
                ((GroupViewHolder) holder).timeText.setTextColor(textColor());

                // displaying the title
                String title_s = getExtraNonEmptyString(extras, Notification.EXTRA_TITLE);

                // getExtraNonEmptyString also returns null for empty text, so a null check covers
                // both cases.
                if (title_s == null) {
                    title_s = getExtraNonEmptyString(extras, Notification.EXTRA_TITLE_BIG);
                }

                // the title might be empty, hide it in this case
                if (title_s == null) {
                    ((GroupViewHolder) holder).titleText.setVisibility(View.GONE);
                } else {
                    ((GroupViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                    ((GroupViewHolder) holder).titleText.setText(title_s);
                    ((GroupViewHolder) holder).titleText.setTextColor(textColor());
                }
                // displaying the body of the notification
                CharSequence body_cs = null;
                body_cs = getExtraNonEmptyString(extras, Notification.EXTRA_TEXT);
                // fallback option:
                if (TextUtils.isEmpty(body_cs) && Utilities.ATLEAST_LOLLIPOP) {
                    body_cs = getExtraNonEmptyString(extras, Notification.EXTRA_BIG_TEXT);
                }
                if (body_cs == null) {
                    ((GroupViewHolder) holder).body.setVisibility(View.GONE);
                } else {
                    // load the body into this
                    ((GroupViewHolder) holder).body.setVisibility(View.VISIBLE);
                    ((GroupViewHolder) holder).body.setText(body_cs);
                    ((GroupViewHolder) holder).body.setTextColor(textColor());
                }
                // display the number of other notifications dispatched by the same group
                int notificationGroupCount = ((GroupItem) groups.get(correctPosition)).notifications.size();
                ((GroupViewHolder) holder).countText.setText((notificationGroupCount - 1)
                        + " " + context.getString(R.string.nc_more_notifications));
                ((GroupViewHolder) holder).countText.setTextColor(textColor());

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the text value as a String only when it is non-empty. A missing, empty or non-text
     * value gives null.
     */
    private String getExtraNonEmptyString(Bundle extras, String key) {
        String result = null;
        CharSequence value = extras.getCharSequence(key);
        if (!TextUtils.isEmpty(value)) {
            // toString() yields plain text, so any styling spans in the value are dropped.
            result = value.toString();
        }
        return result;
    }

}
