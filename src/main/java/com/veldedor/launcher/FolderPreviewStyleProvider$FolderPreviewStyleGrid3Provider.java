/*
 * Chosen by forStyle for setting "2". drawPreview passes at most the first nine icons, which
 * drawGrid lays out three per row.
 */
package com.veldedor.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

/** The folder preview as a 3x3 grid, nine apps. */
public class FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider extends FolderPreviewStyleProvider {
    public FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider(FolderIcon folderIcon) {
        super(folderIcon);
    }

    @Override
    int getMaxItems() {
        return 9;
    }

    @Override
    void drawItems(Canvas canvas, Rect bounds, List<Bitmap> icons) {
        // For 100-pixel bounds, cells are about 26.7 pixels square and icons about 21.3.
        drawGrid(canvas, bounds, icons, 3, 3);
    }
}
