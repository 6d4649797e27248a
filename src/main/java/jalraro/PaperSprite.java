package jalraro;

/** A sheet that flutters down, turning about its horizontal axis: type 0 a picture ("picture_paper"),
 * type 1 petals ("peach_blossom1", "rose2"), type 2 paper snow ("snow3"). */
public class PaperSprite extends Sprite {
    public PaperSprite(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = type == 0 ? randomIn(-5.0F, 5.0F) : randomIn(-10.0F, 17.0F);
        velocityY = -randomIn(0.08F, 0.2F);
        swayAmplitude = randomIn(0.1F, 0.25F);
        rotationAxisX = 1.0F;
        rotationAxisZ = type == 2 ? 1.0F : 0.3F;
        spinSpeed = randomIn(60.0F, 120.0F);
    }
}
