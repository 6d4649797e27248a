package toolbox.picker

/**
 * Icon resource id; a value of zero or less makes the adapter show no icon.
 */
class ToolboxItem(
        var iconRes: Int,
        val uri: String?,
        val title: String) {
    /** The app behind the tool, when the application supplies one. */
    var appEntry: Any? = null
}
