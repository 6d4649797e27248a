package jalraro;

import java.util.Random;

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

    /**
     * Particle motion, driven by ParticleRenderer: passStart is when the current pass began (ms; a pause
     * moves it on), stoppedAt when drawing stopped, tiltDrifts whether the sprite drifts with the device's tilt.
     * A pass starts at (startX, startY) and moves by (velocityX, velocityY) view units a second,
     * sways sideways by swayAmplitude at swayFrequency turns a second, turns by spinSpeed degrees a
     * second, swings by swingAngle degrees and, when pulse > 0, blinks that many times a second; it restarts once it leaves the
     * view (a sprite that moves) or after lifetime ms when that is set.
     */
    public long passStart;
    public long stoppedAt;
    public boolean tiltDrifts = true;
    public float startX;
    public float startY;
    public float velocityX;
    public float velocityY;
    public float swingAngle;
    public float swayAmplitude;
    public float swayFrequency = 0.3F;
    public float spinSpeed;
    public float pulse;
    public long lifetime;
    public float speed = 1.0F;
    public float drift;
    public boolean flipX;
    public boolean flipY;
    public final Random random = new Random();

    public Sprite(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        this.textureIds = textureIds;
        this.textureWidths = textureWidths;
        this.textureHeights = textureHeights;
        if (textureIds != null && textureIds.length > 1) {
            frameIndex = random.nextInt(textureIds.length);
        }
    }

    /** Whether the sprite follows the tilt: ParticleRenderer then listens to the sensor and calls applyTilt. */
    public boolean followsTilt() {
        return tiltDrifts;
    }

    /** Tilt: gravity's x (m/s², about -9.8..9.8) pushes the sprite sideways. */
    public void applyTilt(float[] gravity) {
        drift = -gravity[0] / 9.8F * 0.3F;
    }

    /** The effect's speed setting (1 as designed; 2 twice as fast). */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Mirrors the texture horizontally. */
    public boolean flipsX() {
        return flipX;
    }

    /** Mirrors the texture vertically. */
    public boolean flipsY() {
        return flipY;
    }

    /** Whether the whole view turns by spinAngle (SpinSprite). */
    public boolean spinsView() {
        return false;
    }

    /** Whether rotationAngle turns the sprite about (pivotX, pivotY) (PivotSprite). */
    public boolean pivots() {
        return false;
    }

    /** Half the view's height and width at the sprite's depth: the camera sits 20 units away and sees 1 unit up and down at 0. */
    public float halfHeight() {
        return (20.0F - translateZ) / 20.0F;
    }

    /** A random value from min to max. */
    public float randomIn(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** Starts a new pass at a random place: above the view when falling, below it when rising, anywhere when still. */
    public void respawn(float aspect) {
        passStart = System.currentTimeMillis();
        float h = halfHeight();
        startX = (random.nextFloat() * 2.0F - 1.0F) * aspect * h;
        if (velocityY < 0) {
            startY = h * (1.1F + random.nextFloat() * 0.5F);
        } else if (velocityY > 0) {
            startY = -h * (1.1F + random.nextFloat() * 0.5F);
        } else {
            startY = (random.nextFloat() * 2.0F - 1.0F) * h;
        }
        spinAngle = random.nextFloat() * 360.0F;
    }

    /** One frame: places the sprite for the time since its pass began, and restarts it once it has left the view. */
    public void update(int viewWidth, int viewHeight) {
        float aspect = viewHeight == 0 ? 1.0F : (float) viewWidth / viewHeight;
        long now = System.currentTimeMillis();
        if (passStart == 0L) {
            respawn(aspect);
            // The first pass starts anywhere in the view, so the effect does not begin empty.
            startY = (random.nextFloat() * 2.0F - 1.0F) * halfHeight();
        }
        float t = (now - passStart) / 1000.0F * speed;
        float h = halfHeight();
        translateX = startX + (velocityX + drift) * t + swayAmplitude * (float) Math.sin(t * swayFrequency * 2.0 * Math.PI);
        translateY = startY + velocityY * t;
        rotationAngle = spinAngle + spinSpeed * t + swingAngle * (float) Math.sin(t * swayFrequency * 2.0 * Math.PI);
        if (pulse > 0) {
            alpha = 0.5F + 0.5F * (float) Math.sin(t * pulse * 2.0 * Math.PI);
        }
        if (lifetime > 0) {
            opacity = Math.max(0.0F, 1.0F - (now - passStart) * speed / lifetime);
        }
        boolean gone = velocityY < 0 ? translateY < -h * 1.2F : velocityY > 0 && translateY > h * 1.2F;
        boolean moving = velocityX != 0 || velocityY != 0;
        if (gone || (moving && Math.abs(translateX) > aspect * h * 1.5F) || (lifetime > 0 && opacity == 0.0F)) {
            respawn(aspect);
            opacity = 1.0F;
        }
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
