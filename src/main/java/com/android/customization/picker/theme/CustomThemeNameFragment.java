/*
 * Inflates its step layout, sets the step title taken from its arguments and keeps the name field
 * for the editor to read.
 */
package com.android.customization.picker.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldedor.launcher.R;

/**
 * The custom theme editor's last step: the user names the theme; the editor's apply button reads
 * nameInput.
 */
public class CustomThemeNameFragment extends AppListSettingHost {
    public EditText nameInput;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_custom_theme_name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate has already read title from the arguments, because it runs before onCreateView.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) root.findViewById(R.id.custom_theme_step_title)).setText(title);
        // nameInput is null until the view exists and is replaced whenever the view is recreated.
        nameInput = root.findViewById(R.id.custom_theme_name);
        return root;
    }
}
