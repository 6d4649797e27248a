/*
 * Robolectric tests with native graphics run particle wallpaper sprites one frame at a time
 * through update(width, height) and check their movement, slant, draw order, placement and tilt
 * flags, along with a helper that cuts a picture into a disc. Time is simulated by moving
 * passStart into the past instead of waiting.
 */
package jalraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.tortadex.PictureEffectSettingActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import sorting.ThemeComparator;

/** The particle wallpaper's sprites as ParticleRenderer drives them: one frame each through R(width, height). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticleSpriteTest {
    /**
     * A one-entry array fills every resource array the sprite constructors take.
     */
    private static final int[] ONE = {7};

    @Test
    public void snowFallsAndStartsAgainAboveTheViewOnceItHasLeftIt() {
        FlakeSprite flake = new FlakeSprite(3, ONE, ONE, ONE);
        flake.translateZ = 0.0F;
        // The first frame sets the flake up; startY and passStart are then overridden so the next
        // frame measures one second of fall.
        flake.update(1080, 1920);
        flake.startY = 0.5F;
        flake.passStart = System.currentTimeMillis() - 1000L;
        flake.update(1080, 1920);
        float afterOneSecond = flake.translateY;
        // After a second of falling, translateY has dropped below its start of 0.5.
        assertTrue(afterOneSecond < 0.5F);

        // Forty seconds later it is far below the view: the frame starts a new pass above it.
        flake.passStart = System.currentTimeMillis() - 40000L;
        flake.update(1080, 1920);
        // Two frames run after the 40-second jump; after them translateY is above 1.0, the start
        // of a new pass above the view.
        flake.update(1080, 1920);
        assertTrue(flake.translateY > 1.0F);
        assertTrue(flake.followsTilt());
    }

    @Test
    public void rainStreaksKeepOneSlantOnTheirFirstFrameAndAfterTheyStartAgain() {
        RainSprite rain = new RainSprite(1, ONE, ONE, ONE);
        rain.update(1080, 1920);
        // The slant is 0 on the first frame and stays 0 after the 40-second restart.
        assertEquals(0.0F, rain.rotationAngle, 0.0F);
        rain.passStart = System.currentTimeMillis() - 40000L;
        rain.update(1080, 1920);
        rain.update(1080, 1920);
        assertEquals(0.0F, rain.rotationAngle, 0.0F);
    }

    @Test
    public void spritesAreDrawnFarthestFirst() {
        ArrayList<Sprite> sprites = new ArrayList<>();
        for (float z : new float[]{5.0F, -10.0F, 17.0F}) {
            StarSprite star = new StarSprite(ONE, ONE, ONE);
            star.translateZ = z;
            sprites.add(star);
        }
        // ThemeComparator(5) orders the stars by translateZ, ascending: -10 first and 17 last.
        Collections.sort(sprites, new ThemeComparator(5));
        assertEquals(-10.0F, sprites.get(0).translateZ, 0.0F);
        assertEquals(17.0F, sprites.get(2).translateZ, 0.0F);
        assertFalse(sprites.get(0).followsTilt());
    }

    @Test
    public void lotusFlowersTakeSpotsOnThePondAndStayThere() {
        com.android.billingclient.api.c_2 placement = new com.android.billingclient.api.c_2(8);
        placement.b = new ArrayList();
        placement.c = new RectF();
        LotusSprite lotus = new LotusSprite();
        lotus.n = placement;
        for (int i = 0; i < 4; i++) {
            Sprite flower = lotus.l(ONE, ONE, ONE);
            // Each flower has to start inside the rectangle held by placement and keep translateY
            // equal to startY after a frame.
            assertTrue(((RectF) placement.c).contains(flower.startX, flower.startY));
            flower.update(1080, 1920);
            assertEquals(flower.startY, flower.translateY, 0.0F);
            assertTrue(flower.pivots());
        }
        // Four flowers leave four entries in placement's list.
        assertEquals(4, ((ArrayList) placement.b).size());
    }

    @Test
    public void aPictureDiscGetsARimAndAHoleAndNoPictureStaysNone() {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // A 200x200 blue picture is turned into a disc with a red rim.
        Bitmap disc = PictureEffectSettingActivity.p(RuntimeEnvironment.getApplication(), picture, Color.RED);
        // The centre (100,100) is red, a hole; (1,100) near the edge is red, the rim; (50,100)
        // between them keeps the picture's blue.
        assertEquals(Color.RED, disc.getPixel(100, 100));
        assertEquals(Color.RED, disc.getPixel(1, 100));
        assertEquals(Color.BLUE, disc.getPixel(50, 100));
        // The source picture still reads blue at its centre, so the disc is drawn into a different
        // bitmap.
        assertEquals(Color.BLUE, picture.getPixel(100, 100));
        // A null picture gives a null disc.
        assertNull(PictureEffectSettingActivity.p(RuntimeEnvironment.getApplication(), null, Color.RED));
    }
}
