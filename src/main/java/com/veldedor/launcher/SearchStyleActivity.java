package com.veldedor.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldedor.launcher.setting.data.SettingData;

/**
 * Settings' choice of the home search bar's look: its background style (0 to 2 plain bars, 3 and
 * 4 with the date, 5 separate icons, 6 and 7 pictures) and its logo. A choice is saved at once, and
 * the search bar on the desktop restyles itself from the settings.
 */
public class SearchStyleActivity extends Activity {
    public static final int STYLE_COUNT = 8;
    public static final int LOGO_COUNT = 5;

    public RadioGroup styleGroup;
    public RadioGroup logoGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_style);
        styleGroup = findViewById(R.id.search_style_group);
        logoGroup = findViewById(R.id.search_logo_group);
        fill(styleGroup, STYLE_COUNT, R.string.search_style_item, SettingData.getSearchBarBg(this));
        fill(logoGroup, LOGO_COUNT, R.string.search_logo_item, SettingData.getSearchBarLogo(this));
        styleGroup.setOnCheckedChangeListener((group, id) -> {
            SettingData.setSearchBarBg(this, id);
            setResult(RESULT_OK);
        });
        logoGroup.setOnCheckedChangeListener((group, id) -> {
            SettingData.setSearchBarLogo(this, id);
            setResult(RESULT_OK);
        });
    }

    /**
     * One radio button a choice, its id the value saved; the saved one is checked. Both groups use
     * the ids 0 up, so the buttons keep no saved state: a remade screen checks the settings again.
     */
    private void fill(RadioGroup group, int count, int label, int checked) {
        for (int i = 0; i < count; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i);
            button.setSaveEnabled(false);
            button.setText(getString(label, i + 1));
            group.addView(button);
        }
        group.check(checked);
    }
}
