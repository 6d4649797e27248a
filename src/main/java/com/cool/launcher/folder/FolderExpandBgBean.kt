package com.cool.launcher.folder

/**
 * One folder background from the remote list (Gson fills it): the preview for the square style
 * (preview2), the one for the other styles (preview1), and the zip that holds them (previewUrl).
 */
class FolderExpandBgBean(var preview1: String = "", var preview2: String = "", var previewUrl: String = "")
