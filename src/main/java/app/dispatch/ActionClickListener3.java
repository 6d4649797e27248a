/*
 * Shows one calendar day or launches one app when a view is clicked, choosing between two actions
 * by kind. CalendarAdapter creates kind 0 for each bound day cell, with that cell's label as the
 * payload and itself as the adapter. Kind 0 changes the host's selected day, redraws the old and
 * new cells and reloads events. Any other kind casts the adapter to ActivityHolder and the payload
 * to ControlAppInfo, then starts that intent.
 */
package app.dispatch;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.Utilities;

import app.recents.ActivityHolder;
import app.shortcut.ControlAppInfo;
import com.veldedor.launcher.LauncherApplication;

/** RecyclerView adapter listeners. */
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * These are set once in the constructor. adapter and payload are cast to the types that the
     * kind's action expects, so a mismatched pair throws ClassCastException on click.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object payload;

    public ActionClickListener3(RecyclerView.Adapter adapter, Object payload, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.payload = payload;
    }

    private void __$onClick$case0(android.view.View view) {
        // On Marshmallow and later, a missing READ_CALENDAR grant triggers a permission request
        // with code 3002 and records the host view. The method then returns, so the day does not
        // change until the user clicks again after granting.
        if (Utilities.ATLEAST_MARSHMALLOW
                && AdapterHost.launcherForQuery(((CalendarAdapter) adapter).host)
                .checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            AdapterHost.launcherForPrompt(((CalendarAdapter) adapter).host).requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 3002);
            AdapterHost.launcherForDays(((CalendarAdapter) adapter).host).mPermissionReqBaseView = ((CalendarAdapter) adapter).host;
            return;
        }
        String dateName = (String) payload;
        // A label that is empty or not all digits is not a day number, so the click goes to the
        // host's own onClick instead.
        if (TextUtils.isEmpty(dateName) || !TextUtils.isDigitsOnly(dateName)) {
            ((CalendarAdapter) adapter).host.onClick(view);
            return;
        }
        // The previous day is kept only to find its cell, so that cell can be rebound without the
        // highlight.
        int lastSelectedDay = ((CalendarAdapter) adapter).host.currentDay;
        ((CalendarAdapter) adapter).host.currentDay = Integer.parseInt(dateName);
        java.util.Date currentDate = new java.util.Date();
        // The day number is applied within the month of today's date, from the start of that day.
        currentDate.setDate(((CalendarAdapter) adapter).host.currentDay);
        currentDate.setHours(0);
        currentDate.setMinutes(0);
        currentDate.setSeconds(0);
        // Refresh the adapter - last and current
        ((CalendarAdapter) adapter).notifyItemChanged(((CalendarAdapter) adapter).host.dayLabels.indexOf("" + lastSelectedDay));
        ((CalendarAdapter) adapter).notifyItemChanged(((CalendarAdapter) adapter).host.dayLabels.indexOf("" + dateName));
        ((CalendarAdapter) adapter).host.loadEvents(currentDate.getTime() / 1000L * 1000L);
    }

    private void __$onClick$case1(android.view.View view) {
        ControlAppInfo shortcutInfo = (ControlAppInfo) payload;
        // With a null intent nothing happens: no launch, no analytics event and no keyboard
        // change.
        if (shortcutInfo.intent != null) {
            if (((ActivityHolder) adapter).activity.getApplicationContext() instanceof LauncherApplication) {
                try {
                    shortcutInfo.intent.getComponent();
                } catch (Exception e) {}
            }
            try {
                ((ActivityHolder) adapter).activity.startActivity(shortcutInfo.intent);
            } catch (Exception e) {
                // App might be uninstalled
                Toast.makeText(((ActivityHolder) adapter).activity, "App not found", Toast.LENGTH_LONG).show();
            }
            // This line and the keyboard hiding below run even when startActivity failed and the
            // toast was shown.
            com.umeng.analytics.MobclickAgent.onEvent(((ActivityHolder) adapter).activity, "search_click_recent");
            // The soft keyboard is hidden only if some view in the activity holds focus, using
            // that view's window token.
            View focusView = ((ActivityHolder) adapter).activity.getCurrentFocus();
            if (focusView != null) {
                android.view.inputmethod.InputMethodManager inputManager = (android.view.inputmethod.InputMethodManager) ((ActivityHolder) adapter).activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Only 0 picks the calendar action; every other kind value falls to the app launch action.
        switch (kind) {
            case 0: { __$onClick$case0(view); break; }
            default: { __$onClick$case1(view); break; }
        }
    }
}
