package jalraro;

/** A star that stays in place and twinkles ("star"). */
public class StarSprite extends Sprite {
    public StarSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-15.0F, 5.0F);
        pulse = randomIn(0.1F, 0.6F);
        tiltDrifts = false;
    }
}
