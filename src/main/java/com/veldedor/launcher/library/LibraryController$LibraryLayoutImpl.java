package com.veldedor.launcher.library;

import android.view.View;

/** A layout the App Library shows: the view that holds its content. */
public interface LibraryController$LibraryLayoutImpl {
    View getContent();
}
