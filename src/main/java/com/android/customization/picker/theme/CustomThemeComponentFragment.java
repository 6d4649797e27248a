/*
 * A theme-customization step fragment that lists the options of one OptionCategory. newInstance
 * packs the title, position and resource ids into arguments. onCreate reads the grid flag and
 * takes the category from the host CustomThemeActivity's steps at this fragment's position.
 * onCreateView finds the list and header views, sets the header title, and loads the category's
 * options the first time before passing them on. The host must be a CustomThemeActivity whose
 * steps list holds a StepFactory at that position.
 */
package com.android.customization.picker.theme;


import com.veldedor.launcher.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.loader.LoadCallback;

import options.OptionCategory;

import themes.ThemeManager;

public class CustomThemeComponentFragment extends AppListSettingHost {

    public LoadCallback adapter;
    public OptionCategory category;
    public RecyclerView recyclerView;
    public ThemeManager themeManager;
    public boolean useGrid;

    public static CustomThemeComponentFragment newInstance(CharSequence title, int position, int titleRes,
                                                    int accessibilityRes) {
        CustomThemeComponentFragment fragment = new CustomThemeComponentFragment();
        Bundle args = new Bundle();
        args.putCharSequence("ToolbarFragment.title", title);
        args.putInt("CustomThemeStepFragment.position", position);
        args.putInt("CustomThemeStepFragment.title_res", titleRes);
        args.putInt("CustomThemeStepFragment.accessibility_res", accessibilityRes);
        // This is always written as false, so useGrid is false for every fragment created through
        // newInstance.
        args.putBoolean("CustomThemeComponentFragment.use_grid", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_custom_theme_component;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useGrid = getArguments().getBoolean("CustomThemeComponentFragment.use_grid");
        // The category is looked up by position, so the order of steps must match the positions
        // given to newInstance.
        category = ((StepFactory)((CustomThemeActivity) hostActivity).steps.get(position)).category;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = root.findViewById(R.id.component_list);

        headerContainer = root.findViewById(R.id.themes_header_container);
        TextView headerText = root.findViewById(R.id.survey_question_title);
        headerText.setText(title);

        OptionCategory category = this.category;
        androidx.core.view.l_2 optionsCallback = new androidx.core.view.l_2(this, 5);
        // Options are created and loaded on first access
        if (category.options == null) {
            // The list is assigned before loadOptions, so a later onCreateView finds it non-null
            // and skips loading again.
            category.options = new ArrayList<>();
            category.loadOptions();
        }
        optionsCallback.n(category.options);
        return root;
    }

}
