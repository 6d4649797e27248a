package choseapps;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

/**
 * A row of the app chooser (ChoseAppsActivity, layout lib_select_app_item), whose check box
 * ColorPickerConfirmListener kind 2 reads when the row is tapped.
 */
public final class AppHolder extends RecyclerView.ViewHolder {
    public final Views views;

    public AppHolder(View row) {
        super(row);
        views = new Views(row);
    }

    /** The row's views. */
    public static final class Views {
        public final CheckBox checkBox;

        Views(View row) {
            checkBox = row.findViewById(R.id.lib_select_app_check);
        }
    }
}
