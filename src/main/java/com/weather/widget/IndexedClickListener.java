package com.weather.widget;

import android.content.Intent;
import android.view.View;

import com.veldedor.launcher.R;
import com.veldedor.widget.freestyle.FreeStyleSelectStyleActivity;
import com.veldedor.widget.freestyle.FreeStyleSettingActivity;

/**
 * A click listener that acts by case on its target; case 21: a FreeStyleSelectStyleActivity's
 * templates. The chosen template's settings open for a new widget, with the widget id as request
 * code, the one the picker checks when the result comes back.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int which;

    public IndexedClickListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which != 21)
            return;
        FreeStyleSelectStyleActivity activity = (FreeStyleSelectStyleActivity) target;
        Intent intent = new Intent(activity, FreeStyleSettingActivity.class);
        intent.putExtra("appWidgetId", activity.appWidgetId);
        intent.putExtra("widget_style", v.getId() == R.id.btnTemplate2 ? 1 : 0);
        intent.putExtra("extra_is_create_setting", true);
        activity.startActivityForResult(intent, activity.appWidgetId);
    }
}
