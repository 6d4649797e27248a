/*
 * Runnable holding one of two deferred actions, picked by the constructor and recorded in mode: it
 * either finishes a pending app-widget add on the launcher or sets up a folder preview background
 * on a cell layout. Both actions reuse the generic fields target, layout, appWidgetId and
 * resultCode with different meanings, so run casts them back according to mode.
 */
package com.veldedor.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.ViewGroup;

final class AppWidgetBinder implements Runnable {

    /**
     * Set to 0 by the widget constructor and 1 by the preview constructor; run treats any non-zero
     * value as the preview case.
     */
    public final int mode;
    final ViewGroup layout;
    final int resultCode;
    final Object target;
    final int appWidgetId;

    public AppWidgetBinder(int appWidgetId, int resultCode, AppWidgetHostView boundWidget, Launcher launcher) {
        this.mode = 0;
        this.target = launcher;
        this.appWidgetId = appWidgetId;
        this.layout = boundWidget;
        this.resultCode = resultCode;
    }

    /**
     * In this mode appWidgetId and resultCode hold the two integers passed on to setupPreview, not
     * a widget id or a result.
     */
    public AppWidgetBinder(FolderIcon$PreviewBackground previewBackground, CellLayout cellLayout, int i, int i2) {
        this.mode = 1;
        this.target = previewBackground;
        this.layout = cellLayout;
        this.appWidgetId = i;
        this.resultCode = i2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Launcher mLauncher = (Launcher) this.target;
                // Container and screen come from the launcher's pending item, so that item must
                // still be set when this runs.
                long container = Launcher.getPendingItemInfo(mLauncher).container;
                long screenId = Launcher.getPendingItemInfo(mLauncher).screenId;
                AppWidgetProviderInfo appWidgetInfo = Launcher.getAppWidgetInfo(mLauncher);
                Launcher.completeAddAppWidget(mLauncher, this.appWidgetId, container, screenId, (AppWidgetHostView) this.layout, appWidgetInfo);
                // A non-zero resultCode passes true as the first argument and zero passes false.
                mLauncher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, false);
                return;
            default:
                FolderIcon$PreviewBackground previewBackground = (FolderIcon$PreviewBackground) this.target;
                CellLayout cellLayout = (CellLayout) this.layout;
                FolderIcon$PreviewBackground.setupPreview(previewBackground, cellLayout, this.appWidgetId, this.resultCode);
                return;
        }
    }
}
