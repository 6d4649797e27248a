/*
 * Base FrameLayout for store tab pages whose load, show, hide, clear, refresh and package hooks
 * are all empty open methods, so a subclass overrides only what it uses.
 */
package com.welrovan.theme.store

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

open class TabView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * args may be null, and the base does nothing with them.
     */
    open fun onLoad(args: Bundle?){

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    open fun clearData() {

    }

    open fun onShow(){

    }

    open fun onHide(){

    }

    open fun setCurrentPackage(packageName: String?) {

    }

    open fun refresh() {

    }
}
