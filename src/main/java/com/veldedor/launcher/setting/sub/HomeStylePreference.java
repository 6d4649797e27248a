/*
 * Two-choice preference that switches between a home screen with an app drawer and a desktop-only
 * home screen. The choice is stored through SettingData.setDisableAllApps. onCreateView finds both
 * clickable containers and their radio buttons and checks the one matching the stored flag. It
 * sends all four clicks to onClick, and onBindView checks the same button again on each bind.
 * onClick sets both buttons by hand and writes the flag, so the display and the stored value
 * change together.
 */
package com.veldedor.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

public class HomeStylePreference extends Preference
    implements View.OnClickListener {

    private ViewGroup homeScreenDesktop;
    private ViewGroup homeScreenDrawer;
    private RadioButton homeScreenDrawerButton;
    private RadioButton homeScreenDesktopButton;

    public HomeStylePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeStylePreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        // The button fields are set in onCreateView, which Preference runs before binding a newly
        // created view. A stored true selects the desktop option, and false selects the drawer
        // option.
        RadioButton button = SettingData.isDisableAllApps(getContext()) ? homeScreenDesktopButton
            : homeScreenDrawerButton;
        button.setChecked(true);
    }

    @Override
    public final View onCreateView(ViewGroup parent) {
        View theView = super.onCreateView(parent);
        homeScreenDesktop = (ViewGroup) theView.findViewById(R.id.home_screen_style_desktop);
        homeScreenDrawer = (ViewGroup) theView.findViewById(R.id.home_screen_style_drawer);
        homeScreenDrawerButton = (RadioButton) theView.findViewById(R.id
            .home_screen_style_drawer_button);
        homeScreenDesktopButton = (RadioButton) theView.findViewById(R.id
            .home_screen_style_desktop_button);
        RadioButton button = SettingData.isDisableAllApps(getContext()) ? homeScreenDesktopButton
            : homeScreenDrawerButton;
        button.setChecked(true);
        RadioGroup homeScreenRadioGroup = (RadioGroup) theView.findViewById
            (R.id.home_screen_radio_group);

        homeScreenDesktop.setOnClickListener(this);
        homeScreenDesktopButton.setOnClickListener(this);
        homeScreenDrawer.setOnClickListener(this);
        homeScreenDrawerButton.setOnClickListener(this);

        // In night mode the whole row gets the container background colour; otherwise the inflated
        // background is left as is.
        if (SettingData.getNightModeEnable(getContext())) {
            theView.setBackgroundColor(getContext().getResources().getColor(R.color
                .home_screen_style_container_bg));
        }

        return theView;
    }

    @Override
    public final void onClick(View view) {
        // The container and its button are handled alike. Both buttons are set explicitly, because
        // a tap on a container never reaches the RadioButton's own checked state.
        if (homeScreenDrawer == view || homeScreenDrawerButton == view) {
            homeScreenDrawerButton.setChecked(true);
            homeScreenDesktopButton.setChecked(false);
            // False keeps the app drawer enabled; the desktop branch below stores true.
            SettingData.setDisableAllApps(getContext(), false);
        } else if (homeScreenDesktop == view || homeScreenDesktopButton == view) {
            homeScreenDrawerButton.setChecked(false);
            homeScreenDesktopButton.setChecked(true);
            SettingData.setDisableAllApps(getContext(), true);
        }
    }
}
