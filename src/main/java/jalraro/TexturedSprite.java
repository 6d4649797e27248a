package jalraro;

/** A sprite that shows its texture as it is: FingerJalraRo makes one for each image of the item. */
public class TexturedSprite extends Sprite {
    public TexturedSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
    }
}
