package display

import android.graphics.Point
import android.view.Display

/**
 * Ranks two displays by their real area, as MultiCallbackHandler.getDefaultDisplay picks the
 * largest built-in display (owner is the handler that asks).
 */
class DisplayComparator(val owner: Any) {
    fun invoke(first: Display, second: Display): Int {
        return area(first).compareTo(area(second))
    }

    private fun area(display: Display): Long {
        val size = Point()
        display.getRealSize(size)
        return size.x.toLong() * size.y
    }
}
