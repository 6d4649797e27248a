package app.notifications.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionClickListener;
import app.task.CallbackAdapter;

import com.veldedor.launcher.blur.BlurView;
import com.veldedor.notificationtoolbar.NotificationCenterView;

/**
 * Row for a collapsed group of several notifications. It shows the group's first notification and
 * the count of the others.
 */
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
        this.icon = view.findViewById(2131363309);
        this.body = view.findViewById(2131363314);
        this.appName = view.findViewById(2131363315);
        this.countText = view.findViewById(2131363316);
        this.timeText = view.findViewById(2131363317);
        this.titleText = view.findViewById(2131363318);

        // The blur backdrop is built only when this view is a BlurView and the adapter has a
        // mediaHolder. Its target must be a NotificationCenterView or the cast throws.
        View innerContainer = view.findViewById(2131364490);
        if (innerContainer instanceof BlurView) {
            CallbackAdapter mediaHolder = adapter.mediaHolder;
            if (mediaHolder != null) {
                BlurView blurView = (BlurView) innerContainer;
                Object target = mediaHolder.target;
                NotificationCenterView nc = (NotificationCenterView) target;
                // This size is in pixels, whatever the variable name says.
                int marginDp = nc.getResources().getDimensionPixelSize(2131167243);
                blurView.createBlurDrawable(nc.helper, marginDp);
            }
        }

        view.setOnClickListener(new ActionClickListener(this, 12));
    }
}
