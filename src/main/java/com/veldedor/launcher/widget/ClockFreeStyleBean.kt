/*
 * Plain data holder for one widget style, defaulting to a 2 by 2 span, empty strings, no layers
 * and version sLastVersion.
 */
package com.veldedor.launcher.widget

import androidx.annotation.Keep

@Keep
class ClockFreeStyleBean {
    var version = sLastVersion
    var name = ""
    var preview_name = ""
    var preivewUrl = ""
    var download_url = ""
    var layer = arrayOf<ClockFreeStyleLayerBean>()
    var span_x = 2
    var span_y = 2
    var font = ""

    companion object {
        const val sLastVersion = 1
    }
}
