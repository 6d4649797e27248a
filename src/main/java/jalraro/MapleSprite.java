/*
 * A leaf falls 0.12 to 0.24 units a second and turns up to 80 degrees a second either way.
 */
package jalraro;

/** A maple leaf that tumbles down slowly ("maple"). */
public class MapleSprite extends Sprite {
    public MapleSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 17.0F);
        velocityY = -randomIn(0.12F, 0.12F * 2.0F);
        swayAmplitude = randomIn(0.05F, 0.2F);
        spinSpeed = randomIn(-80.0F, 80.0F);
        rotationAxisX = random.nextFloat();
        // Axis z keeps its default 1; these add a random lean.
        rotationAxisY = random.nextFloat();
    }
}
