/*
 * Gives a leaf a random depth, fall speed, sway and spin about a random axis.
 */
package jalraro;

/** A ginkgo leaf that swings as it falls ("ginkgo"). */
public class GinkgoSprite extends Sprite {
    public GinkgoSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 17.0F);
        // Falls 0.18 to 0.36 units a second; negative, so each pass starts above the view.
        velocityY = -randomIn(0.18F, 0.18F * 2.0F);
        swayAmplitude = randomIn(0.05F, 0.2F);
        spinSpeed = randomIn(-60.0F, 60.0F);
        rotationAxisX = random.nextFloat();
        rotationAxisY = random.nextFloat();
    }
}
