/*
 * Binds widget data to callbacks, first binding a clone of the current model if bindFirst is set
 * and data exists. It then binds a freshly updated clone under widgetsLock and passes that clone's
 * rawList to removeObsoletePreviews.
 */
package com.veldedor.launcher

import com.veldedor.launcher.mode.WidgetsModel

class WidgetsBindTask(private val model: LauncherModel, private val bindFirst: Boolean, private val callbacks: LauncherModel.Callbacks) : Runnable {
    override fun run() {
        // only waits until the widgets lock is free
        synchronized(model.widgetsLock) {
        }
        if (bindFirst && !model.widgetsModel.isEmpty) {
            model.bindWidgetsModel(callbacks, model.widgetsModel.clone())
        }
        // updateAndClone runs outside widgetsLock, and only the bind itself holds the lock.
        val widgetsModel: WidgetsModel = model.widgetsModel.updateAndClone(model.appState.context)
        synchronized(model.widgetsLock) {
            model.bindWidgetsModel(callbacks, widgetsModel)
        }
        model.appState.widgetCache.removeObsoletePreviews(widgetsModel.rawList)
    }

}
