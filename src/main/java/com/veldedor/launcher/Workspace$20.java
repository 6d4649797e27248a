/*
 * Finishes a widget add that Workspace$19 deferred by parking a PendingAddKKWidgetInfo in the
 * Workspace's mPendingAddKKWidgetInfo. Four actions are handled. Each one reads a drop flag,
 * requires a parked info and passes it to Workspace.addPendingKKWidget, using the launcher
 * workspace's mTargetCell for drops or a null cell otherwise, and then clears the parked info.
 * Three of them also require the intent's id to equal the provider's current next new item id; the
 * clock action does not.
 */
package com.veldedor.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.search.GoogleSearchWidgetView;

import com.veldedor.widget.rahmen.SelectPhotoHideActivity;

/**
 * Receiver whose mode chooses the role: mode 0 completes KK widget setup on a Workspace; any other
 * mode was the Prime subsection's purchase receiver, an emptied arm here.
 */
final class Workspace$20 extends BroadcastReceiver {
    public final int mode;
    /**
     * Held as a KeyEvent.Callback and cast to Workspace inside each mode-0 action, so mode 0 needs
     * a Workspace here.
     */
    final KeyEvent.Callback callback;

    public Workspace$20(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        int mode = this.mode;
        KeyEvent.Callback callback = this.callback;
        // Mode 0's callback is the Workspace.
        switch (mode) {
            case 0:
                // A null intent, like an unknown action, returns without touching the parked info.
                if (intent != null) {
                    String action = intent.getAction();
                    if (TextUtils.equals(
                            action, "com.veldedor..rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO")) {
                        // Missing extras default to -1 and false; -1 then passes the id check only
                        // if the next item id is also -1.
                        int widgetId = intent.getIntExtra("widget_id", -1);
                        boolean isDropWidget = intent.getBooleanExtra("is_drop_widget", false);
                        int nextItemId = (int)
                                LauncherAppState.getLauncherProvider().getNextNewItemId();
                        Workspace workspace = (Workspace) callback;
                        // A reply for another id is dropped and the parked info is kept, so a
                        // later reply with the matching id can still complete the add.
                        if (widgetId != nextItemId) {
                            return;
                        }
                        PendingAddKKWidgetInfo pendingAddKKWidgetInfo =
                                workspace.mPendingAddKKWidgetInfo;
                        if (pendingAddKKWidgetInfo == null) {
                            return;
                        }
                        // Only this action uses addPendingKKWidget's result: when it returns true,
                        // SelectPhotoHideActivity starts with the same widget id, and when it
                        // returns false the parked info is still cleared below.
                        if (Workspace.addPendingKKWidget(
                                workspace,
                                pendingAddKKWidgetInfo.info,
                                pendingAddKKWidgetInfo,
                                isDropWidget ? workspace.mLauncher.mWorkspace.mTargetCell : null)) {
                            Context launcher = workspace.mLauncher;
                            Intent photoIntent = new Intent();
                            photoIntent.setComponent(
                                    new ComponentName(launcher, SelectPhotoHideActivity.class));
                            photoIntent.putExtra("widget_id", widgetId);
                            launcher.startActivity(photoIntent);
                        }
                    } else if (TextUtils.equals(
                            action, "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                        // Extra keys differ by action: this one reads appWidgetId and
                        // extra_is_drop_widget, the first action reads widget_id and
                        // is_drop_widget, and a missing key yields -1 or false.
                        int appWidgetId = intent.getIntExtra("appWidgetId", -1);
                        boolean isDropWidget =
                                intent.getBooleanExtra("extra_is_drop_widget", false);
                        int nextItemId = (int)
                                LauncherAppState.getLauncherProvider().getNextNewItemId();
                        Workspace workspace = (Workspace) callback;
                        if (appWidgetId != nextItemId) {
                            return;
                        }
                        PendingAddKKWidgetInfo pendingAddKKWidgetInfo =
                                workspace.mPendingAddKKWidgetInfo;
                        if (pendingAddKKWidgetInfo == null) {
                            return;
                        }
                        Workspace.addPendingKKWidget(
                                workspace,
                                pendingAddKKWidgetInfo.info,
                                pendingAddKKWidgetInfo,
                                isDropWidget
                                        ? workspace.mLauncher.mWorkspace.mTargetCell
                                        : null);
                    } else if (TextUtils.equals(action, "action_clock_view_update")) {
                        // The clock reply carries no id, so any such broadcast adds the parked
                        // info whenever one is set.
                        boolean isDropWidget =
                                intent.getBooleanExtra("extra_is_drop_widget", false);
                        Workspace workspace = (Workspace) callback;
                        PendingAddKKWidgetInfo pendingAddKKWidgetInfo =
                                workspace.mPendingAddKKWidgetInfo;
                        if (pendingAddKKWidgetInfo == null) {
                            return;
                        }
                        Workspace.addPendingKKWidget(
                                workspace,
                                pendingAddKKWidgetInfo.info,
                                pendingAddKKWidgetInfo,
                                isDropWidget
                                        ? workspace.mLauncher.mWorkspace.mTargetCell
                                        : null);
                    } else {
                        // Unrecognised actions return here, before the clear, leaving any parked
                        // info in place.
                        if (!TextUtils.equals(action, "action_create_search_widget_view")) {
                            return;
                        }
                        int appWidgetId = intent.getIntExtra("appWidgetId", -1);
                        int searchMarker = GoogleSearchWidgetView.initMarker;
                        // This action reads is_drop_widget, the same key Workspace$19 puts on its
                        // search broadcast.
                        boolean isDropWidget = intent.getBooleanExtra("is_drop_widget", false);
                        int nextItemId = (int)
                                LauncherAppState.getLauncherProvider().getNextNewItemId();
                        Workspace workspace = (Workspace) callback;
                        if (appWidgetId != nextItemId) {
                            return;
                        }
                        int[] targetCell = isDropWidget
                                ? workspace.mLauncher.mWorkspace.mTargetCell
                                : null;
                        PendingAddKKWidgetInfo pendingAddKKWidgetInfo =
                                workspace.mPendingAddKKWidgetInfo;
                        if (pendingAddKKWidgetInfo == null) {
                            return;
                        }
                        Workspace.addPendingKKWidget(
                                workspace,
                                pendingAddKKWidgetInfo.info,
                                pendingAddKKWidgetInfo,
                                targetCell);
                    }
                    ((Workspace) callback).mPendingAddKKWidgetInfo = null;
                    return;
                }
                return;
            default:
                // The Prime screen's delete-purchase receiver (PrimeSubsectionActivity, its billing dialog listeners)
                // exists nowhere and nothing creates this mode, so the arm is empty.
                return;
        }
    }
}
