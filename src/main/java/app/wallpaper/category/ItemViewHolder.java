package app.wallpaper.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

/**
 * Caches the icon and title views of a category item layout, looked up once by id so that binding
 * does not search the view tree again. The adapter uses it for both type 1 and type 2 rows.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    public ItemViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.category_icon);
        title = itemView.findViewById(R.id.category_title);
    }
}
