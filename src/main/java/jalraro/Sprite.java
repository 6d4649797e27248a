package jalraro;

/**
 * A textured quad of a GL wallpaper effect: its place (translate, in view units, z toward the
 * camera), its turn about the rotation axis, its scale and alpha, how strongly it follows the tilt
 * (parallax factors) and the texture frames it may show (frameIndex picks one).
 */
public abstract class Sprite {
    public float translateX;
    public float translateY;
    public float translateZ;
    public float rotationAngle;
    public float rotationAxisX;
    public float rotationAxisY;
    public float rotationAxisZ = 1.0F;
    public float scale = 1.0F;
    public float alpha = 1.0F;
    public float opacity = 1.0F;
    public float spinAngle;
    public float pivotX;
    public float pivotY;
    public float parallaxFactorX = 1.0F;
    public float parallaxFactorY = 1.0F;

    public int frameIndex;
    public int[] textureIds;
    public int[] textureWidths;
    public int[] textureHeights;

    public Sprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        this.textureIds = textureIds;
        this.textureWidths = textureWidths;
        this.textureHeights = textureHeights;
    }

    /** Pixel width of the frame shown, 0 when there is none. */
    public int getTextureWidth() {
        return textureWidths != null && frameIndex >= 0 && frameIndex < textureWidths.length ? textureWidths[frameIndex] : 0;
    }

    /** Pixel height of the frame shown, 0 when there is none. */
    public int getTextureHeight() {
        return textureHeights != null && frameIndex >= 0 && frameIndex < textureHeights.length ? textureHeights[frameIndex] : 0;
    }
}
