/*
 * Gives a blossom a random depth, fall speed, sway and spin, which Sprite.update then turns into
 * motion.
 */
package jalraro;

/** A cosmos blossom that drifts down turning ("cosmos"). */
public class CosmosSprite extends Sprite {
    public CosmosSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 17.0F);
        // Negative, so respawn starts each pass above the view.
        velocityY = -randomIn(0.1F, 0.1F * 2.0F);
        swayAmplitude = randomIn(0.05F, 0.2F);
        spinSpeed = randomIn(-40.0F, 40.0F);
    }
}
