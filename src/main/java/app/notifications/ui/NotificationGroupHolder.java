package app.notifications.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionClickListener2;
import app.dispatch.ViewClickListener;

/**
 * Header row of the expanded group. The adapter sets label to the upper-cased app name of
 * groups.get(expandedGroup).
 */
public final class NotificationGroupHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final GroupAdapter adapter;

    public NotificationGroupHolder(GroupAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        ImageView icon = view.findViewById(2131363310);
        LinearLayout container = view.findViewById(2131363311);
        this.label = view.findViewById(2131363312);

        view.setOnClickListener(new EmptyClickListener());

        container.setOnClickListener(new ActionClickListener2(this, 14));

        // The icon and container have their own listeners, so taps on them do not reach the root's
        // listener.
        icon.setOnClickListener(new ViewClickListener(this, 22));
    }
}
