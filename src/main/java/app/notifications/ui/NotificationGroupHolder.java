/*
 * Holds the header row shown above an expanded group's children; GroupAdapter sets its label to
 * the app name on bind. Taps on the container go to ActionClickListener2 with code 14, and taps on
 * the icon go to ViewClickListener with code 22. The root swallows all other taps.
 */
package app.notifications.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionClickListener2;
import app.dispatch.ViewClickListener;
import com.veldedor.launcher.R;

public final class NotificationGroupHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final GroupAdapter adapter;

    public NotificationGroupHolder(GroupAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        ImageView icon = view.findViewById(R.id.nc_group_header_icon);
        LinearLayout container = view.findViewById(R.id.nc_group_header_container);
        // The label is the only view kept in a field because binding rewrites nothing else.
        this.label = view.findViewById(R.id.nc_group_header_label);

        view.setOnClickListener(new EmptyClickListener());

        container.setOnClickListener(new ActionClickListener2(this, 14));

        icon.setOnClickListener(new ViewClickListener(this, 22));
    }
}
