package com.veldedor.widget.search;

import android.app.Activity;
import android.os.Bundle;

import com.veldedor.launcher.R;

/**
 * Picks the style of a search widget before it is created: the enhanced style (btn_e) or the
 * Google style (btn_def). app.clicks.ClickHandler kind 12 stores the choice under the widget id
 * in "search_widget_pref", sends "action_create_search_widget_view" with appWidgetId and
 * isDropWidget, and closes the screen.
 */
public class SelectSearchStyleActivity extends Activity {
    public int appWidgetId;
    public boolean isDropWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_search_style);
        appWidgetId = getIntent().getIntExtra("appWidgetId", 0);
        isDropWidget = getIntent().getBooleanExtra("is_drop_widget", false);
    }
}
