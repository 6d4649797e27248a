package jalraro;

/** A note that rises, sways and fades out ("music", "rock_music"). */
public class MusicSprite extends Sprite {
    public MusicSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-8.0F, 14.0F);
        velocityY = randomIn(0.1F, 0.25F);
        swayAmplitude = randomIn(0.05F, 0.15F);
        swingAngle = 20.0F;
        lifetime = (long) randomIn(4000.0F, 8000.0F);
        tiltDrifts = false;
    }
}
