package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A folder's apps laid out on pages of one folder grid each (mGridCountX by mGridCountY), side by
 * side. The folders in the build lay their apps out on one CellLayout (Folder.mContent), so a
 * Folder's mFolderPagedView stays null until a paged folder comes in.
 */
public class FolderPagedView extends PagedView {
    public int mGridCountX;
    public int mGridCountY;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page on show, or null when there is none. */
    public CellLayout getCurrentCellLayout() {
        return (CellLayout) getPageAt(getCurrentPage());
    }

    public void snapToPageImmediately(int page) {
        setCurrentPage(page);
    }
}
