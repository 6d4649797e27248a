/*
 * Gives a petal a random depth, fall speed, sway and spin about a random axis, which Sprite.update
 * then animates.
 */
package jalraro;

/** A petal that tumbles down ("petal"). */
public class PetalSprite extends Sprite {
    public PetalSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 17.0F);
        velocityY = -randomIn(0.15F, 0.15F * 2.0F);
        swayAmplitude = randomIn(0.05F, 0.2F);
        // Up to 120 degrees a second either way.
        spinSpeed = randomIn(-120.0F, 120.0F);
        rotationAxisX = random.nextFloat();
        rotationAxisY = random.nextFloat();
    }
}
