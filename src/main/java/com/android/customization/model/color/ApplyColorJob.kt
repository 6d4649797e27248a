/*
 * Loads colour options and then applies wallpaper colours through the repository, reporting to an
 * optional callback. If either step throws, the error goes to onError and the job ends. onLoaded,
 * which gets the cached store status, is reached only after both steps succeed.
 */
package com.android.customization.model.color

import com.android.wallpaper.util.WallpaperColorWrap
import app.loader.LoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.veldedor.launcher.R

internal suspend fun applyColorJob(colorRepo: ColorRepository, isUserAction: Boolean, hasColorChanged: Boolean, colorWrap: WallpaperColorWrap?, oldColor: WallpaperColorWrap?, loadCallback: LoadCallback?) {
    val context = colorRepo.context
        try {
            if (context.resources.getBoolean(R.bool.color_section_custom_only)) {
                colorRepo.loadLocalColors()
            } else if (colorRepo.cachedPlayStoreStatus == null || isUserAction) {
                withContext(Dispatchers.IO) {
                    loadColors(colorRepo)
                }
            }
        } catch (e: Throwable) {
            loadCallback?.onError(e)
            return
        }
        try {
            if (hasColorChanged || isUserAction) {
                ColorRepository.applyWallpaperColors(colorRepo, colorWrap, oldColor)
            }
        } catch (e: Throwable) {
            loadCallback?.onError(e)
            return
        }
        loadCallback?.onLoaded(colorRepo.cachedPlayStoreStatus)
}
