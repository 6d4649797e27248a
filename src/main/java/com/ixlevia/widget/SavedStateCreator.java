/*
 * Rebuilds a floating action menu's saved state from a Parcel. The SavedState constructor reads
 * its own part first, then an int read afterwards becomes opened: 1 is true, any other value is
 * false.
 */
package com.ixlevia.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator<FloatingActionMenu.SavedState> {
    @Override
    public FloatingActionMenu.SavedState createFromParcel(Parcel source) {
        FloatingActionMenu.SavedState savedState = new FloatingActionMenu.SavedState(source);
        savedState.opened = source.readInt() == 1;
        return savedState;
    }

    @Override
    public FloatingActionMenu.SavedState[] newArray(int size) {
        return new FloatingActionMenu.SavedState[size];
    }
}
