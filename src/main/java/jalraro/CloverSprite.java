package jalraro;

/** A clover leaf that spins flat as it falls ("clover"). */
public class CloverSprite extends Sprite {
    public CloverSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 17.0F);
        velocityY = -randomIn(0.2F, 0.2F * 2.0F);
        swayAmplitude = randomIn(0.05F, 0.2F);
        spinSpeed = randomIn(-90.0F, 90.0F);
    }
}
