/*
 * Holds the dim row of the notification list: taps on its icon go to ActionClickListener2 with
 * code 15, and taps elsewhere on the row are swallowed.
 */
package app.notifications.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionClickListener2;
import com.veldedor.launcher.R;


public final class DimViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final GroupAdapter adapter;

    public DimViewHolder(GroupAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = view.findViewById(R.id.nc_dim_icon);
        // An empty listener still makes the row clickable, so taps on it are consumed and reach
        // nothing else.
        view.setOnClickListener(new EmptyClickListener());
        this.icon.setOnClickListener(new ActionClickListener2(this, 15));
    }
}
