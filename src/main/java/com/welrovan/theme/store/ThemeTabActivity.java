package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.dispatch.ClickHandler;
import app.notifications.ui.ViewListPagerAdapter;
import app.ui.callbacks.ProgressCallback;

import com.veldedor.launcher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;

/**
 * The store's theme tab (KKStoreTabHostActivity's "THEME"): the latest themes and the theme
 * categories, two pages kept in step with the tab strip, the search button and the sort button
 * (the latest page's order). Opening it fetches
 * the theme catalogue; the latest page shows it once it is in.
 */
public class ThemeTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /** True while the tab is shown. */
    public static boolean sActive;
    /** True once the tab has been opened in this process (its catalogue asked for). */
    public static boolean isLoaded;

    public ThemeTab themeTab;
    public ViewPager viewPager;
    public ThemeLatestView latestView;
    public ThemeCategoryView categoryView;
    public final ArrayList<View> pages = new ArrayList<>();
    public int currentIndex;
    public final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            latestView.refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);
        IntentFilter filter = new IntentFilter(ThemeConfigService.ACTION_LOADED);
        // a theme downloaded leaves the latest page, one removed comes back, as on the category page
        filter.addAction("com.welrovan.themeaction_installed_theme");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        ContextCompat.registerReceiver(this, configReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ThemeConfigService.loadConfig(this);
        isLoaded = true;
        latestView = new ThemeLatestView(this, null);
        latestView.onLoad(savedInstanceState);
        categoryView = new ThemeCategoryView(this, null);
        categoryView.onLoad(savedInstanceState);
        themeTab = findViewById(R.id.theme_tab_strip);
        viewPager = findViewById(R.id.theme_view_pager);
        findViewById(R.id.theme_tab_back).setOnClickListener(new ClickHandler(this, 17));
        findViewById(R.id.theme_tab_background).setOnClickListener(new app.clicks.ClickHandler(this, 16));
        // Page order and tab ids go together: 0 latest, 1 categories.
        pages.add(latestView);
        pages.add(categoryView);
        themeTab.addTab(0, getString(R.string.vcw_title), rippleView -> selectTab(0));
        themeTab.addTab(1, getString(R.string.cat_tabname), new ProgressCallback(this, 0));
        viewPager.setAdapter(new ViewListPagerAdapter(pages));
        themeTab.setSelectedTab(0);
        viewPager.addOnPageChangeListener(this);
        themeTab.setViewPager(viewPager);
        latestView.onShow();
        latestView.refresh();
    }

    /** Shows page index and its tab; the current one again does nothing. */
    public final void selectTab(int index) {
        if (currentIndex != index) {
            currentIndex = index;
            viewPager.setCurrentItem(index);
            themeTab.setSelectedTab(index);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        sActive = true;
        latestView.onShow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(configReceiver);
        // the spinner's 5 s time-out goes with the tab: run later it would find the list cleared and toast "Time out"
        latestView.handler.removeCallbacksAndMessages(null);
        latestView.clearData();
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
