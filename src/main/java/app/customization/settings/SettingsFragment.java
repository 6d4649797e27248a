package app.customization.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

import java.util.ArrayList;

import app.picker2.PickerOption;
import app.task.callbacks.Callback;

/**
 * The wallpaper section's page of wallpaper sources (the picker's categories): a header, a row per
 * category (a tap opens its picker), and a footer while more may come. The host, the SettingsHost,
 * fetches them when the page is made: each joins the page through the host's selectOption
 * (Callback.onOptionSelected), and the receiver's refresh removes the footer (Callback.onRefresh).
 */
public class SettingsFragment extends ToolbarFragment {
    public final ArrayList<PickerOption> options = new ArrayList<>();
    public SettingsAdapter adapter;
    public boolean footerShown = true;
    public SettingsHost listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context instanceof SettingsHost ? (SettingsHost) context : null;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.wallpaper_categories_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wallpaper_categories, container, false);
        initToolbar(root, false);
        RecyclerView list = root.findViewById(R.id.settings_category_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new SpacingDecoration(this, getResources().getDimensionPixelSize(R.dimen.settings_item_spacing)));
        adapter = new SettingsAdapter(this);
        list.setAdapter(adapter);
        if (listener != null) {
            // Callback answers the categories whatever its kind; 27 is no other role's.
            listener.fetchOptions(new Callback((Object) listener, 27));
        }
        return root;
    }
}
