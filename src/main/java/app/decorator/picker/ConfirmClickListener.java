package app.decorator.picker;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.customization.settings.PermissionFragment;
import com.android.customization.model.decorator.IconDecOption;

/**
 * The icon decorator picker's row in single-select mode: the tapped row's option becomes the one
 * chosen (the only one), the rows show it, and the edit sheet opens on it, as OptionClickListener
 * does for one icon in multi-select mode.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final IconOptionAdapter adapter;
    public final IconDecOption option;
    public final int position;

    public ConfirmClickListener(IconOptionAdapter adapter, IconDecOption option, int position) {
        this.adapter = adapter;
        this.option = option;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ListLoader section = adapter.section;
        section.selectedOption = option;
        section.selectedOptions.clear();
        section.selectedOptions.add(option);
        ListLoader.scheduleRefresh(section);
        adapter.notifyDataSetChanged();
        PermissionFragment.showIconEditSheet(((AppCompatActivity) section.activity).getSupportFragmentManager(), 0,
                section.optionsListener);
    }
}
