package jalraro;

/** A sprite that turns about its pivot point (pivotX, pivotY) instead of its centre. */
public class PivotSprite extends Sprite {
    public PivotSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
    }

    @Override
    public boolean pivots() {
        return true;
    }
}
