package com.veldedor.launcher.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The first-run theme step of QuickSettingActivity: one choice per starter theme (the four colour
 * themes the theme store's Mine tab lists), the first chosen at the start.
 */
public class ThemeSelectFragment extends Fragment {
    final ArrayList<ThemeSelectFragment$ThemeInfo> themes = new ArrayList<>();
    /** Starts at QuickSettingActivity.DEFAULT_INDEX, the first theme. */
    int selected = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[][] starters = {{"com.veldedor.launcher.wallpaper_adapter1", "Cherry"},
                {"com.veldedor.launcher.wallpaper_adapter2", "Forest Green"},
                {"com.veldedor.launcher.wallpaper_adapter3", "Violet"},
                {"com.veldedor.launcher.wallpaper_adapter4", "Royal Blue"}};
        themes.clear();
        RadioGroup group = new RadioGroup(inflater.getContext());
        for (int i = 0; i < starters.length; i++) {
            // The same wallpaper drawables the Mine tab sets for these themes.
            int wallpaperId = getResources().getIdentifier("theme_adapater_wallpaper_" + (i + 1), "drawable",
                    inflater.getContext().getPackageName());
            themes.add(new ThemeSelectFragment$ThemeInfo(starters[i][0], starters[i][1], wallpaperId));
            RadioButton button = new RadioButton(inflater.getContext());
            button.setId(View.generateViewId());
            button.setText(starters[i][1]);
            group.addView(button);
            if (i == selected) {
                group.check(button.getId());
            }
            final int index = i;
            button.setOnClickListener(v -> selected = index);
        }
        return group;
    }

    /** The theme chosen now. */
    public ThemeSelectFragment$ThemeInfo getThemeSelected() {
        return themes.get(selected);
    }
}
