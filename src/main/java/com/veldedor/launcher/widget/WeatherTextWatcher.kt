/*
 * Keeps a weather TextView free of temperature unit letters by rewriting its text after each
 * change.
 */
package com.veldedor.launcher.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlin.jvm.internal.Ref

class WeatherTextWatcher(private val view: Ref.ObjectRef<TextView>) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // The watcher is detached while rewriting, because setting the text would call
        // afterTextChanged again and recurse.
        view.element.removeTextChangedListener(this)
        val str = view.element.text.toString()
        // Strip the temperature unit letters
        val parsed = str.replace("F", "").replace("C", "")
        // Every uppercase F and C is removed, e.g. "72°F" becomes "72°".
        view.element.text = parsed
        view.element.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
