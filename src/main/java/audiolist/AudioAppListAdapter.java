/*
 * A list adapter over a caller-owned list of AudioAppInfo rows. selectedPosition picks the one row
 * whose mark is shown. The adapter never notifies itself, so a caller that changes the list or the
 * selection must notify it before the rows redraw.
 */
package audiolist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldedor.launcher.R;

import java.util.List;

import app.appinfo.AudioAppInfo;

/**
 * Rows of the supported audio apps: icon, label, and a mark on the selected row.
 */
public final class AudioAppListAdapter extends BaseAdapter {
    public final List<AudioAppInfo> apps;
    /**
     * -1 matches no position, so no row is marked until a caller sets it.
     */
    public int selectedPosition = -1;

    public AudioAppListAdapter(List<AudioAppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return this.apps.size();
    }

    @Override
    public Object getItem(int position) {
        return this.apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, which is why the icon, label and mark are all reset below on
        // every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_app, parent, false);
        AudioAppInfo app = this.apps.get(position);
        ((ImageView) row.findViewById(R.id.audio_app_icon)).setImageDrawable(app.icon);
        ((TextView) row.findViewById(R.id.audio_app_label)).setText(app.label);
        // INVISIBLE rather than GONE keeps the mark's space, so rows don't shift when the
        // selection moves.
        row.findViewById(R.id.audio_app_selected).setVisibility(position == this.selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
