/*
 * Mutable holder of an item's name, URLs, file path and part names; @Keep stops code shrinking
 * from removing or renaming it.
 */
package com.veldedor.launcher.folder

import androidx.annotation.Keep

@Keep
class SuperFolderBgItem {
    var previewUrl: String? = null
    var name: String? = null
    var download_url: String? = null
    var bg_name = ""
    var lt_name = ""
    var lb_name = ""
    var rt_name = ""
    var rb_name = ""
    var filePath = ""
    var move_action = ""
    var version = 1

    var grid_type = 0

}
