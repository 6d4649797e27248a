package jalraro;

import factory.ThemeNavigator;

/**
 * Leaves hanging into the view from its top edge and swinging about their stalks: kind 0 fan palm fronds ("fan_palm",
 * slow and wide), kind 1 red leaves ("red_leaves"), kind 2 turpeth vines ("turpeth", quick and small).
 */
public class LeafSprite extends ThemeNavigator {
    public final int kind;

    public LeafSprite(int kind) {
        this.kind = kind;
    }

    @Override
    public Sprite l(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        PivotSprite leaf = new PivotSprite(textureIds, textureWidths, textureHeights);
        leaf.translateZ = leaf.randomIn(-6.0F, 12.0F);
        leaf.startX = leaf.randomIn(-0.55F, 0.55F);
        leaf.startY = leaf.randomIn(0.6F, 1.0F);
        leaf.pivotY = 0.3F;
        leaf.swingAngle = kind == 0 ? 12.0F : kind == 1 ? 8.0F : 5.0F;
        leaf.swayFrequency = kind == 0 ? 0.1F : kind == 1 ? 0.2F : 0.35F;
        leaf.spinAngle = leaf.randomIn(-20.0F, 20.0F);
        leaf.passStart = System.currentTimeMillis();
        return leaf;
    }
}
