package com.lib.request

/** One node of a server list: its name, preview URL and the bean it carries. */
class NodeBean<T : Any> {
    var name: String = ""
    var preview: String = ""
    lateinit var resources: T
}
