package foot;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.tortadex.FootItem;
import com.tortadex.JalraRoItem;

import java.util.ArrayList;
import java.util.Random;

import app.ui.callbacks.EffectRenderer2;

/**
 * Footprints layer of a live wallpaper (EffectHolder type 6, no item class creates it): each
 * FootItem is a walk of count steps over duration ms. Plain stand-in: the walk's drawing is not
 * in the tree; it keeps its item and size and draws nothing.
 */
public final class FootEffect extends EffectRenderer2 {
    public PointF startPoint;
    public PointF endPoint;
    public Context context;
    public Random random;
    public Paint paint;
    public Matrix matrix;
    public ArrayList<FootItem> footItems;
    public JalraRoItem item;
    public int width;
    public int height;

    public void applyItem(JalraRoItem item) {
        this.item = item;
    }

    @Override
    public void update() {
        context = null;
        item = null;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDraw() {
    }
}
