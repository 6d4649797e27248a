package jalraro;

/** A glow-worm that crawls slowly in a random direction and glows ("fireworm"). */
public class FirewormSprite extends Sprite {
    public FirewormSprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-5.0F, 10.0F);
        velocityX = randomIn(-0.04F, 0.04F);
        velocityY = randomIn(-0.04F, 0.04F);
        swayAmplitude = 0.05F;
        pulse = randomIn(0.2F, 0.5F);
        lifetime = 15000L;
    }
}
