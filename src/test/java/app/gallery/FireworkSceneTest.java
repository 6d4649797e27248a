package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphicsLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tcg.libgdxwallpaper.FireworkLiveWallpaper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The fireworks wallpaper's launch rounds (no GL here: the scene's screen size comes from a 1080 x 1920 Graphics). */
@RunWith(RobolectricTestRunner.class)
public class FireworkSceneTest {
    @After
    public void forgetTheScreen() {
        Gdx.graphics = null;
        Gdx.gl = null;
        Gdx.files = null;
    }

    private static void screen() {
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class},
                (proxy, method, args) -> method.getName().equals("getWidth") ? 1080
                        : method.getName().equals("getHeight") ? 1920
                        : method.getName().equals("isContinuousRendering") ? false : null);
    }

    /** Robolectric has no EGL: the libGDX app's GL surface is a quiet stand-in; engines, service and scene are the app's. */
    static class QuietApp extends AndroidLiveWallpaper {
        QuietApp(AndroidLiveWallpaperService service) throws Exception {
            super(service);
            Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            Object u = unsafe.get(null);
            graphics = (AndroidGraphicsLiveWallpaper) u.getClass().getMethod("allocateInstance", Class.class)
                    .invoke(u, AndroidGraphicsLiveWallpaper.class);
            ReflectionHelpers.setField(graphics, "view", new GLSurfaceView20(service, new FillResolutionStrategy()) {
                @Override public void surfaceCreated(SurfaceHolder holder) { }
                @Override public void surfaceDestroyed(SurfaceHolder holder) { }
                @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }
            });
        }

        @Override public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) { }
        @Override public void onResume() { }
        @Override public void onPause() { }
    }

    /** A new engine of the service, with its surface, as the system attaches one. */
    private static FireworkEngine attach(FireworkLiveWallpaper service) {
        FireworkEngine engine = (FireworkEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 1080, 1920);
        return engine;
    }

    private static void show(FireworkEngine engine, boolean visible) {
        ReflectionHelpers.setField(engine, "mReportedVisible", visible);
        engine.onVisibilityChanged(visible);
    }

    /** The service as the system starts it, its libGDX app the quiet one. */
    private static FireworkLiveWallpaper quietService() throws Exception {
        screen();
        Gdx.gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> null);
        FireworkLiveWallpaper service = Robolectric.setupService(FireworkLiveWallpaper.class);
        ReflectionHelpers.setField(service, "app", new QuietApp(service));
        return service;
    }

    @Test
    public void aPreviewClosedOverTheSetWallpaperLeavesItsFireworksLaunching() throws Exception {
        FireworkLiveWallpaper service = quietService();
        FireworkEngine home = attach(service);
        // what the first engine's surface starts
        service.onCreateApplication();
        show(home, true);
        // The chooser's preview of the same wallpaper shows over home, then is closed.
        FireworkEngine preview = attach(service);
        show(preview, true);
        show(home, false);
        show(preview, false);
        preview.onSurfaceDestroyed(preview.getSurfaceHolder());
        preview.onDestroy();
        show(home, true);

        // The scene starts its rounds again (as its resume does) with create's values.
        FireworkScene scene = service.scene;
        scene.launchRate = 0.5f;
        scene.cycleSeconds = 4f;
        scene.delayScale = 1.5f;
        scene.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertTrue("launches: " + scene.pendingLaunches.size(), scene.pendingLaunches.size() >= 6);
    }

    /** The chooser's preview of the fireworks, closed: its service goes, and the scene's rounds (on the main looper, which the launcher keeps) go with it. */
    @Test
    public void aClosedPreviewLeavesNoLaunchRoundsRunning() throws Exception {
        FireworkLiveWallpaper service = quietService();
        FireworkEngine preview = attach(service);
        FireworkScene scene = startedOn(service, preview);
        show(preview, false);
        preview.onDestroy();
        service.onDestroy();
        assertFalse(scene.handler.hasCallbacks(scene.ticker));
    }

    /** The set fireworks, hidden under an app: the rounds that come while it is hidden launch nothing. */
    @Test
    public void aHiddenWallpaperLaunchesNoNewRounds() throws Exception {
        FireworkLiveWallpaper service = quietService();
        FireworkEngine home = attach(service);
        FireworkScene scene = startedOn(service, home);
        show(home, false);
        // the round on its way when the app opened, then the next round's time (6 s) and span (4 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        scene.pendingLaunches.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(0, scene.pendingLaunches.size());
    }

    /** No fireworks folder yet: the wallpaper's scene reads its bundled defaults, each in the assets, the emitters as libGDX loads them. */
    @Test
    public void withoutTheFireworksFolderTheWallpaperReadsTheBundledParticles() throws Exception {
        FireworkLiveWallpaper service = quietService();
        service.onCreateApplication();
        assertNull(service.scene.uploadFolderPath);
        Gdx.files = new DefaultAndroidFiles(service.getAssets(), service, true);
        for (String path : new String[] {"particle/bundle1.png", "particle/bundle2.png", "particle/bundle3.png",
                "particle/bundle4.png", "particle/bundle5.png", "particle/bundle6.png", "particle/kaboom.png", "background/default.jpg"}) {
            assertTrue(path, Gdx.files.internal(path).exists());
        }
        for (String fire : new String[] {"particle/high_fire.p", "particle/low_fire.p"}) {
            ParticleEffect effect = new ParticleEffect();
            effect.loadEmitters(Gdx.files.internal(fire));
            assertEquals(1, effect.getEmitters().size);
            for (ParticleEmitter emitter : effect.getEmitters()) {
                for (String image : emitter.getImagePaths()) {
                    assertTrue(image, Gdx.files.internal("particle").child(image).exists());
                }
            }
        }
        // once the fireworks screen has made its folder, the scene reads that
        java.io.File folder = new java.io.File(service.getExternalFilesDir(null), ".data/firework");
        folder.mkdirs();
        service.onCreateApplication();
        assertEquals(folder.getPath(), service.scene.uploadFolderPath);
    }

    /** A background chosen while the wallpaper runs: the setting changes on the main thread, the scene takes it on its render thread. */
    @Test
    public void aNewBackgroundIsTakenOnTheRenderThread() throws Exception {
        FireworkLiveWallpaper service = quietService();
        service.onCreateApplication();
        FireworkScene scene = service.scene;
        // what the scene's create does on the GL thread
        scene.gdxApp = service.getLiveWallpaper();
        scene.backgroundImage = new Image();
        PreferenceManager.getDefaultSharedPreferences(service).edit()
                .putString("firework_bg_url", service.getFilesDir() + "/back.jpg").commit();
        assertEquals(0, scene.backgroundImage.getActions().size);
        assertEquals(1, service.getLiveWallpaper().getRunnables().size);
    }

    /** The service created and its engine shown: its scene's rounds started with create's values. */
    private static FireworkScene startedOn(FireworkLiveWallpaper service, FireworkEngine engine) {
        service.onCreateApplication();
        show(engine, true);
        FireworkScene scene = service.scene;
        // what the scene's create does on the GL thread
        scene.launchRate = 0.5f;
        scene.cycleSeconds = 4f;
        scene.start();
        return scene;
    }

    @Test
    public void aRoundLaunchesItsFireworksOverTheUpperScreenAtTheirDelays() {
        screen();
        FireworkScene scene = new FireworkScene(RuntimeEnvironment.getApplication(), null);
        scene.launchRate = 0.5f;
        scene.cycleSeconds = 4f;
        scene.delayScale = 1.5f;

        scene.start();
        // a round's launches go up over its cycle, not all at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        int early = scene.pendingLaunches.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int middle = scene.pendingLaunches.size();
        // One round: 4 / 0.5 launches less up to two, spread over the 4 s cycle (the next round is 6 s away).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100 - 2499));
        // a third of them in each third of the cycle (up to 1.5 s, 2.5 s and 4 s), none left out
        int all = scene.pendingLaunches.size();
        assertEquals(all / 3, early);
        assertEquals(all * 2 / 3, middle);
        for (int round = 0; round < 20; round++) {
            int launched = scene.pendingLaunches.size();
            assertTrue("launches: " + launched, launched == 6 || launched == 7);
            // no half of the screen takes more than its half of the round (x mirrored past it)
            int left = 0, right = 0;
            for (Object pending : scene.pendingLaunches) {
                LaunchRequest launch = (LaunchRequest) pending;
                assertEquals("particle", launch.particlePath);
                assertTrue(launch.position[0] >= 0 && launch.position[0] <= 1080);
                assertTrue(launch.position[1] >= 960 && launch.position[1] <= 1920);
                left += launch.position[0] < 540 ? 1 : 0;
                right += launch.position[0] > 540 ? 1 : 0;
            }
            assertTrue(left <= launched - launched / 2 && right <= launched - launched / 2);
            scene.pendingLaunches.clear();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        }
    }
}
