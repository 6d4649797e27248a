package com.veldedor.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.clicks.BillingManager;
import billing.CancelClickListener;
import billing.DeletePurchaseClickListener;
import bitmap.BitmapLoader;
import widgetholder.WidgetHolderView;
import search.GoogleSearchWidgetView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.veldedor.widget.rahmen.SelectPhotoHideActivity;

/**
 * Receiver whose mode chooses the role: mode 0 completes KK widget setup on a Workspace, and any
 * other mode handles purchase actions on a PrimeSubsectionActivity.
 */
final class Workspace$20 extends BroadcastReceiver {
    public final int mode;
    final KeyEvent.Callback callback;

    public Workspace$20(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        int mode = this.mode;
        KeyEvent.Callback callback = this.callback;
        // The callback is cast to a different type in each branch, so the mode must match what the
        // callback actually is.
        switch (mode) {
            case 0:
                if (intent != null) {
                    String action = intent.getAction();
                    int marker = WidgetHolderView.initMarker;
                    if (TextUtils.equals(
                            action, "com.veldedor..rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO")) {
                        int widgetId = intent.getIntExtra("widget_id", -1);
                        boolean isDropWidget = intent.getBooleanExtra("is_drop_widget", false);
                        int nextItemId = (int)
                                LauncherAppState.getLauncherProvider().getNextNewItemId();
                        Workspace workspace = (Workspace) callback;
                        // A reply whose id differs from the provider's next item id belongs to
                        // some other request and is ignored.
                        if (widgetId != nextItemId) {
                            return;
                        }
                        PendingAddKKWidgetInfo pendingAddKKWidgetInfo =
                                workspace.mPendingAddKKWidgetInfo;
                        // With no pending info there is nothing to add, and the field is left as
                        // it is.
                        if (pendingAddKKWidgetInfo == null) {
                            return;
                        }
                        // A drop places the widget at the drop cell, while a null cell lets the
                        // add pick a position; the photo picker opens only if the add succeeded.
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
                        if (!TextUtils.equals(action, "action_create_search_widget_view")) {
                            return;
                        }
                        int appWidgetId = intent.getIntExtra("appWidgetId", -1);
                        int searchMarker = GoogleSearchWidgetView.initMarker;
                        boolean isDropWidget = intent.getBooleanExtra("is_drop_widget", false);
                        int nextItemId = (int)
                                LauncherAppState.getLauncherProvider().getNextNewItemId();
                        Workspace workspace = (Workspace) callback;
                        if (appWidgetId != nextItemId) {
                            return;
                        }
                        // The target cell is read before the pending info so a drop without the
                        // extra uses automatic placement.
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
                if (intent != null) {
                    PrimeSubsectionActivity primeSubsectionActivity =
                            (PrimeSubsectionActivity) callback;
                    if (primeSubsectionActivity.mBillingManager != null) {
                        String purchaseKey = intent.getStringExtra("key");
                        // A key leads to a confirmation before the purchase is deleted; without a
                        // key, the bitmap loader dialog is shown.
                        if (!TextUtils.isEmpty(purchaseKey)) {
                            BillingManager billingManager = primeSubsectionActivity.mBillingManager;
                            MaterialAlertDialogBuilder builder =
                                    new MaterialAlertDialogBuilder(
                                            primeSubsectionActivity,
                                            R.style.MD3ThemeAlertDialog);
                            builder.setTitle(R.string.prime_delete_purchase_title)
                                    .setMessage(R.string.prime_delete_purchase_message)
                                    .setNegativeButton(
                                            R.string.cancel,
                                            new CancelClickListener(0))
                                    .setPositiveButton(
                                            R.string.ok,
                                            new DeletePurchaseClickListener(0, billingManager, purchaseKey));
                            Drawable background = builder.getBackground();
                            if (background instanceof MaterialShapeDrawable) {
                                ((MaterialShapeDrawable) background)
                                        .setCornerSize((int) (8 * Resources.getSystem().getDisplayMetrics().density));
                            }
                            builder.show();
                            // Marked only after show, so the mark always means a dialog appeared.
                            PrimeSubsectionActivity.markPurchaseDialogShown(primeSubsectionActivity);
                        } else {
                            BitmapLoader.create(primeSubsectionActivity).show();
                        }
                    }
                }
                return;
        }
    }
}
