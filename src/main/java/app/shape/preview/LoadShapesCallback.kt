/*
 * Ignores the received throwable and posts e_2(fragment, 2) to the fragment's activity UI thread.
 */
package app.shape.preview

import androidx.appcompat.widget.e_2

class LoadShapesCallback(private val fragment: ShapeSelectFragment) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        fragment.requireActivity().runOnUiThread(e_2(fragment, 2))
    }

}
