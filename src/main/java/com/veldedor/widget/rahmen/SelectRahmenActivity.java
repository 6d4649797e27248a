/*
 * Shows a grid of the two frame styles, Love and Frame, each with its 4x3 detail image, and passes
 * taps to the shared item click listener. start launches it from the Launcher and stores a weak
 * launcher reference and the restore flag in static fields, so a later start overwrites them for
 * every instance. When the activity is destroyed without a selection and restoring was requested,
 * the launcher's widgets view is shown again.
 */
package com.veldedor.widget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import app.rahmen.ui.LocalItemClickListener;
import app.rahmen.ui.RahmenAdapter;
import app.rahmen.ui.RahmenItem;

import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SelectRahmenActivity extends Activity {
    public static void start(Launcher launcher, int widgetId, boolean isDropWidget, boolean restoreWidgetsView) {
        Intent intent = new Intent(launcher, SelectRahmenActivity.class);
        intent.putExtra("widget_id", widgetId);
        intent.putExtra("is_drop_widget", isDropWidget);
        launcher.startActivity(intent);
        // A weak reference keeps this static field from holding the Launcher alive after it is
        // gone.
        SelectRahmenActivity.launcherRef = new WeakReference<>(launcher);
        SelectRahmenActivity.restoreWidgetsView = restoreWidgetsView;
    }

    public static WeakReference<Launcher> launcherRef;
    public static boolean restoreWidgetsView;

    public final ArrayList rahmenItems = new ArrayList();

    public GridView gridView;
    public float density;
    /**
     * onDestroy reopens the widgets view only while this stays false.
     */
    public boolean hasSelection = false;

    public final LocalItemClickListener itemClickListener = new LocalItemClickListener(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rahmen_select_layout);

        RahmenItem loveItem = new RahmenItem();
        // Names match the styles CropPhotoActivity.getStyleResources recognizes.
        loveItem.name = "Love";
        loveItem.imageResId = R.drawable.detail_love_4x3;
        loveItem.title = "4X3";
        rahmenItems.add(loveItem);

        RahmenItem frameItem = new RahmenItem();
        frameItem.name = "Frame";
        frameItem.imageResId = R.drawable.detail_frame_4x3;
        frameItem.title = "4X3";
        rahmenItems.add(frameItem);

        gridView = (GridView) findViewById(R.id.view);

        density = getResources().getDisplayMetrics().density;
        gridView.setAdapter(new RahmenAdapter(this));
        gridView.setOnItemClickListener(itemClickListener);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if ((launcherRef != null) && (launcherRef.get() != null)) {
            if (!hasSelection && restoreWidgetsView) {
                launcherRef.get().showWidgetsView(true);
            }
            // Cleared after use, so a later destroy without a new start does nothing.
            launcherRef.clear();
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
