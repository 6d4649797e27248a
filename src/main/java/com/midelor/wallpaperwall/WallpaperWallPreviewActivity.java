/*
 * Builds the wallpaper wall preview screen through data binding. It wires click and inset
 * handlers, fills the horizontal list and the count text from the result of g.s(this), and checks
 * the radio option that matches the interval stored in the "wallpaper_wall_prefs" preferences. It
 * also registers a launcher for picking up to 50 images or videos, whose result goes to a
 * CallbackAdapter; registration has to happen in onCreate, before the activity is started.
 */
package com.midelor.wallpaperwall;


import com.veldedor.launcher.R;
import app.clicks.ClickHandler;
import app.dispatch.ActionClickListener;
import app.dispatch.CallbackAdapter;
import app.store.ui.OptionCheckListener;
import app.theme.holder.MultiCallbackHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.g;

import layout.binding.WallpaperWallBinding;

import java.util.ArrayList;
import java.util.HashMap;

import prefs.PrefsHelper;

import app.flags.DeviceFlags;

import wall.SpacingDecoration;
import wall.WallpaperAdapter;

public class WallpaperWallPreviewActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;

    public WallpaperWallBinding binding;
    /**
     * Holds the items whose count feeds the status text; it is cleared and refilled on every
     * onCreate.
     */
    public final ArrayList wallpapers = new ArrayList<>();
    public final WallpaperAdapter adapter = new WallpaperAdapter(this);
    /**
     * Stays null if registration throws, because that exception is ignored.
     */
    public ActivityResultLauncher pickMediaLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.wallpaper_wall_preview_layout);

        DeviceFlags.setupWindow(getWindow());
        DeviceFlags.setupSystemBars(getWindow());

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new MultiCallbackHandler(this, 28));

        //关闭按钮
        binding.hintText.setOnClickListener(new ClickHandler(this, 19));

        //添加按钮
        binding.titleText.setOnClickListener(new ActionClickListener(this, 17));

        wallpapers.clear();
        wallpapers.addAll(g.s(this));

        binding.statusText.setText(getResources().getString(R.string.wallpaper_wall_count_message, wallpapers.size()));
        binding.listView.setAdapter(adapter);
        binding.listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.listView.addItemDecoration(new SpacingDecoration(this));

        // The SharedPreferences handle is cached in PrefsHelper's map under its own file name, so
        // later lookups reuse the same object instead of calling getSharedPreferences again.
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
        HashMap prefsMap = (HashMap) prefsHelper.cache;
        SharedPreferences preferences = (SharedPreferences) prefsMap.get("wallpaper_wall_prefs");
        if (preferences == null) {
            preferences = ((Context) prefsHelper.context).getSharedPreferences("wallpaper_wall_prefs", Context.MODE_PRIVATE);
            prefsMap.put("wallpaper_wall_prefs", preferences);
        }
        // Intervals are in milliseconds: 600000 is 10 minutes, 1800000 is 30 minutes, 3600000 is
        // 60 minutes and 43200000 is 12 hours. A missing key defaults to 10 minutes.
        long interval = preferences.getLong("interval_times", 600000L);
        CompoundButton checked;
        if (interval == 600000L) {
            checked = binding.optionOne;
        } else if (interval == 1800000L) {
            checked = binding.optionFour;
        } else if (interval == 3600000L) {
            checked = binding.optionThree;
        } else if (interval == 43200000L) {
            checked = binding.optionTwo;
        } else {
            // Any other stored value also selects optionOne, so exactly one option is checked on
            // start.
            checked = binding.optionOne;
        }
        checked.setChecked(true);
        // The listener is attached after the initial check, so restoring the saved interval does
        // not fire it.
        binding.modeGroup.setOnCheckedChangeListener(new OptionCheckListener(this, 1));

        try {
            pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(50),
                    (ActivityResultCallback) new CallbackAdapter(this, 11));
        } catch (Exception exception) {
            //ignore
        }
    }
}
