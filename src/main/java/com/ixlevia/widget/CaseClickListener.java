package com.ixlevia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.veldedor.launcher.R;
import com.veldedor.widget.freestyle.FreeStyleSettingActivity;

/**
 * A click listener that acts by case on its target; case 18: a FreeStyleSettingActivity's buttons.
 * OK stores the settings under the widget id, in the keys the screen reads them from, and answers
 * RESULT_OK; cancel just closes.
 */
public final class CaseClickListener implements View.OnClickListener {
    public final Object target;
    public final int which;

    public CaseClickListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which != 18)
            return;
        FreeStyleSettingActivity activity = (FreeStyleSettingActivity) target;
        if (v.getId() == R.id.btnOk) {
            int id = activity.appWidgetId;
            View grid = activity.gridView;
            SharedPreferences.Editor editor = activity.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS).edit();
            editor.putInt(id + "free_style_switch_pattern", 101 + activity.widgetStyle.id);
            editor.putInt(id + "free_style_apps_count", activity.widgetStyle.getAppCount());
            editor.putInt(id + "free_style_layout_size", activity.layoutSizeBar.getProgress() + 30);
            editor.putInt(id + "free_style_grid_column_size", grid.getLayoutParams().width / (activity.maxWidth / 4));
            editor.putInt(id + "free_style_grid_row_size", grid.getLayoutParams().height / (activity.maxHeight / 5));
            editor.putBoolean(id + "free_style_enable_app_title", activity.appTitleEnabled);
            editor.apply();
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
