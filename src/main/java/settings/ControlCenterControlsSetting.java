package settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.ControlsSettingHost;
import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.R;
import com.veldedor.launcher.SwipeMenuRecyclerViewMostUsed;

import java.util.ArrayList;

import app.clicks.ClickHandler;
import app.shortcut.ControlAppInfo;
import apps.AllAppsProvider;
import controlcenter.ui.AppListAdapter;
import controlcenter.ui.AppListSettingHost;
import controlcenter.ui.ControlAdapter;
import controlcenter.ui.ControlsReorderCallback;
import controlcenter.ui.ControlsServiceConnection;
import services.ControlCenterService;

/**
 * The control centre's shortcut editor (LauncherSetting's control centre entry): the chosen
 * shortcuts in their saved order, which a long-press drag reorders and a tap on the icon removes
 * (AppListAdapter), then the apps and built-in shortcuts that can be added (ControlAdapter). The
 * choice is the ';' list of WallpaperUtils2.getSelectedControls; the running control centre
 * service is bound so that it reloads the shortcuts (only a running one: with the control centre off,
 * a service made here would put up its trigger).
 */
public class ControlCenterControlsSetting extends Activity implements ControlsSettingHost, AppListSettingHost {
    public ControlCenterService controlCenterService;
    public ControlsServiceConnection serviceConnection;
    public boolean isDark;
    public final ArrayList allItems = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();
    public final ArrayList unselectedItems = new ArrayList();
    public AppListAdapter adapter;
    public ControlAdapter addAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDark = getIntent().getBooleanExtra("isDark", false);
        setContentView(R.layout.activity_control_center_controls);
        findViewById(R.id.back).setOnClickListener(new ClickHandler(this, 3));

        // The apps, then the built-in shortcuts that the control centre opens itself.
        allItems.addAll(((AllAppsProvider) getApplicationContext()).getAllApps());
        String[] builtIns = {"controlCenterGallery", "controlCenterCalculator", "controlCenterCamera", "controlCenterClock"};
        int[] labels = {R.string.text_common_gallery, R.string.text_calculator, R.string.control_cameras, R.string.common_text_clock};
        int[] icons = {R.drawable.ic_gallery, R.drawable.ic_calc_n, R.drawable.ic_photography, R.drawable.calclock};
        for (int i = 0; i < builtIns.length; i++) {
            ControlAppInfo info = new ControlAppInfo();
            info.intent = new Intent();
            info.intent.setComponent(new ComponentName(getPackageName(), builtIns[i]));
            info.label = getString(labels[i]);
            info.icon = getResources().getDrawable(icons[i]);
            allItems.add(i, info);
        }

        adapter = new AppListAdapter();
        adapter.items = selectedItems;
        adapter.darkTheme = isDark;
        adapter.owner = this;
        SwipeMenuRecyclerViewMostUsed selectedList = findViewById(R.id.most_used_recycler_view);
        selectedList.setLayoutManager(new LinearLayoutManager(this));
        selectedList.setLongPressDragEnabled();
        selectedList.setOnItemMoveListener(new ControlsReorderCallback(this));
        selectedList.setAdapter(adapter);

        addAdapter = new ControlAdapter();
        addAdapter.items = unselectedItems;
        addAdapter.darkTheme = isDark;
        addAdapter.owner = this;
        RecyclerView addList = findViewById(R.id.hidden_apps_recycler_view);
        addList.setLayoutManager(new LinearLayoutManager(this));
        addList.setAdapter(addAdapter);

        refresh();
        serviceConnection = new ControlsServiceConnection(this, 0);
        bindService(new Intent(this, ControlCenterService.class), serviceConnection, 0);
    }

    /** Splits the items into the saved choice, in its order, and the rest. */
    public final void refresh() {
        selectedItems.clear();
        unselectedItems.clear();
        for (String component : WallpaperUtils2.getSelectedControls(this).split(";")) {
            for (Object item : allItems) {
                if (((ControlAppInfo) item).intent.getComponent().toString().equals(component)) {
                    selectedItems.add(item);
                    break;
                }
            }
        }
        // what is shown is stored, as a reorder stores it: a shortcut whose app is gone takes none of the eight places
        // that an add counts (AppAddClickListener)
        StringBuilder shown = new StringBuilder();
        for (Object item : selectedItems) {
            shown.append(((ControlAppInfo) item).intent.getComponent()).append(";");
        }
        WallpaperUtils2.setSelectedControls(this, shown.toString());
        for (Object item : allItems) {
            if (!selectedItems.contains(item)) {
                unselectedItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        addAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
