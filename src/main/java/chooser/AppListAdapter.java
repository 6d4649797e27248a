/*
 * Binds the chooser activity's appList, read fresh on every call, into check rows. The chosen apps
 * live in activity.selectedApps as ComponentKeys of component plus user, so the same app under two
 * profiles is chosen separately. A tap toggles membership and rebinds just that row, so its check
 * box follows the set.
 */
package chooser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.AppEntry;

import com.midelor.compat.ComponentKey;
import com.veldedor.launcher.compat.UserHandleCompat;
import com.veldedor.launcher.R;
import com.welrovan.select.activities.ChoseAppsActivity;

/**
 * The app chooser's list: each app with its icon, title and check mark; a tap adds the app to the
 * chosen apps or takes it out. While maxSelect apps are chosen, another is refused with a toast.
 */
public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ChoseAppsActivity activity;

    public AppListAdapter(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_select_app_item, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppEntry entry = (AppEntry) activity.appList.get(position);
        // selectedApps is queried with this key both when binding and in the tap handler.
        ComponentKey key = new ComponentKey(entry.componentName, UserHandleCompat.fromUser(entry.user));
        View row = holder.itemView;
        ((ImageView) row.findViewById(R.id.lib_select_app_icon)).setImageBitmap(entry.icon);
        ((TextView) row.findViewById(R.id.lib_select_app_title)).setText(entry.title);
        CheckBox check = row.findViewById(R.id.lib_select_app_check);
        // The check state is set on every bind because rows are recycled.
        check.setChecked(activity.selectedApps.contains(key));
        // The listener captures this bind's key, so a tap acts on the app bound to the row most
        // recently.
        row.setOnClickListener(v -> {
            if (activity.selectedApps.contains(key)) {
                activity.selectedApps.remove(key);
            } else if (activity.selectedApps.size() >= activity.maxSelect) {
                Toast.makeText(activity, activity.getString(R.string.lib_select_max_apps, activity.maxSelect),
                        Toast.LENGTH_SHORT).show();
                return;
            } else {
                activity.selectedApps.add(key);
            }
            // Uses the holder's current position rather than the captured one, since the row may
            // have moved since binding.
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // Reports an empty list while the activity's list is still null.
        return activity.appList == null ? 0 : activity.appList.size();
    }
}
