/*
 * Sorts items by firstInstallTime, newest first, which reverses the ascending comparator. Both
 * arguments must be ItemInfo, or the casts throw ClassCastException.
 */
package com.veldedor.launcher

import java.util.Comparator

class InstallTimeDescComparator : Comparator<Any?> {
    override fun compare(appInfoA: Any?, appInfoB: Any?): Int {
        val a: ItemInfo = appInfoA as ItemInfo
        val b: ItemInfo = appInfoB as ItemInfo
        val timeA: Long = a.firstInstallTime
        val timeB: Long = b.firstInstallTime
        return if (timeA < timeB) {
            1
        } else {
            if (timeA > timeB) -1 else 0
        }
    }
}
