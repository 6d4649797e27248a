package jalraro;

import android.graphics.RectF;

import java.util.ArrayList;

import factory.ThemeNavigator;

/**
 * Lotus flowers floating on the pond in the lower part of the view, bobbing gently ("lotus"). n holds the placement:
 * in b the spots already taken, in c the pond (view units, y up; empty means the default pond). Each flower takes a
 * free spot, tried a few times, so that flowers seldom overlap.
 */
public class LotusSprite extends ThemeNavigator {
    public com.android.billingclient.api.c_2 n;

    @Override
    public Sprite l(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        PivotSprite flower = new PivotSprite(textureIds, textureWidths, textureHeights);
        ArrayList taken = (ArrayList) n.b;
        RectF pond = (RectF) n.c;
        if (pond.isEmpty()) {
            pond.set(-0.5F, -0.9F, 0.5F, -0.3F);
        }
        float x = 0;
        float y = 0;
        for (int attempt = 0; attempt < 10; attempt++) {
            x = flower.randomIn(pond.left, pond.right);
            y = flower.randomIn(pond.top, pond.bottom);
            boolean free = true;
            for (Object spot : taken) {
                if (((RectF) spot).contains(x, y)) {
                    free = false;
                    break;
                }
            }
            if (free) {
                break;
            }
        }
        taken.add(new RectF(x - 0.15F, y - 0.1F, x + 0.15F, y + 0.1F));
        flower.startX = x;
        flower.startY = y;
        flower.translateZ = flower.randomIn(0.0F, 8.0F);
        flower.swayAmplitude = 0.01F;
        flower.swayFrequency = flower.randomIn(0.1F, 0.2F);
        flower.swingAngle = 3.0F;
        flower.tiltDrifts = false;
        flower.passStart = System.currentTimeMillis();
        return flower;
    }
}
