package jalraro;

import factory.ThemeNavigator;

/**
 * Kind 1: sunflowers standing along the bottom of the view, each swaying about its stem's foot ("sunflower");
 * kind 0: dandelion seeds blown up and sideways ("dandelion").
 */
public class DeferredAction extends ThemeNavigator {
    public final int kind;

    public DeferredAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Sprite l(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        if (kind == 0) {
            return new DandelionSprite(0, textureIds, textureWidths, textureHeights);
        }
        PivotSprite flower = new PivotSprite(textureIds, textureWidths, textureHeights);
        flower.translateZ = flower.randomIn(-8.0F, 8.0F);
        flower.startX = flower.randomIn(-0.5F, 0.5F);
        flower.startY = flower.randomIn(-0.9F, -0.5F);
        flower.pivotY = -0.3F;
        flower.swingAngle = flower.randomIn(4.0F, 10.0F);
        flower.swayFrequency = flower.randomIn(0.1F, 0.3F);
        flower.tiltDrifts = false;
        flower.passStart = System.currentTimeMillis();
        return flower;
    }
}
