/*
 * Hosts a pager of up to four pages (themes, local wallpapers, a wallpaper list and icon packs)
 * kept in step with a tab strip through the shared currentIndex. onCreate builds every page, gives
 * the pager and the tab strip the same page order, and registers a receiver for theme and
 * data-change broadcasts. lastTheme holds the theme package last marked on the themes and
 * icon-pack pages. onResume and every page turn compare it with the stored theme and refresh those
 * two pages when it differs. Lifecycle events reach the pages, and onDestroy releases them and the
 * receiver.
 */
package com.welrovan.theme.store;


import com.veldedor.launcher.R;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.ui.callbacks.ProgressCallback;

import com.welrovan.theme.ThemeUtils;
import com.tortadex.wallpaper.MineWallpaperRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.AirplaneModeReceiver;

import app.imaging.support.ActivityTracker;

import app.task.callbacks.DispatchingCallback;
import app.theme.holder.MultiCallbackHandler;
import app.store.ui.StoreActivityCallback;
import navigation.ThemeNavigator;

import java.util.ArrayList;

import app.notifications.ui.ViewListPagerAdapter;

public class MineTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public ThemeTab themeTab;
    /**
     * Position of the shown page, counted the same way by the pager and by the tab strip.
     */
    public int currentIndex;
    public TabView tabView;
    public WallpaperLocalView wallpaperView;
    public MineIconPackView mineIconPackView;
    public final ArrayList<View> tabs = new ArrayList<>();
    public AirplaneModeReceiver themeReceiver;
    public String lastTheme;
    /**
     * Nothing in this class sets this flag; once it is true, the next onStart refreshes the themes
     * and icon-pack pages once and clears it.
     */
    public boolean pendingRefresh;
    public View recyclerContainer;
    public MineWallpaperRecyclerView recyclerView;

    /**
     * Returns early when the page is already current, and before onCreate has assigned the pager,
     * so no pager or tab update happens. On a swipe, onPageSelected calls this with the page the
     * pager already shows.
     */
    public final void selectTab(int index) {
        if (currentIndex != index && viewPager != null) {
            currentIndex = index;
            viewPager.setCurrentItem(currentIndex);
            themeTab.setSelectedTab(currentIndex);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_tab);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        setRequestedOrientation(1);
        String themePackageName = ThemeUtils.getThemePackageName(this);
        // Remembered so a page turn can tell whether the applied theme changed (onStop forgets it,
        // so a return from the background marks the stored theme afresh).
        lastTheme = themePackageName;
        tabView = (TabView) LayoutInflater.from(this).inflate(R.layout.mine_theme_tab_view, null);
        tabView.setCurrentPackage(themePackageName);
        tabView.onLoad(savedInstanceState);
        MineIconPackView mineIconPackView2 = new MineIconPackView(this);
        mineIconPackView = mineIconPackView2;
        mineIconPackView2.setCurrentPackage(themePackageName);
        mineIconPackView.onLoad(savedInstanceState);
        WallpaperLocalView mineWallpaperView = new WallpaperLocalView(this, null);
        wallpaperView = mineWallpaperView;
        mineWallpaperView.onLoad(savedInstanceState);
        recyclerContainer = LayoutInflater.from(this).inflate(R.layout.layout_mine_wallpaper_recycler, null);
        recyclerView = recyclerContainer.findViewById(R.id.mine_wallpaper_recycler_view);
        recyclerView.isMine = true;
        recyclerView.showDownloads = true;
        recyclerView.showFavorites = true;
        MineWallpaperRecyclerView mineWallpaperRecyclerView = recyclerView;
        mineWallpaperRecyclerView.type = 0;
        mineWallpaperRecyclerView.loadData();
        Window st_window = getWindow();
        if (st_window != null) {
            // Drops the window's own background drawable, so only the inflated layout paints
            // behind the pages.
            st_window.setBackgroundDrawable(null);
        }
        themeTab = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // The order of this list is the page order, and the addTab indices below follow it. With
        // the list page present, themes is 0, local wallpapers 1, the list 2 and icon packs 3.
        tabs.add(tabView);
        tabs.add(wallpaperView);
        if (recyclerContainer != null) {
            tabs.add(recyclerContainer);
        }
        tabs.add(mineIconPackView);
        themeTab.addTab(0, getString(R.string.mine_tab_themes), new MultiCallbackHandler(this, 24));
        themeTab.addTab(1, getString(R.string.tab_preview_title_wallpaper), new StoreActivityCallback(this));
        if (recyclerContainer != null) {
            themeTab.addTab(2, getString(R.string.wallpaper), new DispatchingCallback(this, 28));
        }
        themeTab.addTab(3, getString(R.string.icon_pack), new ProgressCallback(this, 18));
        // Only the value 3 opens the icon-pack page. A missing extra defaults to 0, and every
        // other value also opens the themes page. With all four pages present, indexOf gives 3.
        int source = getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0);
        if (source == 3) {
            currentIndex = tabs.indexOf(mineIconPackView);
        } else {
            currentIndex = 0;
        }
        viewPager.setAdapter(new ViewListPagerAdapter(tabs));
        viewPager.setCurrentItem(currentIndex);
        themeTab.setSelectedTab(currentIndex);
        themeTab.selectedTab = currentIndex;
        // Added after the first page is set, so that first selection never reaches onPageSelected.
        viewPager.addOnPageChangeListener(this);
        themeTab.setViewPager(viewPager);
        themeReceiver = new AirplaneModeReceiver(this, 4);
        IntentFilter themeFilter = new IntentFilter();
        themeFilter.addAction("com.welrovan.themeaction_uninstalled_theme");
        themeFilter.addAction("com.welrovan.themeaction_installed_theme");
        themeFilter.addAction("action_download_and_apply_theme");
        themeFilter.addAction("action_mine_data_change");
        themeFilter.addAction("action_favorite_data_change");
        // a store wallpaper set is saved among the local ones, which the wallpaper page lists too
        themeFilter.addAction("action_theme_install_update");
        try {
            // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so apps other than this one cannot
            // deliver these actions. If registration throws, the error is only printed and the
            // screen runs without these updates.
            ContextCompat.registerReceiver(this, themeReceiver, themeFilter, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after onStart, so a return from the background compares against the null that
        // onStop left in lastTheme.
        followStoredTheme();
        MobclickAgent.onResume(this);
    }

    /**
     * Both pages mark the stored theme: on return, and on turning to the other page, which may
     * have applied a theme or icon pack meanwhile.
     */
    private void followStoredTheme() {
        if (tabView != null) {
            String st_newTheme = ThemeUtils.getThemePackageName(this);
            // TextUtils.equals treats two nulls as equal. After onStop, with a stored theme "x",
            // null differs from "x", so both pages are marked again. If the stored theme is also
            // null, nothing is refreshed.
            if (!TextUtils.equals(lastTheme, st_newTheme)) {
                lastTheme = st_newTheme;
                tabView.setCurrentPackage(st_newTheme);
                tabView.refresh();
                MineIconPackView mineIconPackView2 = mineIconPackView;
                if (mineIconPackView2 != null) {
                    mineIconPackView2.setCurrentPackage(st_newTheme);
                    mineIconPackView.refresh();
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // MINE's own applies move its marks but not lastTheme: the return marks the stored theme afresh
        lastTheme = null;
        TabView tabView2 = tabView;
        if (tabView2 != null) {
            tabView2.onHide();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to all three custom pages, and each page decides whether the request
        // code is its own. The wallpaper list page gets none.
        tabView.onActivityResult(requestCode, resultCode, data);
        mineIconPackView.onActivityResult(requestCode, resultCode, data);
        wallpaperView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        TabView tabView2 = tabView;
        if (tabView2 != null) {
            tabView2.onShow();
        }
        // The refresh runs after onShow, so the themes page has shown itself before its list is
        // rebuilt.
        if (pendingRefresh) {
            tabView.refresh();
            mineIconPackView.refresh();
            pendingRefresh = false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        TabView tabView2 = tabView;
        if (tabView2 != null) {
            tabView2.clearData();
        }
        MineIconPackView msgTabView = mineIconPackView;
        if (msgTabView != null) {
            msgTabView.clearData();
        }
        WallpaperLocalView mineWallpaperView = wallpaperView;
        if (mineWallpaperView != null) {
            mineWallpaperView.clearData();
        }
        // Unregisters the receiver that onCreate registered, so it is not left attached to the
        // finished activity.
        unregisterReceiver(themeReceiver);
        ThemeNavigator.release(this);
    }

    @Override
    public final void onPageScrolled(int st_position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int st_position) {
        // Keeps the tab strip on the page the user swiped to, then re-marks the stored theme,
        // because the previous page may have applied one.
        selectTab(st_position);
        followStoredTheme();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
