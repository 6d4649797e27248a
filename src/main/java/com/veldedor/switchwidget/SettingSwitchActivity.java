package com.veldedor.switchwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.jalraro.ThemeNavigator;
import toggle.QuickToggle;
import com.android.wallpaper.module.WallpaperUtils2;

import java.util.ArrayList;

/**
 * The switch widget's settings (its app corner, ui.listeners.ClickHandler kind 2): the order of the
 * quick switches of the widget "WidgetId". The widget shows the first four; a tapped switch moves to
 * the front. Each change is saved where WallpaperUtils2.loadSwitchOrder reads it and the widget is
 * told to bind its switches again.
 */
public class SettingSwitchActivity extends Activity {
    public static final String ACTION_UPDATE = "com.veldedor..switchwidget.ACTION_SWITCH_WIDGET_UPDATE";

    private int widgetId;
    private ArrayList<String> order;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra("WidgetId", 0);
        order = WallpaperUtils2.loadSwitchOrder(this, widgetId);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, order) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(label(getItem(position)));
                return row;
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> moveToFront(position));
        setContentView(list);
    }

    /** The switch's name as its toggle gives it (Wi-Fi, Auto-rotate, ...); one its toggle leaves unnamed keeps the order's key. */
    private String label(String name) {
        QuickToggle toggle = ThemeNavigator.createSettingsItem(this, name);
        String label = toggle != null ? toggle.getLabel() : null;
        return label != null ? label : name;
    }

    private void moveToFront(int position) {
        order.add(0, order.remove(position));
        adapter.notifyDataSetChanged();
        getSharedPreferences("switch_order", 4).edit().putString("" + widgetId, TextUtils.join(",", order)).apply();
        Intent update = new Intent(ACTION_UPDATE);
        update.putExtra("WidgetId", widgetId);
        update.setPackage(getPackageName());
        sendBroadcast(update);
    }
}
