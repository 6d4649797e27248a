/*
 * Holds a single notification row, with icon, app name, time, title and body filled by
 * GroupAdapter on bind. It is used for ungrouped notifications, for groups with one notification
 * and for the children of the expanded group. When the row's inner container is a BlurView and the
 * adapter has a media holder, the constructor gives it a blur drawable from the notification
 * centre view's helper. Taps on the row go to ClickHandler with code 15.
 */
package app.notifications.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ClickHandler;
import app.task.CallbackAdapter;

import com.veldedor.launcher.blur.BlurView;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import com.veldedor.launcher.R;

public final class NotificationItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView appName;
    public final TextView body;
    public final TextView timeText;
    public final TextView titleText;
    public final GroupAdapter adapter;

    public NotificationItemViewHolder(GroupAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = view.findViewById(R.id.nc_item_icon);
        this.body = view.findViewById(R.id.nc_item_body);
        this.appName = view.findViewById(R.id.nc_item_app_name);
        this.timeText = view.findViewById(R.id.nc_item_time);
        this.titleText = view.findViewById(R.id.nc_item_title);

        // Skipped when the layout has no BlurView with this id or mediaHolder is null, so the
        // adapter must set mediaHolder before rows are created for them to get a blur.
        View innerContainer = view.findViewById(R.id.nc_blur_container);
        if (innerContainer instanceof BlurView) {
            CallbackAdapter mediaHolder = adapter.mediaHolder;
            if (mediaHolder != null) {
                BlurView blurView = (BlurView) innerContainer;
                Object target = mediaHolder.target;
                // Throws while the holder is being created if the media holder's target is not a
                // NotificationCenterView.
                NotificationCenterView nc = (NotificationCenterView) target;
                int marginDp = nc.getResources().getDimensionPixelSize(R.dimen.sidebar_news_corner_radius);
                blurView.createBlurDrawable(nc.helper, marginDp);
            }
        }

        // This listener receives the holder itself, so it can reach the adapter and the bound
        // position.
        view.setOnClickListener(new ClickHandler(this, 15));
    }
}
