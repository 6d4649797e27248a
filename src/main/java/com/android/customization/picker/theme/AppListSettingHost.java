package com.android.customization.picker.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One step of the custom theme editor (a component choice or the name step), shown in the editor's
 * step container. The step factories hand it its title ("ToolbarFragment.title") and its place in
 * the editor's steps ("CustomThemeStepFragment.position"); subclasses give the layout.
 */
public abstract class AppListSettingHost extends Fragment {
    public Activity hostActivity;
    public int position;
    public CharSequence title;
    /** Set by a subclass's onCreateView when its layout has a header container. */
    public ViewGroup headerContainer;

    public abstract int getLayoutResId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getCharSequence("ToolbarFragment.title");
            position = args.getInt("CustomThemeStepFragment.position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }
}
