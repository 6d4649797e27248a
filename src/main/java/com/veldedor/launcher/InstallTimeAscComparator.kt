/*
 * Sorts items by firstInstallTime, oldest first. Equal times return 0, so a stable sort keeps
 * their input order.
 */
package com.veldedor.launcher

import java.util.Comparator

class InstallTimeAscComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val timeA: Long = (a as ItemInfo).firstInstallTime
        val timeB: Long = (b as ItemInfo).firstInstallTime
        return if (timeA > timeB) {
            1
        } else {
            if (timeA < timeB) -1 else 0
        }
    }
}
