/*
 * Shows one wallpaper category as a list. onCreate reads the category name from the launching
 * intent, shows it as the page title, and keeps only those wallpapers from the shared wallpaper
 * JSON whose category matches it. The filtered list goes to an EachCategoryAdapter, which also
 * supplies the RecyclerView's layout manager and item decoration. onDestroy releases each
 * wallpaper the adapter holds and drops the adapter's context and data. onPause and onResume
 * forward to the analytics agent, and the back button finishes the page.
 */
package com.welrovan.theme.store;


import com.veldedor.launcher.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.f;
import com.umeng.analytics.MobclickAgent;

import app.imaging.support.ActivityTracker;

import java.util.ArrayList;
import java.util.Iterator;

import app.layoutbinding.EachCategoryBinding;

import app.store.ui.EachCategoryAdapter;

import model.WallpaperData;

public class WallpaperEachCategoryActivity extends AppCompatActivity implements View.OnClickListener{

    public static final int INITIAL_INDEX = 0;

    public EachCategoryBinding binding;
    public EachCategoryAdapter adapter;
    public ArrayList items;
    public String wallpaperData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // ActivityTracker.init() runs before super.onCreate and before the ActivityTracker JSON
        // lookups further down.
        ActivityTracker.init();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.wallpaper_each_category_activity);

        Window window = this.getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(0xfffafafa);
        f.a(this);

        Intent i = getIntent();
        // The same extra is both the title and the category filter, so it must be present, because
        // the filter below calls trim() on it.
        wallpaperData = (String) i.getSerializableExtra("wallpaper_data");
        binding.title.setText(wallpaperData);
        binding.back.setOnClickListener(this);

        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList();
        }

        // When the JSON is empty, items stays an empty list and the adapter shows nothing.
        String customJson = ActivityTracker.getWallpaperJson();

        if (!TextUtils.isEmpty(customJson)) {
            items = new ArrayList<>(ActivityTracker.parseWallpapers(customJson));
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                WallpaperData wallpaper = (WallpaperData) iterator.next();
                // The match ignores case and trims only the extra: an extra of " Nature " keeps a
                // wallpaper whose category is "nature" but drops one whose category is " nature".
                if(!wallpaper.category.equalsIgnoreCase(wallpaperData.trim())){
                    iterator.remove();
                }
            }
        }

        adapter = new EachCategoryAdapter(this, items);

        binding.recyclerView.setAdapter(adapter);
        // The layout manager and decoration are taken from the adapter, so changes to the list's
        // shape belong there.
        binding.recyclerView.setLayoutManager(adapter.layoutManager);
        binding.recyclerView.addItemDecoration(adapter.itemDecoration);

        MobclickThemeReceiver.logEvent(getApplicationContext(), "theme_wallpaper_click_category_para");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        items.clear();

        adapter.context = null;
        // Each wallpaper in the adapter's data is released before that list is cleared and set to
        // null, so the adapter must not bind rows after this point.
        for (WallpaperData item : adapter.data) {
            item.release();
        }
        adapter.data.clear();
        adapter.data = null;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so this id check is expected to match it:
        // its id is back (R.id.back), as the theme mapper binds it (R.id.back_layout is back_layout, a view this page hasn't).
        if(v.getId() == R.id.back){
            finish();
        }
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
}
