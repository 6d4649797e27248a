/*
 * Holds the row of a collapsed notification group, with icon, app name, time, title, body and a
 * count of the other notifications, all of which GroupAdapter fills in on bind. When the row's
 * inner container is a BlurView and the adapter has a media holder, the constructor gives that
 * container a blur drawable. The blur uses the notification centre view's helper and a corner size
 * read from resources. Taps on the row go to ActionClickListener with code 12.
 */
package app.notifications.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionClickListener;
import app.task.CallbackAdapter;

import com.veldedor.launcher.blur.BlurView;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import com.veldedor.launcher.R;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView appName;
    public final TextView body;
    public final TextView timeText;
    public final TextView titleText;
    public final TextView countText;
    public final GroupAdapter adapter;

    public GroupViewHolder(GroupAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = view.findViewById(R.id.nc_group_icon);
        this.body = view.findViewById(R.id.nc_group_body);
        this.appName = view.findViewById(R.id.nc_group_app_name);
        this.countText = view.findViewById(R.id.nc_group_count);
        this.timeText = view.findViewById(R.id.nc_group_time);
        this.titleText = view.findViewById(R.id.nc_group_title);

        // The blur is skipped when the layout has no BlurView with this id or when mediaHolder is
        // still null.
        View innerContainer = view.findViewById(R.id.nc_blur_container);
        if (innerContainer instanceof BlurView) {
            CallbackAdapter mediaHolder = adapter.mediaHolder;
            if (mediaHolder != null) {
                BlurView blurView = (BlurView) innerContainer;
                Object target = mediaHolder.target;
                // The cast requires the media holder's target to be a NotificationCenterView; any
                // other target throws while the holder is being created.
                NotificationCenterView nc = (NotificationCenterView) target;
                // getDimensionPixelSize returns whole pixels, so the value passed is in pixels.
                int marginDp = nc.getResources().getDimensionPixelSize(R.dimen.sidebar_news_corner_radius);
                blurView.createBlurDrawable(nc.helper, marginDp);
            }
        }

        view.setOnClickListener(new ActionClickListener(this, 12));
    }
}
