/*
 * Shows live wallpapers in a two-page ViewPager. Page 0 is an inflated page holding the wallpaper
 * list and page 1 is the category list, and a tab strip is kept in step with the pager in both
 * directions. onCreate builds the pages, registers a callback for each tab and starts an
 * EffectLoadTask whose callback receives this activity. applySort reorders a copy of a list and
 * hands it to the wallpaper list.
 */
package com.welrovan.theme.store;

import app.dispatch.ActionClickListener2;
import app.task.CallbackAdapter;
import app.task.callbacks.Callback;
import app.task.callbacks.DispatchingCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.tortadex.category.CategoryRecycleView;
import com.example.search.SearchActivity;
import com.tortadex.wallpaper.WallpaperRecyclerView;

import app.layoutbinding.LiveWallpaperTabActivityBinding;

import effects.EffectLoadTask;
import app.notifications.ui.ViewListPagerAdapter;

import app.dispatch.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import com.veldedor.launcher.R;

public class LiveWallpaperActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener {
    public static final int DEFAULT_VALUE = 0;
    public LiveWallpaperTabActivityBinding binding;
    public CategoryRecycleView categoryList;
    public final ArrayList categoryItems = new ArrayList();
    public WallpaperRecyclerView wallpaperList;
    public final ArrayList wallpaperItems = new ArrayList();
    public ViewListPagerAdapter pagerAdapter;
    public View wallpaperPage;

    /**
     * Position 2 sorts with SortComparator(1), position 1 shuffles, and any other position keeps
     * the given order. Working on a copy leaves the caller's list untouched. The getClass call
     * throws NullPointerException for a null activity before any work is done.
     */
    public static void applySort(LiveWallpaperActivity liveWallpaperActivity, ArrayList arrayList, int position) {
        liveWallpaperActivity.getClass();
        ArrayList arrayList2 = new ArrayList(arrayList);
        if (position == 2) {
            Collections.sort(arrayList2, new SortComparator(1));
        } else if (position == 1) {
            Collections.shuffle(arrayList2);
        }
        liveWallpaperActivity.wallpaperList.a(arrayList2);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = (LiveWallpaperTabActivityBinding) DataBindingUtil.setContentView(this, R.layout.live_wallpaper_tab_activity);
        this.pagerAdapter = new ViewListPagerAdapter(new ArrayList());
        this.wallpaperPage = LayoutInflater.from(this).inflate(R.layout.layout_live_wallpaper_page, null);
        this.wallpaperList = (WallpaperRecyclerView) this.wallpaperPage.findViewById(R.id.live_wallpaper_list);
        WallpaperRecyclerView wallpaperRecyclerView = this.wallpaperList;
        // Download and favourite markers are turned off for this list.
        wallpaperRecyclerView.showDownloads = false;
        wallpaperRecyclerView.showFavorites = false;
        this.categoryList = (CategoryRecycleView) LayoutInflater.from(this).inflate(R.layout.layout_live_wallpaper_categories, null);
        ((ArrayList) this.pagerAdapter.data).add(this.wallpaperPage);
        ((ArrayList) this.pagerAdapter.data).add(this.categoryList);
        // Pages appear in the order they were added to the adapter data, wallpapers then
        // categories, and this must match tab indices 0 and 1 added below.
        this.binding.viewPager.setAdapter(this.pagerAdapter);
        this.binding.tabs.addTab(0, getString(R.string.live_wallpaper_tab_wallpapers), new CallbackAdapter(this, 29));
        this.binding.tabs.addTab(1, getString(R.string.live_wallpaper_tab_category), new DispatchingCallback(this, 27));
        LiveWallpaperTabActivityBinding module = this.binding;
        // Links the strip to the pager. onPageSelected updates the strip whenever the page
        // changes.
        module.tabs.setViewPager(module.viewPager);
        this.binding.tabs.setSelectedTab(0);
        this.binding.viewPager.addOnPageChangeListener(this);
        this.binding.back.setOnClickListener(new ActionClickListener2(this, 17));
        // Loading starts again on every onCreate, and the callback is given this activity.
        EffectLoadTask effectLoader = new EffectLoadTask(getApplicationContext());
        effectLoader.callback = new Callback((Object) this, 29);
        effectLoader.execute(new Void[0]);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SearchActivity.h.clear();
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }

    @Override
    public final void onPageSelected(int position) {
        // Keeps the selected tab equal to the pager position after a swipe.
        binding.tabs.setSelectedTab(position);
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
