/*
 * On click, finishes the hosting activity with RESULT_OK and a "toolbox_uri" extra holding the
 * item's uri, which may be null. The position is fixed at bind time.
 */
package toolbox.picker

import android.app.Activity
import android.content.Intent
import android.view.View

class ToolboxItemClickListener(val adapter: ToolboxAdapter, val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity: Activity
        val owner = adapter
        val result = Intent()
        result.putExtra("toolbox_uri", owner.items[position].uri)
        activity = owner.activity
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
