/*
 * Runnable that completes a drop of a pending item on the workspace, handing the container, the
 * screen id, the workspace's mTargetCell and the item's span to the launcher. App widgets go to
 * addAppWidgetFromDrop, and ready PendingAddKKWidgetInfo drops go to addKKWidgetFromDrop. Any
 * other type-5 drop is rewrapped as a new PendingAddKKWidgetInfo. Its widget's appWidgetId then
 * decides whether the widgets view opens, the widget is added at once through
 * Workspace.addPendingKKWidget, or the info is parked in mPendingAddKKWidgetInfo while a setup
 * screen or broadcast runs.
 */
package com.veldedor.launcher;

import android.content.Intent;

import com.veldedor.launcher.widget.PendingAddWidgetInfo;
import com.veldedor.widget.clock.ClockSettingActivity;
import com.veldedor.widget.freestyle.FreeStyleSelectStyleActivity;
import com.veldedor.widget.rahmen.SelectRahmenActivity;
import app.search.GoogleSearchWidgetView;

final class Workspace$19 implements Runnable {
    final Workspace workspace;
    final PendingAddItemInfo pendingInfo;
    final ItemInfo item;
    /**
     * Destination container and screen, fixed when the runnable is built and passed unchanged to
     * each add call.
     */
    final long container;
    final long screenId;

    public Workspace$19(
            Workspace workspace,
            PendingAddItemInfo pendingAddItemInfo,
            ItemInfo itemInfo,
            long container,
            long screenId) {
        this.workspace = workspace;
        this.pendingInfo = pendingAddItemInfo;
        this.item = itemInfo;
        this.container = container;
        this.screenId = screenId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PendingAddItemInfo pendingAddItemInfo = this.pendingInfo;
        int itemType = pendingAddItemInfo.itemType;
        Workspace workspace = this.workspace;
        // Type 1 is a shortcut, type 4 an app widget, and type 5 a KK widget; any other type
        // throws. A shortcut's arm is empty: nothing drags one, and Launcher.processShortcutFromDrop
        // exists nowhere.
        if (itemType == 1) {
            return;
        }
        ItemInfo itemInfo = this.item;
        if (itemType == 4) {
            // mTargetCell is read when run executes, not when the runnable was built, and the span
            // array comes from the dropped item rather than from the pending info.
            workspace.mLauncher.addAppWidgetFromDrop(
                    (PendingAddWidgetInfo) pendingAddItemInfo,
                    this.container,
                    this.screenId,
                    workspace.mTargetCell,
                    new int[] {itemInfo.spanX, itemInfo.spanY});
            return;
        }
        if (itemType != 5) {
            throw new IllegalStateException(
                    "Unknown item type: " + pendingAddItemInfo.itemType);
        }
        // Only a real PendingAddKKWidgetInfo takes the direct path; any other type-5 info is
        // treated below as a PendingAddWidgetInfo and converted.
        PendingAddKKWidgetInfo pendingAddKKWidgetInfo = pendingAddItemInfo instanceof PendingAddKKWidgetInfo ? (PendingAddKKWidgetInfo) pendingAddItemInfo : null;
        if (pendingAddKKWidgetInfo != null) {
            workspace.mLauncher.addKKWidgetFromDrop(
                    pendingAddKKWidgetInfo,
                    this.container,
                    this.screenId,
                    workspace.mTargetCell,
                    new int[] {itemInfo.spanX, itemInfo.spanY});
            return;
        }
        LauncherAppWidgetInfo launcherAppWidgetInfo =
                ((PendingAddWidgetInfo) pendingAddItemInfo).widgetInfo;
        // The new info copies the type, preferred span and minimum span from the dropped item, and
        // its info field holds the dropped widget's LauncherAppWidgetInfo, which
        // addPendingKKWidget later receives alongside it.
        PendingAddKKWidgetInfo kkWidgetInfo = new PendingAddKKWidgetInfo();
        kkWidgetInfo.itemType = 5;
        kkWidgetInfo.info = launcherAppWidgetInfo;
        int minWidth = launcherAppWidgetInfo.minWidth;
        LauncherKKWidgetHost.getPreviewImage(launcherAppWidgetInfo);
        kkWidgetInfo.itemType = 5;
        kkWidgetInfo.spanX = itemInfo.spanX;
        kkWidgetInfo.spanY = itemInfo.spanY;
        kkWidgetInfo.minSpanX = itemInfo.minSpanX;
        kkWidgetInfo.minSpanY = itemInfo.minSpanY;
        // An exception anywhere in the id dispatch, including one from starting a setup screen, is
        // printed and not rethrown, so run returns normally.
        try {
            LauncherAppWidgetInfo dropWidgetInfo =
                    ((PendingAddWidgetInfo) pendingAddItemInfo).widgetInfo;
            int appWidgetId = dropWidgetInfo.appWidgetId;
            if (appWidgetId == -1000) {
                workspace.mLauncher.showWidgetsView(true);
            } else if (appWidgetId == -1001 || appWidgetId == -1002) {
                // Emptied arms: the shortcut picker (-1001, Launcher.preparePendingAddInfo) and the KK
                // action (-1002, UIUtil.showKKAction) exist nowhere, and no widget list holds those ids.
                return;
            } else {
                // Ids 8087, 8091, 8081 and 8090 store the KK info first and launch a setup screen;
                // the broadcast receiver (Workspace$20) adds the widget when setup reports back.
                if (appWidgetId == 8087) {
                    // The info is stored before the space check, so when hasSpaceForWidget returns
                    // false it stays parked even though no setup screen starts.
                    workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
                    // The space check receives both the preferred and the minimum span, and the
                    // setup step runs only when it returns true.
                    if (Workspace.hasSpaceForWidget(
                            workspace,
                            itemInfo.spanX,
                            itemInfo.spanY,
                            itemInfo.minSpanX,
                            itemInfo.minSpanY)) {
                        // The id handed to the setup screen is the provider's next new item id;
                        // Workspace$20 later accepts the reply only if that id still equals a
                        // fresh getNextNewItemId call.
                        SelectRahmenActivity.start(
                                workspace.mLauncher,
                                (int) LauncherAppState.getLauncherProvider().getNextNewItemId(),
                                true,
                                true);
                        return;
                    }
                    return;
                }
                // This id, like every id not matched by the other arms, skips setup and is added
                // immediately at mTargetCell.
                if (appWidgetId == 8089) {
                    Workspace.addPendingKKWidget(
                            workspace,
                            dropWidgetInfo,
                            kkWidgetInfo,
                            workspace.mTargetCell);
                    return;
                }
                if (appWidgetId == 8091) {
                    workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
                    if (Workspace.hasSpaceForWidget(
                            workspace,
                            itemInfo.spanX,
                            itemInfo.spanY,
                            itemInfo.minSpanX,
                            itemInfo.minSpanY)) {
                        FreeStyleSelectStyleActivity.start(
                                workspace.mLauncher,
                                (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                        return;
                    }
                    return;
                }
                // All remaining ids except 8090 reach this arm; of those only 8081 is deferred,
                // and the rest are added at once.
                if (appWidgetId != 8090) {
                    if (appWidgetId != 8081) {
                        Workspace.addPendingKKWidget(
                                workspace,
                                dropWidgetInfo,
                                kkWidgetInfo,
                                workspace.mTargetCell);
                        return;
                    }
                    workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
                    if (Workspace.hasSpaceForWidget(
                            workspace,
                            itemInfo.spanX,
                            itemInfo.spanY,
                            itemInfo.minSpanX,
                            itemInfo.minSpanY)) {
                        // The search widget's setup is a broadcast, not an activity: it carries
                        // the next new item id and is_drop_widget true, and setPackage restricts
                        // delivery to the named package; Workspace$20 handles this action.
                        Intent searchIntent = new Intent("action_create_search_widget_view");
                        searchIntent.putExtra(
                                "appWidgetId",
                                (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                        int marker = GoogleSearchWidgetView.initMarker;
                        searchIntent.putExtra("is_drop_widget", true);
                        searchIntent.setPackage("com.veldedor.launcher");
                        workspace.mLauncher.sendBroadcast(searchIntent);
                        return;
                    }
                    return;
                }
                workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
                if (Workspace.hasSpaceForWidget(
                        workspace,
                        itemInfo.spanX,
                        itemInfo.spanY,
                        itemInfo.minSpanX,
                        itemInfo.minSpanY)) {
                    // The clock setup gets the fixed id 101 rather than the next item id, and
                    // Workspace$20 checks no id for the clock reply.
                    ClockSettingActivity.start(workspace.mLauncher, 101, true, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
