/*
 * Parcelable creator that rebuilds a PagedView.SavedState from a parcel and then reads the saved
 * current page.
 */
package com.veldedor.launcher;

import android.os.Parcel;
import android.os.Parcelable;

final class PagedView$SavedState$1 implements Parcelable.Creator<PagedView.SavedState> {

    @Override
    public final PagedView.SavedState createFromParcel(Parcel parcel) {
        PagedView.SavedState state = new PagedView.SavedState(parcel);
        state.currentPage = -1;
        // The page is read after the SavedState constructor has taken its part of the parcel, so
        // it must be the next int in the parcel.
        state.currentPage = parcel.readInt();
        return state;
    }

    @Override
    public final PagedView.SavedState[] newArray(int size) {
        return new PagedView.SavedState[size];
    }

    public PagedView$SavedState$1() {}

}
