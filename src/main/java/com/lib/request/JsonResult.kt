package com.lib.request

/** The server's answer to a node-list request, as Gson reads it. */
class JsonResult<T : Any> {
    var version: String? = null
    var nodes: ArrayList<NodeBean<T>>? = null
}
