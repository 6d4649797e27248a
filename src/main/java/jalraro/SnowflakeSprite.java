package jalraro;

/** Type 1: a snow flake that turns flat as it falls ("snow_flake"); type 0: a cherry petal that
 * tumbles and sways ("sakura"). */
public class SnowflakeSprite extends Sprite {
    public SnowflakeSprite(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 17.0F);
        velocityY = -randomIn(0.1F, 0.25F);
        swayAmplitude = randomIn(0.05F, 0.2F);
        spinSpeed = randomIn(-90.0F, 90.0F);
        if (type == 0) {
            rotationAxisX = random.nextFloat();
            rotationAxisY = random.nextFloat();
            flipX = random.nextBoolean();
        }
    }
}
