/*
 * Chosen by forStyle for setting "3". drawPreview cuts the icons to six, and drawGrid fills two
 * columns row by row, so icons 0-1, 2-3 and 4-5 share a row.
 */
package com.veldedor.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

/** The folder preview as two columns of three rows, six apps. */
public class FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider extends FolderPreviewStyleProvider {
    public FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider(FolderIcon folderIcon) {
        super(folderIcon);
    }

    @Override
    int getMaxItems() {
        return 6;
    }

    @Override
    void drawItems(Canvas canvas, Rect bounds, List<Bitmap> icons) {
        // For 100-pixel bounds, cells are 40 wide and about 26.7 tall, so the shorter side sets
        // icons at about 21.3 pixels.
        drawGrid(canvas, bounds, icons, 2, 3);
    }
}
