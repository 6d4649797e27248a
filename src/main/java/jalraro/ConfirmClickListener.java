package jalraro;

import factory.ThemeNavigator;

/** Willow twigs hanging from the top of the view, each swinging in the wind about the point it hangs from ("willow"). */
public class ConfirmClickListener extends ThemeNavigator {
    @Override
    public Sprite l(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        PivotSprite twig = new PivotSprite(textureIds, textureWidths, textureHeights);
        twig.translateZ = twig.randomIn(-8.0F, 12.0F);
        twig.startX = twig.randomIn(-0.5F, 0.5F);
        twig.startY = twig.randomIn(0.5F, 0.9F);
        twig.pivotY = 0.4F;
        twig.swingAngle = twig.randomIn(3.0F, 8.0F);
        twig.swayFrequency = twig.randomIn(0.1F, 0.25F);
        twig.passStart = System.currentTimeMillis();
        return twig;
    }
}
