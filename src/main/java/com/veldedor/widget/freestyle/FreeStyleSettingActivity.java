/*
 * Edits one free-style widget's settings: its style, app count, size scale, grid columns and rows,
 * app titles and chosen apps, all keyed by widget id in the "free_style_share_pre" preferences.
 * onCreate reads each saved value, turns it into a seek bar or switch position, applies it to the
 * WidgetStyle and the grid view, and only then attaches the shared listeners. The ShapeView draws
 * the configured style as a preview. setGridColumns and setGridRows size the grid from a count and
 * rescale the preview. Apps picked elsewhere come back through onActivityResult, are saved, and
 * replace the preview's list.
 */
package com.veldedor.widget.freestyle;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import storage.FreeStyleAppStore;

import com.android.customization.model.color.CaseCheckedChangeListener;
import com.midelor.compat.ComponentKey;
import com.android.wallpaper.module.WidgetStyleFactory;
import com.ixlevia.widget.CaseClickListener;
import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.widget.freestyle.util.FreeStyleAppInfo;
import com.veldedor.widget.freestyle.util.ShapeView;

import listeners.CaseSeekBarChangeListener;

import java.util.ArrayList;
import java.util.List;

import compat.SystemCompat;

import styles.MaxCountWidgetStyle;
import styles.WidgetStyle;

public class FreeStyleSettingActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public final CaseCheckedChangeListener switchListener = new CaseCheckedChangeListener(this, 1);
    public final CaseSeekBarChangeListener seekBarListener = new CaseSeekBarChangeListener(this, 4);
    public final CaseClickListener buttonListener = new CaseClickListener(this, 18);

    /**
     * FreeStyleAppInfo entries, each a component name with its position, loaded from
     * FreeStyleAppStore and replaced when the picker returns.
     */
    public ArrayList appInfos;
    public float layoutScale;//grid layout scale
    /**
     * Set in onCreate to 65% of the screen's pixel width and height, before the first grid sizing,
     * because setGridColumns and setGridRows divide these.
     */
    public int maxWidth;
    public int maxHeight;
    public ShapeView shapeView;
    public View gridView;
    public SeekBar layoutSizeBar;
    public boolean isCreateSetting;
    public boolean appTitleEnabled;
    public int appWidgetId;
    public WidgetStyle widgetStyle;

    /**
     * Opens settings for an existing widget with create-setting false and no "widget_style" extra,
     * so onCreate can find a style only through saved pattern 101 or 102. The launcher receives
     * the result under request code 4002.
     */
    public static void start(Launcher launcher, int appWidgetId) {
        Intent intent = new Intent(launcher, FreeStyleSettingActivity.class);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("extra_is_create_setting", false);
        launcher.startActivityForResult(intent, 4002);
    }

    /**
     * Pushes layoutScale into the preview, then reapplies its unchanged layout params so Android
     * lays the view out again at the new scale.
     */
    public final void updateShapeView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shapeView.getLayoutParams();
        ShapeView shape = shapeView;
        shape.scale = layoutScale;
        shape.setLayoutParams(layoutParams);
    }

    public final void setGridColumns(int columns) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        // The division happens first, so each column gets maxWidth / 4 rounded down: with maxWidth
        // 702, three columns give 175 * 3 = 525 pixels.
        layoutParams.width = maxWidth / 4 * columns;
        gridView.setLayoutParams(layoutParams);
        updateShapeView();
        gridView.invalidate();
    }

    public final void setGridRows(int rows) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        // Each row gets a fifth of maxHeight, and the row bar allows 2 to 4 rows, so the grid
        // fills at most four fifths: with maxHeight 1248, four rows give 249 * 4 = 996 pixels.
        layoutParams.height = maxHeight / 5 * rows;
        gridView.setLayoutParams(layoutParams);
        updateShapeView();
        gridView.invalidate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_setting_activity);
        Window window = getWindow();
        boolean supported = SystemCompat.isSupported;
        // transparent status bar drawn by the window itself
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        // With no usable id (the default is -1), the layout stays on screen with nothing loaded or
        // wired.
        if (appWidgetId < 0) //check parameter
            return;
        isCreateSetting = getIntent().getBooleanExtra("extra_is_create_setting", false);
        SharedPreferences sharedPreferences = getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        // The saved pattern picks the style: 101 gives style 0, 102 gives style 1, and the default
        // 100 or any other value leaves it null, so the intent's "widget_style" extra decides.
        int SP = sharedPreferences.getInt(appWidgetId + "free_style_switch_pattern", 100);

        switch (SP) {
            case 101:
                widgetStyle = WidgetStyleFactory.create(this, 0);
                break;
            case 102:
                widgetStyle = WidgetStyleFactory.create(this, 1);
                break;
        }

        if (widgetStyle == null) //if first time to create, from intent extra.
            widgetStyle = WidgetStyleFactory.create(this, getIntent().getIntExtra("widget_style", -1));
        if (widgetStyle == null)
            return;
        appInfos = FreeStyleAppStore.loadApps(this, appWidgetId);
        shapeView = (ShapeView) findViewById(R.id.shapeView);
        Switch appTitleSw = (Switch) findViewById(R.id.appTitleSw);
        SeekBar appCountSb = (SeekBar) findViewById(R.id.appCountSb);
        layoutSizeBar = (SeekBar) findViewById(R.id.layoutSizeSb);
        SeekBar colSb = (SeekBar) findViewById(R.id.columnSb);
        SeekBar rowSb = (SeekBar) findViewById(R.id.rowSb);
        gridView = findViewById(R.id.gridView);
        TextView btnOK = (TextView) findViewById(R.id.btnOk);
        TextView btnCancel = (TextView) findViewById(R.id.btnCancel);
        CaseClickListener onClickListener = buttonListener;
        btnOK.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
        appCountSb.setMax(widgetStyle.getStepCount());
        layoutSizeBar.setMax(70);
        colSb.setMax(2);
        rowSb.setMax(2);
        TextView appCountMin = (TextView) findViewById(R.id.appCountMin);
        TextView appCountMax = (TextView) findViewById(R.id.appCountMax);
        appCountMin.setText("" + widgetStyle.getMinAppCount());
        appCountMax.setText("" + widgetStyle.getMaxAppCount());

        int appCount = sharedPreferences.getInt(appWidgetId + "free_style_apps_count", 6);
        if ((widgetStyle.getMinAppCount() <= appCount) && (appCount <= widgetStyle.getMaxAppCount())) {
            // Converts the count into bar steps. For example, a style with minimum 4, maximum 8
            // and 2 steps gives 2 apps per step, so a saved count of 6 sits at progress 1.
            int scale = (widgetStyle.getMaxAppCount() - widgetStyle.getMinAppCount()) / widgetStyle.getStepCount();
            appCountSb.setProgress((appCount - widgetStyle.getMinAppCount()) / scale);
            widgetStyle.setAppCount(appCount);
        } else {
            WidgetStyle widgetStyle = this.widgetStyle;
            // An out-of-range count, including the default 6 when the style does not allow it, is
            // replaced. A MaxCountWidgetStyle being created starts at its maximum with progress 1;
            // every other case starts at its minimum with progress 0.
            if (isCreateSetting && (widgetStyle instanceof MaxCountWidgetStyle)) {
                appCountSb.setProgress(1);
                this.widgetStyle.setAppCount(this.widgetStyle.getMaxAppCount());
            } else {
                appCountSb.setProgress(0);
                this.widgetStyle.setAppCount(this.widgetStyle.getMinAppCount());
            }
        }
        int layoutScale = sharedPreferences.getInt(appWidgetId + "free_style_layout_size", 100);
        // The size bar maps 30 to 100 percent onto progress 0 to 70. The default 100 gives
        // progress 70 and layoutScale 1.0; a saved 65 gives progress 35 and 0.65. layoutScale must
        // be set here because setGridColumns rescales the preview with it.
        layoutSizeBar.setProgress(layoutScale - 30);
        this.layoutScale = layoutScale / 100.0F;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        maxWidth = (int) (dm.widthPixels * 0.65);
        maxHeight = (int) (dm.heightPixels * 0.65);

        // The column and row bars have a maximum of 2 and an offset of 2, so they cover 2 to 4,
        // and both default to 4.
        int c = sharedPreferences.getInt(appWidgetId + "free_style_grid_column_size", 4);
        setGridColumns(c);
        colSb.setProgress(c - 2);
        int r = sharedPreferences.getInt(appWidgetId + "free_style_grid_row_size", 4);
        setGridRows(r);
        rowSb.setProgress(r - 2);
        appTitleEnabled = sharedPreferences.getBoolean(appWidgetId + "free_style_enable_app_title", false);
        appTitleSw.setChecked(appTitleEnabled);
        widgetStyle.setShowAppTitle(appTitleEnabled);
        widgetStyle.setAppInfos(appInfos);
        // Listeners are attached only after every initial setProgress and setChecked, so restoring
        // saved values does not trigger them.
        appTitleSw.setOnCheckedChangeListener(switchListener);
        CaseSeekBarChangeListener seekBarListener = this.seekBarListener;
        appCountSb.setOnSeekBarChangeListener(seekBarListener);
        layoutSizeBar.setOnSeekBarChangeListener(seekBarListener);
        colSb.setOnSeekBarChangeListener(seekBarListener);
        rowSb.setOnSeekBarChangeListener(seekBarListener);
        ShapeView v = shapeView;
        // The preview receives the style only after it is fully configured, then reloads to draw
        // it.
        v.style = widgetStyle;
        v.reload();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The app picker (request 4001) returns ComponentKeys under "intent_key_apps". Each app's list index becomes its
        // position, and the list is saved before it replaces the shown apps.
        if (resultCode == RESULT_OK && requestCode == 4001) {
            List<ComponentKey> selectedApps = data.getParcelableArrayListExtra("intent_key_apps");
            ArrayList newInfos = new ArrayList();
            for (int i = 0; i < selectedApps.size(); i++) {
                FreeStyleAppInfo appInfo = new FreeStyleAppInfo(selectedApps.get(i).componentName, i);
                newInfos.add(appInfo);
            }
            FreeStyleAppStore.saveApps(this, appWidgetId, newInfos);
            appInfos = newInfos;
            // The style takes the new list before the preview reloads and redraws, so the preview
            // shows the picked apps in picker order.
            widgetStyle.setAppInfos(appInfos);
            ShapeView v = shapeView;
            v.reload();
            v.invalidate();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /** The desktop icon size handed to the style picker as "extra_desktop_icon_size" (ActionClickListener2 kind 13). */
    public int iconSize;
}
