package jalraro;

/** A sprite whose whole view turns by spinAngle about the screen's axis before it is placed. */
public class SpinSprite extends Sprite {
    public SpinSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
    }

    @Override
    public boolean spinsView() {
        return true;
    }
}
