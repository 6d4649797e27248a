package com.veldedor.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import app.clicks.IconListDismissListener;

/** A list preference whose dialog marks the chosen entry and takes a tap as the choice. */
public class IconListPreference extends ListPreference {
    /** The entry marked in the dialog on show. */
    public static int selectedIndex = -1;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.select_dialog_singlechoice, getEntries());
        selectedIndex = findIndexOfValue(getValue());
        builder.setSingleChoiceItems(adapter, selectedIndex, (dialog, which) -> handleItemClick(this, adapter, dialog, which));
        builder.setNegativeButton(android.R.string.cancel, new IconListDismissListener(1));
        builder.setPositiveButton(null, null);
    }

    /** The tapped entry becomes the value, if the change listener takes it, and the dialog closes. */
    public static void handleItemClick(IconListPreference preference, BaseAdapter adapter, DialogInterface dialog, int which) {
        selectedIndex = which;
        String value = preference.getEntryValues()[which].toString();
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /** The colour that the row shows as its icon (the drawer background style's preview). */
    private int mPreviewColor;

    public void setmPreviewColor(Integer color) {
        mPreviewColor = color;
        refreshPreviewColor();
    }

    /** Shows the preview colour as a small swatch in the row. */
    public void refreshPreviewColor() {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(mPreviewColor);
        swatch.setStroke(1, 0xFF808080);
        int size = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        swatch.setSize(size, size);
        setIcon(swatch);
    }
}
