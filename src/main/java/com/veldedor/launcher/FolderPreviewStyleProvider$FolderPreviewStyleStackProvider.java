package com.veldedor.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/** The folder preview as a stack: the first three apps, the first on top, the others behind it up and to the right. */
public class FolderPreviewStyleProvider$FolderPreviewStyleStackProvider extends FolderPreviewStyleProvider {
    private final RectF mRect = new RectF();

    public FolderPreviewStyleProvider$FolderPreviewStyleStackProvider(FolderIcon folderIcon) {
        super(folderIcon);
    }

    @Override
    int getMaxItems() {
        return 3;
    }

    @Override
    void drawItems(Canvas canvas, Rect bounds, List<Bitmap> icons) {
        float size = bounds.width() * 0.6f;
        float step = bounds.width() * 0.1f;
        for (int i = icons.size() - 1; i >= 0; i--) {
            if (icons.get(i) == null) {
                continue;
            }
            float left = bounds.left + bounds.width() * 0.15f + step * i;
            float top = bounds.bottom - bounds.height() * 0.15f - size - step * i;
            mRect.set(left, top, left + size, top + size);
            canvas.drawBitmap(icons.get(i), null, mRect, mPaint);
        }
    }
}
