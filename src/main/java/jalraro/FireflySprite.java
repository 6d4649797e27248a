package jalraro;

/** Type 1: a firefly that wanders and blinks ("firefly"); type 0: a soap bubble that rises, sways
 * and pops ("blow_bubbles"); type 2: a picture in a bubble that rises slowly ("picture_bubbles"). */
public class FireflySprite extends Sprite {
    public FireflySprite(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 15.0F);
        if (type == 1) {
            velocityX = randomIn(-0.05F, 0.05F);
            velocityY = randomIn(-0.05F, 0.05F);
            swayAmplitude = 0.1F;
            pulse = randomIn(0.3F, 0.8F);
            lifetime = 20000L;
        } else {
            velocityY = randomIn(0.08F, 0.2F);
            swayAmplitude = randomIn(0.05F, 0.15F);
            if (type == 0) {
                lifetime = (long) randomIn(6000.0F, 12000.0F);
            }
        }
    }
}
