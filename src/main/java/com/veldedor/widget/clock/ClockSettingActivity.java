/*
 * Lets the user pick a clock theme from a two-column grid of preview layouts. onCreate reads the
 * launch extras, decides which theme key starts as selected, and wires up the wallpaper-colour
 * switch and the cancel and OK buttons. The theme list itself is built lazily on the first
 * window-focus callback and shared with the adapter. onItemClick then moves the single selection
 * around within that list. Launches go through start(), which keeps a weak reference to the
 * launcher and a restore flag in static fields; onDestroy reads these to decide whether to show
 * the launcher's widgets view again.
 */
package com.veldedor.widget.clock;

import app.dispatch.ActionClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;

import app.task.SectionClickListener;

import app.shape.preview.ClickListener;

import com.android.customization.model.color.z_2;
import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.databinding.ClockThemeListViewBinding;
import com.veldedor.launcher.setting.data.SettingData;

import clocktheme.ClockThemeItem;
import clocktheme.ClockThemeAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.flags.DeviceFlags;

public class ClockSettingActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Static and weak, so this activity never keeps the launcher alive. It is set by start and
     * cleared in onDestroy.
     */
    public static WeakReference launcherRef;
    public static boolean restoreWidgets;
    public ClockThemeAdapter adapter;
    public ClockThemeListViewBinding binding;
    public boolean isDropWidget;
    public LayoutInflater inflater;
    public String selectedKey;
    /**
     * Index of the selected entry in items, or -1 when nothing is selected; addItem sets it and
     * onItemClick moves it.
     */
    public int selectedPosition = -1;
    public int startType;
    /**
     * Read only in onDestroy: while it is false and restoreWidgets is set, the launcher's widgets
     * view is shown again.
     */
    public boolean widgetsShown = false;
    public ArrayList items = new ArrayList();
    public boolean needsInit = true;
    public boolean adaptWallpaper = false;

    public final void addItem(int nameStrId, String key, boolean isSelected) {
        // The current size is the index the new item is about to take; for example, a selected
        // item added when two entries already exist gets position 2.
        if (isSelected) {
            this.selectedPosition = this.items.size();
        }
        ArrayList arrayList = this.items;
        ClockThemeItem item = new ClockThemeItem();
        item.labelRes = nameStrId;
        item.key = key;
        item.selected = isSelected;
        arrayList.add(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DeviceFlags.applyFullscreenFlags(getWindow());
        DeviceFlags.applyLayoutFlags(getWindow());
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.clock_theme_list_view);
        // The start type defaults to 102 when the extra is absent. Type 101 starts with an empty
        // key, so no preview matches. Type 102 starts from the saved widget theme. Any other type
        // leaves selectedKey null, and TextUtils.equals then matches nothing.
        startType = getIntent().getIntExtra("extra_start_type", 102);
        isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);
        items = new ArrayList();
        int i = startType;
        if (i != 101) {
            if (i == 102) {
                selectedKey = SettingData.getWidgetClockThemeKey(this);
            }
        } else {
            selectedKey = "";
        }
        // The system layout inflater is stored here and handed to the adapter when the list is
        // built.
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        needsInit = true;
        if (Utilities.IS_VELDEDOR_LAUNCHER) {
            binding.adaptWallpaperColor.setVisibility(View.VISIBLE);
            binding.dividerLine.setVisibility(View.VISIBLE);
            binding.clockColorTitle.setVisibility(View.VISIBLE);
        }
        // With the switch neither focusable nor clickable, taps land on the enclosing
        // adaptWallpaperColor row and go to its listener.
        binding.wallpaperColorSwitch.setFocusable(false);
        binding.wallpaperColorSwitch.setClickable(false);
        // Initial switch state comes from the default shared preferences and is false if the
        // preference has never been written.
        adaptWallpaper = PreferenceManager.getDefaultSharedPreferences(ClockSettingActivity.this).getBoolean("clock_color_adapter_wallpaper", false);
        binding.wallpaperColorSwitch.setChecked(adaptWallpaper);
        binding.adaptWallpaperColor.setOnClickListener(new ActionClickListener(this, 7));
        binding.wallpaperColorSwitch.setOnCheckedChangeListener(new z_2(this, 1));
        binding.cancel.setOnClickListener(new SectionClickListener(this, 4));
        binding.ok.setOnClickListener(new ClickListener(this, 4));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The list is built only the first time, because needsInit is set in onCreate and cleared
        // at the end of this block. Later focus changes leave the list and the selection as they
        // are.
        if (needsInit) {
            items.clear();
            // Each entry pairs a preview layout with its clock theme key
            addItem(R.layout.clock_theme_preview_13, "kk_clock_theme_key_default_13", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_13"));
            // The order of these calls fixes each theme's position in the grid, and the selected
            // index is taken from it.
            addItem(R.layout.clock_theme_preview_14, "kk_clock_theme_key_default_14", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_14"));
            addItem(R.layout.clock_theme_preview_15, "kk_clock_theme_key_default_15", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_15"));
            addItem(R.layout.clock_theme_preview_16, "kk_clock_theme_key_default_16", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_16"));
            addItem(R.layout.clock_theme_preview_first, "kk_clock_theme_key_default_first", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_first"));
            addItem(R.layout.clock_theme_preview_second, "kk_clock_theme_key_default_second", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_second"));
            addItem(R.layout.clock_theme_preview_third, "kk_clock_theme_key_default_third", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_third"));
            addItem(R.layout.clock_theme_preview_fourth, "kk_clock_theme_key_default_fourth", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_fourth"));
            addItem(R.layout.clock_theme_preview_fifth, "kk_clock_theme_key_default_fifth", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_fifth"));
            addItem(R.layout.clock_theme_preview_6, "kk_clock_theme_key_default_6", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_6"));
            addItem(R.layout.clock_theme_preview_7, "kk_clock_theme_key_default_7", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_7"));
            addItem(R.layout.clock_theme_preview_8, "kk_clock_theme_key_default_8", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_8"));
            addItem(R.layout.clock_theme_preview_9, "kk_clock_theme_key_default_9", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_9"));
            addItem(R.layout.clock_theme_preview_10, "kk_clock_theme_key_default_10", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_10"));
            addItem(R.layout.clock_theme_preview_11, "kk_clock_theme_key_default_11", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_11"));
            addItem(R.layout.clock_theme_preview_12, "kk_clock_theme_key_default_12", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_12"));
            adapter = new ClockThemeAdapter();
            // The adapter gets the same list object, so the selected flags that onItemClick
            // changes are what it renders.
            adapter.items = items;
            adapter.inflater = this.inflater;
            adapter.adaptWallpaper = adaptWallpaper;
            adapter.listener = this;
            // Two columns in vertical orientation (1), not reversed.
            binding.clockRvView.setLayoutManager(new GridLayoutManager(this, 2, 1, false));
            binding.clockRvView.setAdapter(adapter);
            needsInit = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        WeakReference weakReference = launcherRef;
        // Runs only while the launcher is still reachable. Clearing the reference afterwards means
        // a later onDestroy finds nothing to act on.
        if (weakReference != null && weakReference.get() != null) {
            if (!widgetsShown && restoreWidgets) {
                ((Launcher) launcherRef.get()).showWidgetsView(true);
            }
            launcherRef.clear();
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClockThemeItem item = (ClockThemeItem) items.get(position);
        // Tapping the entry that is already selected changes nothing.
        if (position == selectedPosition) {
            return;
        }
        selectedKey = item.key;
        item.selected = true;
        int i = selectedPosition;
        if (i != -1) {
            ((ClockThemeItem) items.get(i)).selected = false;
        }
        ClockThemeAdapter clockThemeAdapter = adapter;
        if (clockThemeAdapter != null) {
            // Both the newly selected row and the previously selected row are redrawn.
            clockThemeAdapter.notifyItemChanged(position);
            adapter.notifyItemChanged(selectedPosition);
        }
        // Updated only after the notifications, because the line above still needs the old index.
        selectedPosition = position;
    }

    /**
     * The launcher reference and the restore flag are stored in statics right after the launch
     * request; onDestroy reads them later.
     */
    public static void start(Launcher launcher, int startType, boolean isDropWidget, boolean shouldRestoreWidgetsState) {
        Intent intent = new Intent(launcher, ClockSettingActivity.class);
        intent.putExtra("extra_start_type", startType);
        intent.putExtra("extra_is_drop_widget", isDropWidget);
        launcher.startActivity(intent);
        launcherRef = new WeakReference(launcher);
        restoreWidgets = shouldRestoreWidgetsState;
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the call in onResume so the analytics library can track this screen's
        // session.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
