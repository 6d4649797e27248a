/*
 * Hosts two wallpaper store pages, a latest list and a category view, in a ViewPager whose tab
 * strip is kept in step through selectPage and currentPage. onCreate builds both views and adds
 * them as pages 0 and 1 with matching tabs. It shows an apply button only for four package names,
 * starts WpaperConfigService and registers a non-exported receiver for the online wallpaper
 * action. onStart tells the latest view it is shown and refreshes both views once when
 * needsRefresh is set; onDestroy clears the latest view and unregisters the receiver.
 */
package com.welrovan.theme.store;


import com.veldedor.launcher.R;
import app.dispatch.ActionClickListener;
import app.dispatch.ActionClickListener2;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import receiver.TabBroadcastReceiver;

import com.welrovan.theme.store.config.WpaperConfigService;
import com.umeng.analytics.MobclickAgent;

import app.imaging.support.ActivityTracker;

import app.theme.holder.MultiCallbackHandler;

import java.util.ArrayList;

import app.notifications.ui.ViewListPagerAdapter;

import app.layoutbinding.PlayWallpaperActivityBinding;

import app.store.ui.BitmapHolder;

public class WallpaperTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public static final int DEFAULT_FLAG;
    public WallpaperLatestView latestView;
    public WallpaperCategoryView categoryView;
    /**
     * Page order must match the tab indices passed to addTab: 0 is latestView, 1 is categoryView.
     */
    public final ArrayList<View> pageViews   = new ArrayList<>();
    public int             currentPage = 0;
    /**
     * Set outside this class; onStart consumes it with a single refresh of both views.
     */
    public boolean needsRefresh;
    public PlayWallpaperActivityBinding binding;
    public TabBroadcastReceiver tabReceiver;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.init();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.play_wallpaper_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        latestView = new WallpaperLatestView(this, null);
        categoryView = new WallpaperCategoryView(this, null, 0);
        // restoreState receives the saved bundle, which is null on a fresh start.
        categoryView.restoreState(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
        pageViews.add(latestView);
        binding.tabs.addTab(0, getString(R.string.vcw_title), new BitmapHolder(this));
        pageViews.add(categoryView);
        binding.tabs.addTab(1, getString(R.string.cat_tabname), new MultiCallbackHandler(this, 27));
        currentPage = 0;
        binding.viewPager.setAdapter(new ViewListPagerAdapter(pageViews));
        binding.viewPager.setCurrentItem(currentPage);
        binding.tabs.setSelectedTab(currentPage);
        // The page listener is added after the first setCurrentItem, so only later page changes
        // reach onPageSelected.
        binding.viewPager.addOnPageChangeListener(this);
        binding.back.setOnClickListener(new ActionClickListener(this, 16));

        boolean flag1 = "launcher.pie.launcher".equals(getPackageName());
        boolean flag2 = "launcher.mi.launcher".equals(getPackageName());
        boolean flag3 = "launcher.note10.launcher".equals(getPackageName());
        boolean isD3dLauncher = "launcher.d3d.launcher".equals(getPackageName());
        // The apply button appears only when the package name equals one of these four values.
        if (flag1 || flag2 || flag3 || isD3dLauncher){
            binding.apply.setVisibility(View.VISIBLE);
            binding.apply.setOnClickListener(new ActionClickListener2(this, 20));
        }
        binding.tabs.setViewPager(binding.viewPager);
        WpaperConfigService.start(this);
        tabReceiver = new TabBroadcastReceiver(this, 9);
        // RECEIVER_NOT_EXPORTED keeps the receiver from taking broadcasts sent by other apps;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, tabReceiver,
            new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Moves the pager and the tab strip together. The guard ignores calls for the page that is
     * already current, so a second call for the same page changes nothing.
     */
    public final void selectPage(int position) {
        if (currentPage != position) {
            currentPage = position;
            binding.viewPager.setCurrentItem(currentPage);
            binding.tabs.setSelectedTab(currentPage);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        latestView.getClass();
        categoryView.getClass();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (latestView != null) {
            latestView.clearData();
        }

        try {
            // Any exception from unregistering, such as the receiver not being registered, is
            // ignored.
            unregisterReceiver(tabReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (latestView != null) {
            // onShow runs on every start, before the optional refresh.
            latestView.onShow();
        }
        if (needsRefresh) {
            if (latestView != null) {
                latestView.refresh();
            }
            if (categoryView != null) {
                categoryView.refresh();
            }
            needsRefresh = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
