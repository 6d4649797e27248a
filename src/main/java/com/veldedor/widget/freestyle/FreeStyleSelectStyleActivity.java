/*
 * Lets the user pick a free-style widget template for one widget id and, when the template's
 * follow-up activity returns a successful result, broadcasts a create request with that id to the
 * launcher package and closes. start() passes the id in the intent and stores the launcher in a
 * static weak reference. onDestroy uses that reference to reopen the launcher's widgets view when
 * the activity ends without creating a widget. The created flag, set only in onActivityResult,
 * separates those two outcomes.
 */
package com.veldedor.widget.freestyle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.weather.widget.IndexedClickListener;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;

import java.lang.ref.WeakReference;

public class FreeStyleSelectStyleActivity extends Activity {
    /**
     * One listener instance serves both template buttons wired in onCreate.
     */
    public final IndexedClickListener clickListener = new IndexedClickListener(this, 21);

    /**
     * Widget's id
     */
    public int appWidgetId = -1;
    public boolean isDropWidget;

    /**
     * Static, so every instance shares it and it outlives this activity; the weak reference does
     * not keep the launcher alive.
     */
    public static WeakReference launcherRef;
    public static boolean fromLauncher;
    public boolean created = false;

    public static void start(Launcher launcher, int appWidgetId) {
        Intent intent = new Intent();
        ComponentName name = new ComponentName(launcher, FreeStyleSelectStyleActivity.class);
        intent.setComponent(name);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("extra_is_drop_widget", true); //拖动时创建
        launcher.startActivity(intent);
        launcherRef = new WeakReference(launcher);
        fromLauncher = true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result counts only when its request code equals the widget id; any other result goes
        // straight to super.
        if (requestCode == appWidgetId && resultCode == RESULT_OK) {
            Intent intent = new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            intent.putExtra("appWidgetId", appWidgetId);
            intent.putExtra("extra_is_drop_widget", isDropWidget);
            // Set before finish() so the onDestroy that follows sees a created widget and does not
            // reopen the widgets view.
            created = true;
            intent.setPackage("com.veldedor.launcher");
            sendBroadcast(intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is opened without start(), these fall back to -1 and false.
        appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);
        setContentView(R.layout.freestyle_select_style_activity);
        View view1 = findViewById(R.id.btnTemplate1);
        View view2 = findViewById(R.id.btnTemplate2);
        IndexedClickListener listener = clickListener;
        view1.setOnClickListener(listener);
        view2.setOnClickListener(listener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nothing to restore when start() was never called or the launcher has been collected.
        if (launcherRef == null || launcherRef.get() == null)
            return;
        if (!created && fromLauncher) {
            ((Launcher) launcherRef.get()).showWidgetsView(true);
        }
        launcherRef.clear();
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
