package finger.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import app.ui.callbacks.EffectHolder;
import app.ui.callbacks.EffectSceneRenderer;

import com.tortadex.finger.FingerItem;
import com.veldedor.launcher.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A finger-effect layer on the live wallpaper: the renderer hands it the touches, it leaves images where the finger goes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerTrailTest {
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0L, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void aFingerLeavesATrailOnlyWhereItMovesFarEnough() {
        FingerItem hearts = new FingerItem(0, "hearts", new int[]{R.drawable.app_checked});
        hearts.type = 4;
        EffectSceneRenderer wallpaper = new EffectSceneRenderer(RuntimeEnvironment.getApplication());
        wallpaper.setItems(new ArrayList(Collections.singletonList(hearts)));
        wallpaper.rebuildEffects();
        FingerJalraRo trail = (FingerJalraRo) ((EffectHolder) wallpaper.effects.get(0)).effect;

        wallpaper.dispatchTouch(touch(MotionEvent.ACTION_DOWN, 100, 100), new int[2]);
        assertEquals(1, trail.particles.size());
        // type 4 throws its images upwards
        assertTrue(trail.particles.get(0).speedY <= -20);
        // 200 ms later
        trail.lastTouchTime -= 200;
        wallpaper.dispatchTouch(touch(MotionEvent.ACTION_MOVE, 110, 110), new int[2]);
        assertEquals(1, trail.particles.size());
        // a move far enough throws type 4's three images
        wallpaper.dispatchTouch(touch(MotionEvent.ACTION_MOVE, 200, 200), new int[2]);
        assertEquals(4, trail.particles.size());
        // too soon after the last images
        wallpaper.dispatchTouch(touch(MotionEvent.ACTION_MOVE, 300, 300), new int[2]);
        assertEquals(4, trail.particles.size());
    }
}
