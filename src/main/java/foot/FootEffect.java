package foot;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.tortadex.FootItem;
import com.tortadex.JalraRoItem;

import java.util.ArrayList;
import java.util.Random;

import app.ui.callbacks.ItemLayerEffect;

/**
 * Footprints layer of a live wallpaper (EffectHolder type 6, no item class creates it): each
 * FootItem is a walk of count steps over duration ms. Plain stand-in: the walk's drawing is not
 * in the tree; it keeps its item and size and draws nothing.
 */
public final class FootEffect extends ItemLayerEffect {
    public PointF startPoint;
    public PointF endPoint;
    public Context context;
    public Random random;
    public Paint paint;
    public Matrix matrix;
    public ArrayList<FootItem> footItems;

    public void applyItem(JalraRoItem item) {
        this.item = item;
    }

    @Override
    public void update() {
        context = null;
        super.update();
    }
}
