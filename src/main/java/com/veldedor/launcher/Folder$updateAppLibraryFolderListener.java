package com.veldedor.launcher;

/**
 * It declares no methods, so it can only serve as a marker type.
 */
interface Folder$updateAppLibraryFolderListener {
    }
