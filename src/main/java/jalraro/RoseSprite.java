package jalraro;

/** Falling drops and petals: type 0 drops straight and fast ("droping_water"), types 1 and 3 tumble
 * ("rose", "test2"; 3 faster), type 2 is one large blossom that drifts down slowly ("peach_blossom2"'s first). */
public class RoseSprite extends Sprite {
    public RoseSprite(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 17.0F);
        if (type == 0) {
            velocityY = -randomIn(0.6F, 1.0F);
        } else if (type == 2) {
            translateZ = 0.0F;
            scale = 1.5F;
            velocityY = -0.08F;
            swayAmplitude = 0.2F;
            spinSpeed = 20.0F;
        } else {
            velocityY = -randomIn(0.15F, 0.3F) * (type == 3 ? 2.0F : 1.0F);
            swayAmplitude = randomIn(0.05F, 0.15F);
            rotationAxisX = random.nextFloat();
            rotationAxisY = random.nextFloat();
            spinSpeed = randomIn(60.0F, 150.0F);
        }
    }
}
