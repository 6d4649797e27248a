package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fireworks wallpaper's launch rounds (no GL here: the scene's screen size comes from a 1080 x 1920 Graphics). */
@RunWith(RobolectricTestRunner.class)
public class FireworkSceneTest {
    @After
    public void forgetTheScreen() {
        Gdx.graphics = null;
    }

    @Test
    public void aRoundLaunchesItsFireworksOverTheUpperScreenAtTheirDelays() {
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class},
                (proxy, method, args) -> method.getName().equals("getWidth") ? 1080
                        : method.getName().equals("getHeight") ? 1920 : null);
        FireworkScene scene = new FireworkScene(RuntimeEnvironment.getApplication(), null);
        scene.launchRate = 0.5f;
        scene.cycleSeconds = 4f;
        scene.delayScale = 1.5f;

        scene.start();
        // One round: 4 / 0.5 launches less up to two, spread over the 4 s cycle (the next round is 6 s away).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));

        int launched = scene.pendingLaunches.size();
        assertTrue("launches: " + launched, launched == 6 || launched == 7);
        for (Object pending : scene.pendingLaunches) {
            LaunchRequest launch = (LaunchRequest) pending;
            assertEquals("particle", launch.particlePath);
            assertTrue(launch.position[0] >= 0 && launch.position[0] <= 1080);
            assertTrue(launch.position[1] >= 960 && launch.position[1] <= 1920);
        }
    }
}
