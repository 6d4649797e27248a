package com.veldedor.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/**
 * Draws a folder icon's preview: the first apps of the folder, laid out in the style that the
 * folder preview setting (pref_folder_preview_background) names, over the preview background.
 */
public abstract class FolderPreviewStyleProvider {
    public final FolderIcon mFolderIcon;
    /** Sideways shift of the previewed items, in pixels, while a page of them slides. */
    public float mCurrentPageItemsTransX;
    final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final RectF mTmp = new RectF();

    FolderPreviewStyleProvider(FolderIcon folderIcon) {
        mFolderIcon = folderIcon;
    }

    /** The provider for a preview setting: "2" a 3x3 grid, "3" a 2x3 grid, "4" a stack, else a 2x2 grid. */
    static FolderPreviewStyleProvider forStyle(FolderIcon icon, String style) {
        switch (style) {
            case "2":
                return new FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider(icon);
            case "3":
                return new FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider(icon);
            case "4":
                return new FolderPreviewStyleProvider$FolderPreviewStyleStackProvider(icon);
            default:
                return new FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider(icon);
        }
    }

    /** How many of the folder's apps the preview shows. */
    abstract int getMaxItems();

    /** Draws the background and then the icons (at most getMaxItems) inside bounds. */
    void drawPreview(Canvas canvas, Rect bounds, int backgroundColor, List<Bitmap> icons) {
        mPaint.setColor(backgroundColor);
        mTmp.set(bounds);
        float radius = bounds.width() / 5f;
        canvas.drawRoundRect(mTmp, radius, radius, mPaint);
        // the icons are drawn whole: not in the background colour's alpha (40% by default)
        mPaint.setAlpha(255);
        canvas.save();
        canvas.translate(mCurrentPageItemsTransX, 0);
        drawItems(canvas, bounds, icons.subList(0, Math.min(icons.size(), getMaxItems())));
        canvas.restore();
    }

    abstract void drawItems(Canvas canvas, Rect bounds, List<Bitmap> icons);

    /** Lays the icons out row by row in a cols by rows grid inside bounds. */
    void drawGrid(Canvas canvas, Rect bounds, List<Bitmap> icons, int cols, int rows) {
        float pad = bounds.width() / 10f;
        float cellW = (bounds.width() - pad * 2) / cols;
        float cellH = (bounds.height() - pad * 2) / rows;
        float size = Math.min(cellW, cellH) * 0.8f;
        for (int i = 0; i < icons.size(); i++) {
            Bitmap b = icons.get(i);
            if (b == null) {
                continue;
            }
            float cx = bounds.left + pad + cellW * (i % cols + 0.5f);
            float cy = bounds.top + pad + cellH * (i / cols + 0.5f);
            mTmp.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            canvas.drawBitmap(b, null, mTmp, mPaint);
        }
    }

    /** True while the preview's page slide runs (Folder$10 modes 1 and 2). */
    public boolean mAnimating;
}
