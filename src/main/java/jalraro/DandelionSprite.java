package jalraro;

/** Type 0: a dandelion seed carried up and sideways by the wind ("dandelion2", and the "dandelion"
 * effect's seeds); type 1: a lantern that rises slowly and glows ("lotus_lamp"). */
public class DandelionSprite extends Sprite {
    public DandelionSprite(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 15.0F);
        velocityY = randomIn(0.05F, 0.15F);
        if (type == 0) {
            velocityX = randomIn(0.05F, 0.2F);
            swayAmplitude = 0.1F;
            swingAngle = 25.0F;
        } else {
            pulse = randomIn(0.1F, 0.3F);
            tiltDrifts = false;
        }
    }
}
