/*
 * Holds a label and an icon view for one calendar cell; the constructor only passes the view to
 * the base class and leaves both fields null.
 */
package app.dispatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CalendarDayHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public ImageView icon;

    public CalendarDayHolder(View paramView)
    {
        super(paramView);
    }
}
