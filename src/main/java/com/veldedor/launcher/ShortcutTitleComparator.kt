/*
 * Sorts shortcuts by trimmed title through the given Collator, placing untitled ones after all
 * titled ones and breaking ties by intent component.
 */
package com.veldedor.launcher

import java.text.Collator
import java.util.Comparator

class ShortcutTitleComparator(private val mCollator: Collator?) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val sa: ShortcutInfo = a as ShortcutInfo
        val sb: ShortcutInfo = b as ShortcutInfo
        val ta: CharSequence? = sa.title
        val tb: CharSequence? = sb.title
        // Two null titles compare as 0, and (null, "Mail") returns 1.
        if (ta == null) return if (tb == null) 0 else 1 else if (tb == null) return -1
        val sTa: String = ta.toString().trim { it <= ' ' }
        val sTb: String = tb.toString().trim { it <= ' ' }
        var compare: Int = mCollator!!.compare(sTa, sTb)
        if (compare == 0) {
            try {
                // A null component on sa throws at the !!, and the catch leaves compare at 0.
                compare = sa.intent.component!!.compareTo(sb.intent.component)
            } catch (e: Exception) {
            }
        }
        return compare
    }

}
