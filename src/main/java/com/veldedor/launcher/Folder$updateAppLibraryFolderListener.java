package com.veldedor.launcher;

import android.view.View;

import java.util.ArrayList;

/**
 * Told of the new reading order of an App Library folder's apps after a sort.
 */
interface Folder$updateAppLibraryFolderListener {
    void updateAppLibraryFolder(ArrayList<View> items);
    }
