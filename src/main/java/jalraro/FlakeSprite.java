package jalraro;

/** A flake that falls and sways ParticleRenderer's "snow" (3), "test" (4) and "custom" effects; type 1
 * tumbles as it falls (the small petals of "peach_blossom2"), type 2 hangs almost still and twinkles ("shining1" to
 * "shining5"). */
public class FlakeSprite extends Sprite {
    public FlakeSprite(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 17.0F);
        velocityY = -randomIn(0.12F, 0.3F);
        swayAmplitude = randomIn(0.03F, 0.12F);
        swayFrequency = randomIn(0.1F, 0.4F);
        if (type == 1) {
            rotationAxisX = random.nextFloat();
            rotationAxisY = random.nextFloat();
            spinSpeed = randomIn(40.0F, 120.0F);
        } else if (type == 2) {
            velocityY = -randomIn(0.01F, 0.04F);
            pulse = randomIn(0.3F, 1.0F);
        } else if (type == 4) {
            spinSpeed = randomIn(-60.0F, 60.0F);
        }
    }
}
