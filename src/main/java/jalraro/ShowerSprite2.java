/*
 * A meteor moves down-right at the same speed on both axes and fades out over its lifetime.
 */
package jalraro;

/** A meteor that streaks down to the right and fades ("shower2"). */
public class ShowerSprite2 extends Sprite {
    public ShowerSprite2(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        translateZ = randomIn(-10.0F, 10.0F);
        velocityX = 1.0F * randomIn(0.8F, 1.5F);
        velocityY = -Math.abs(velocityX);
        lifetime = (long) randomIn(1500.0F, 3000.0F);
        tiltDrifts = false;
    }

    @Override
    public void respawn(float aspect) {
        super.respawn(aspect);
        // velocityX is positive here, so every pass takes -45 degrees in place of respawn's random
        // turn.
        spinAngle = velocityX < 0 ? 45.0F : -45.0F;
    }
}
