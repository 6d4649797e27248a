package jalraro;

/** Type 1: a rain streak falling fast and slanted ("rain"); type 0: a glow that rises slowly and
 * pulses ("evening_glow"). */
public class RainSprite extends Sprite {
    public RainSprite(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 17.0F);
        if (type == 1) {
            velocityY = -randomIn(1.5F, 2.5F);
            velocityX = -0.15F;
            spinAngle = 0.0F;
        } else {
            velocityY = randomIn(0.03F, 0.08F);
            pulse = randomIn(0.1F, 0.3F);
        }
    }

    /** A rain streak (type 1, the one that falls) keeps its steady slant on each new pass; a glow takes a random turn. */
    @Override
    public void respawn(float aspect) {
        super.respawn(aspect);
        if (velocityY < 0) {
            spinAngle = 0.0F;
        }
    }
}
