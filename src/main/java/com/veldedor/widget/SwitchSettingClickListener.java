/*
 * Click handler that starts SettingSwitchActivity from the flip widget's launcher, passing 15 as
 * the WidgetId extra; the launch is not wrapped in a try block.
 */
package com.veldedor.widget;

import android.content.Intent;
import android.view.View;

import com.veldedor.switchwidget.SettingSwitchActivity;

import app.widget2.FlipWidgetHolder;

public final class SwitchSettingClickListener implements View.OnClickListener {
    public final FlipWidgetHolder switchWidget;

    public SwitchSettingClickListener(FlipWidgetHolder switchWidget) {
        this.switchWidget = switchWidget;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(switchWidget.mLauncher, SettingSwitchActivity.class);
        intent.putExtra("WidgetId", 15);
        switchWidget.mLauncher.startActivity(intent);
    }
}
