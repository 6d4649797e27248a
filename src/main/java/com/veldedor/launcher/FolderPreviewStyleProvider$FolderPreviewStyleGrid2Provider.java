/*
 * Chosen by forStyle for any setting other than "2", "3" or "4". drawPreview passes at most the
 * first four icons, which drawGrid places two per row.
 */
package com.veldedor.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

/** The folder preview as a 2x2 grid, four apps. */
public class FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider extends FolderPreviewStyleProvider {
    public FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider(FolderIcon folderIcon) {
        super(folderIcon);
    }

    @Override
    int getMaxItems() {
        return 4;
    }

    @Override
    void drawItems(Canvas canvas, Rect bounds, List<Bitmap> icons) {
        // For 100-pixel bounds, pad is 10, cells are 40 by 40, and icons are 32 pixels wide.
        drawGrid(canvas, bounds, icons, 2, 2);
    }
}
