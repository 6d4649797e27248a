/*
 * Binds each AppEntry in apps to a shortcut_item row showing its icon bitmap, its title and a
 * check image that follows its selected flag. A tap flips the flag on the entry itself, so the
 * list's holder reads the user's choices straight from the entries. inflater and apps must be set
 * before rows are created and bound.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

import java.util.ArrayList;

import apps.AppEntry;

/**
 * The app picker's list form (SelectAppsActivity when not paged): one shortcut_item cell per
 * app; a tap flips the app's selected flag and its check mark.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.Holder> {
    public LayoutInflater inflater;
    public ArrayList<AppEntry> apps;
    public RecyclerView recyclerView;
    /** The picker's count callback, kept for the picker. */
    public Object callback;

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView checkbox;
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            checkbox = view.findViewById(R.id.checkbox);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.shortcut_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AppEntry entry = apps.get(position);
        // The entry is stored as the row's tag, so code holding only the view can get its app
        // back.
        holder.itemView.setTag(entry);
        holder.icon.setImageBitmap(entry.icon);
        holder.name.setText(entry.title);
        holder.checkbox.setImageResource(entry.selected ? R.drawable.app_checked : R.drawable.app_unchecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row's image is swapped instead of notifying the adapter, since no
                // other row changes.
                entry.selected = !entry.selected;
                holder.checkbox.setImageResource(entry.selected ? R.drawable.app_checked : R.drawable.app_unchecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null apps list counts as zero rows instead of throwing.
        return apps == null ? 0 : apps.size();
    }
}
