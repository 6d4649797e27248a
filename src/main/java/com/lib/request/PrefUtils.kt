package com.lib.request

import android.content.Context
import java.io.File

/** Where Request keeps each cached node list and its version, and the folder of downloaded resources. */
class PrefUtils {
    companion object {
        const val prefsName = "request_cache"
        const val versionSuffix = "_version"
        const val resDirName = "preview"

        fun readFile(file: File): String = file.readText()

        fun saveCache(context: Context, cacheKey: String, json: String) {
            val dir = File(context.getExternalFilesDir(null), "res")
            dir.mkdirs()
            File(dir, cacheKey).writeText(json)
        }

        fun saveVersion(context: Context, version: Int, cacheKey: String) {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(cacheKey + versionSuffix, version).apply()
        }

        fun deleteFile(file: File) {
            file.deleteRecursively()
        }

        /** The folder of a compose widget style's files (layer_cfg.json, images, fonts), by the style's name. */
        fun getWidgetDir(context: Context, name: String): File = File(File(context.getExternalFilesDir(null), "compose_widget"), name)

        /** A downloaded compose widget style: its config, layer_cfg.json in the style's folder, where ComposeWidgetView reads it. */
        fun getWidgetFile(context: Context, name: String): File = File(getWidgetDir(context, name), "layer_cfg.json")
    }
}
