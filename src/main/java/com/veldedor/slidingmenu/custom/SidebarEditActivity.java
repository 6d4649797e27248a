/*
 * Lets the user choose and order the sidebar modules. Six module keys are split into a selected
 * list, read from a saved ";"-separated config, and an unselected list with the rest in their
 * fixed order. The selected list goes to a recycler view with long-press drag and
 * SidebarItemTouchCallback as its move listener, and the unselected list goes to a second recycler
 * view; the adapters and button listeners are all built around this activity, which owns the three
 * lists. The theme, status bar and toolbar colors follow the isDark intent extra.
 */
package com.veldedor.slidingmenu.custom;


import com.veldedor.launcher.R;
import app.dispatch.ActionClickListener;
import app.dispatch.ActionClickListener2;
import app.dispatch.DividerDecoration;
import app.dispatch.SidebarAvailableAdapter;
import app.dispatch.SidebarEditHolder;
import app.dispatch.SidebarItemTouchCallback;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.SwipeMenuRecyclerViewMostUsed;
import com.veldedor.launcher.Utilities;

import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class SidebarEditActivity extends AppCompatActivity{

    public static final int DEFAULT_VALUE = 0;

    public Toolbar toolbar;
    public SwipeMenuRecyclerViewMostUsed mostUsedRecyclerView;
    public RecyclerView hiddenRecyclerView;
    public SidebarEditHolder mostUsedAdapter;
    public SidebarAvailableAdapter hiddenAdapter;

    public boolean isDark = false;
    /**
     * Raw lists holding String keys; allItems is the fixed set of six in display order, and the
     * other two are filled from it once in onCreate.
     */
    public final ArrayList allItems = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();
    public final ArrayList unselectedItems = new ArrayList();

    /**
     * Built by the field initializer, before onCreate runs, and later set as the selected list's
     * move listener.
     */
    public final SidebarItemTouchCallback itemMoveListener = new SidebarItemTouchCallback(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDark = getIntent().getBooleanExtra("isDark", false);
        // setTheme comes after super.onCreate but before setContentView, so the inflated layout
        // uses the chosen theme.
        setTheme(isDark ? R.style.Theme_SidebarEdit_Dark : R.style.Theme_SidebarEdit);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(isDark ? Color.parseColor("#ff222222") : Color.parseColor("#ff42a5f5"));

        setContentView(R.layout.activity_sidebar_edit);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Widget edit");
            toolbar.setTitleTextColor(Color.WHITE);
        }

        toolbar.setBackgroundColor(isDark ? Color.parseColor("#ff222222") : Color.parseColor("#ff42a5f5"));

        // Only this weather key is checked against the saved list, so a saved config naming the
        // other weather key leaves this one unselected.
        allItems.add(Utilities.IS_IOS_LAUNCHER ? "weather" : "weather_os14");
        allItems.add("recent");
        allItems.add("calendar");
        allItems.add("clock");
        allItems.add("text_clock");
        allItems.add("news");

        String modulesClock = PrefsHelper.getInstance(this).getString(R.string.sidebar_default_modules, "sidebar_pref_name", "sidebar_list_cfg");

        // The saved config is a ";" list: "clock;news" selects clock and news in that order and
        // leaves the other four unselected. The empty string that Done saves for an empty list
        // splits to one empty entry, which is no module: all six end up unselected. Duplicates are
        // kept, and remove drops only the first "theme".
        String[] values = modulesClock.split(";");
        // Arrays.asList only wraps the array, but addAll copies its entries, so selectedItems
        // stays resizable for the removes that follow.
        selectedItems.addAll(Arrays.asList(values));
        selectedItems.remove("theme");
        selectedItems.remove("");

        // Unselected keys keep allItems order: a saved "clock;news" leaves the weather key,
        // recent, calendar and text_clock, in that order.
        for (int i = 0; i < allItems.size(); i++) {
            if (!selectedItems.contains(allItems.get(i))) {
                unselectedItems.add((String) allItems.get(i));
            }
        }
        allItems.toString();
        selectedItems.toString();
        unselectedItems.toString();

        mostUsedRecyclerView = (SwipeMenuRecyclerViewMostUsed) findViewById(R.id.most_used_recycler_view);
        mostUsedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes don't change the view's own size, so it need not
        // re-measure itself on each change.
        mostUsedRecyclerView.setHasFixedSize(true);
        mostUsedRecyclerView.setNestedScrollingEnabled(false);
        mostUsedRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Each list gets its own decoration instance using the divider drawable that matches the
        // theme.
        DividerDecoration divider = new DividerDecoration(getApplicationContext());
        divider.setDrawable(getResources().getDrawable(isDark ? R.drawable.sidebar_edit_divider_dark : R.drawable.sidebar_edit_divider));
        mostUsedRecyclerView.addItemDecoration(divider);

        // Long-press drag on the selected list reports its moves to itemMoveListener.
        mostUsedRecyclerView.setLongPressDragEnabled();
        mostUsedRecyclerView.setOnItemMoveListener(itemMoveListener);

        hiddenRecyclerView = findViewById(R.id.hidden_apps_recycler_view);
        hiddenRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hiddenRecyclerView.setHasFixedSize(true);
        hiddenRecyclerView.setNestedScrollingEnabled(false);
        hiddenRecyclerView.setItemAnimator(new DefaultItemAnimator());

        DividerDecoration divider3 = new DividerDecoration(getApplicationContext());
        divider3.setDrawable(getResources().getDrawable(isDark ? R.drawable.sidebar_edit_divider_dark : R.drawable.sidebar_edit_divider));
        hiddenRecyclerView.addItemDecoration(divider3);


        mostUsedAdapter = new SidebarEditHolder(this);
        mostUsedRecyclerView.setAdapter(mostUsedAdapter);

        hiddenAdapter = new SidebarAvailableAdapter(this);
        hiddenRecyclerView.setAdapter(hiddenAdapter);

        View doneBtn = findViewById(R.id.doneBtnEdit);
        findViewById(R.id.cancelBtnEdit).setOnClickListener(new ActionClickListener(this, 0));
        doneBtn.setOnClickListener(new ActionClickListener2(this, 0));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes the activity; the event still goes to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
