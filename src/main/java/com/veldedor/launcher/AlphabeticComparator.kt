/*
 * Sorts launcher items by title using the given Collator, so the order follows that collator's
 * locale rules. Both titles are trimmed, with a null title treated as empty, before they are
 * compared. A title that does not start with an ASCII letter is first replaced by whatever
 * WordLocaleUtils.getFirstLetter returns for it.
 */
package com.veldedor.launcher

import com.veldedor.launcher.util.WordLocaleUtils

import java.text.Collator
import java.util.Comparator

class AlphabeticComparator(private val mCollator: Collator?) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val appInfoA = a as ItemInfo
        val appInfoB = b as ItemInfo
        var ta: CharSequence = if (appInfoA.title == null) "" else appInfoA.title.toString().trim { it <= ' ' }
        var tb: CharSequence = if (appInfoB.title == null) "" else appInfoB.title.toString().trim { it <= ' ' }

        if (ta.length == 0) {
            ta = ""
        } else {
            val firstLetter: String = ta.substring(0, 1)
            // Only the first character is tested, so "3D Maps" is sent to getFirstLetter while
            // "Maps 3D" is compared as it stands.
            if (!firstLetter.matches("[a-zA-Z]+".toRegex())) {
                ta = WordLocaleUtils.getIntance().getFirstLetter(ta.toString())
            }
        }

        if (tb.length == 0) {
            tb = ""
        } else {
            val firstLetter2: String = tb.substring(0, 1)
            if (!firstLetter2.matches("[a-zA-Z]+".toRegex())) {
                tb = WordLocaleUtils.getIntance().getFirstLetter(tb.toString())
            }
        }

        // mCollator must be non-null here, or the !! throws.
        val result = mCollator!!.compare(ta.toString(), tb.toString())
        return if (result == 0) {
            // When two items collate equal, for example two apps both titled "Mail", their
            // componentName order decides.
            appInfoA.componentName.compareTo(appInfoB.componentName)
        } else result
    }
}
