package jalraro;

/** A picture on a turning disc ("picture_disc"). With no textures of its own it shows the renderer's
 * single texture, a random picture of the device loaded on its first frame while H1 is set. */
public class PictureDiscSprite extends Sprite {
    /** Asks ParticleRenderer to load a random picture of the device before this disc is next drawn. */
    public boolean H1;

    public PictureDiscSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-5.0F, 5.0F);
        velocityY = -randomIn(0.05F, 0.1F);
        spinSpeed = 30.0F;
    }
}
