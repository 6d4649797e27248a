/*
 * Draws a background image and particle fireworks in libGDX and keeps launching bursts on a timer.
 * create loads the textures, builds a template effect with an emitter texture cache, picks the
 * background, then calls start. start runs spawnLaunches once and schedules a SpawnTicker on a
 * main-looper Handler every cycleSeconds times delayScale seconds; spawnLaunches posts
 * BurstLauncher runnables at sorted random delays. render runs on the render thread and, under the
 * scene's lock, draws the stage, steps each burst and flushes pendingLaunches. pause stops the
 * ticker and drops all bursts; resume rebuilds the background and restarts.
 */
package app.gallery;

import app.dispatch.BurstLauncher;
import app.helpers.TaskRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.w;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class FireworkScene extends ApplicationAdapter implements LifecycleListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public FireworkEngine engine;
    public final Context context;
    public FireworkFragment fragment;

    /**
     * When false, render and setActive dispose every active burst and empty the list instead of
     * drawing.
     */
    public boolean active = true;

    /**
     * Chooses between the centred uniform placement and the weighted upper-screen placement in
     * spawnLaunches.
     */
    public boolean uniformSpawn = false;

    /**
     * Active bursts.
     */
    public final ArrayList activeBursts = new ArrayList();

    /**
     * Pending launches.
     */
    public final ArrayList pendingLaunches = new ArrayList();

    /**
     * Holds the bundle textures made in create; dispose releases each one.
     */
    public ArrayList textures;

    /**
     * Emitter image textures by file, each loaded once and shared by every burst that draws it.
     */
    public final HashMap emitterTextures = new HashMap();
    /**
     * When it is empty, assets are read from the bundled particle and background folders.
     * Otherwise files are looked up under this folder.
     */
    public final String uploadFolderPath;
    /**
     * Keeps start from scheduling a second ticker. pause clears it so that the next start
     * schedules again.
     */
    public boolean started;
    /**
     * Set by pause. spawnLaunches returns early while it is set, and the next flushLaunches drops
     * the pending list and clears the flag.
     */
    public boolean paused;

    /**
     * Seconds per launch. cycleSeconds divided by this gives the base burst count per cycle.
     */
    public float launchRate;
    public float cycleSeconds;
    public float maxRadius;
    /**
     * Multiplies cycleSeconds to give the respawn period. start resets any value below 1 to 1.5.
     */
    public float delayScale;

    public SpawnTicker ticker;
    /**
     * A single effect that every addBurst reloads with emitters and images before a pooled copy is
     * taken.
     */
    public ParticleEffect template;
    public Stage stage;

    /**
     * Created in start on the main looper, which create always calls after making the stage. pause
     * therefore finds it set whenever stage is not null.
     */
    public Handler handler;
    public Texture kaboomTexture;
    /**
     * Built lazily on the first addBurst from the template, with an initial capacity of 5 and a
     * maximum of 5.
     */
    public ParticleEffectPool effectPool = null;
    public String backgroundPath;
    /**
     * Kept together with backgroundPath so that resume can rebuild the same background after the
     * stage is cleared.
     */
    public boolean isAbsolute;
    public Image backgroundImage;
    public Texture backgroundTexture;

    /**
     * The libGDX application running this scene, whose render thread takes background changes.
     */
    public Application gdxApp;

    /**
     * Creates a new scene and listens for preference changes.
     */
    public FireworkScene(final Context context, final String savePath) {
        this.context = context;
        uploadFolderPath = savePath;
        SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(context);
        // The default preferences are the ones BackgroundSaveTarget commits to, so its new path
        // reaches onSharedPreferenceChanged.
        preferences2.registerOnSharedPreferenceChangeListener(this);
    }

    public final void addBurst(final String particlePath, final int duration, final float delay, final int[] position) {
        final Burst burst = new Burst();
        burst.effect = null;
        burst.state = 0;
        String emitterPath;
        if (TextUtils.isEmpty(uploadFolderPath)) {
            if (position[1] >= Gdx.graphics.getHeight() * 3 / 4) {
                emitterPath = "particle/high_fire.p";
            } else {
                emitterPath = "particle/low_fire.p";
            }
        } else {
            // The emitter file depends on height: with a 1920-pixel screen the threshold is
            // 1920*3/4 = 1440, so y=1500 picks high_fire.p and y=1000 picks low_fire.p.
            emitterPath = uploadFolderPath + (position[1] >= Gdx.graphics.getHeight() * 3 / 4 ? "/high_fire.p" : "/low_fire.p");
        }
        // Internal files are tried first, then absolute ones. If neither pair exists, only an
        // error is logged, and the effect is still obtained from the template as it was last
        // loaded.
        if (Gdx.files.internal(emitterPath).exists() && Gdx.files.internal(particlePath).exists()) {
            template.loadEmitters(Gdx.files.internal(emitterPath));
            //再加载一遍爆炸图像
            template.loadEmitterImages(Gdx.files.internal(particlePath));
        } else if (Gdx.files.absolute(emitterPath).exists() && Gdx.files.absolute(particlePath).exists()) {
            template.loadEmitters(Gdx.files.absolute(emitterPath));
            //再加载一遍爆炸图像
            template.loadEmitterImages(Gdx.files.absolute(particlePath));
        } else {
            Log.e("Firework", "AddParticle: err");
        }
        if (effectPool == null) {
            effectPool = new ParticleEffectPool(template, 5, 5);
        }
        ParticleEffectPool.PooledEffect effect = effectPool.obtain();
        effect.setPosition(position[0], position[1]);
        effect.setDuration(duration);
        burst.effect = effect;
        w callback = new w(this, burst, 4, false);
        TaskRunnable task = new TaskRunnable(callback, 18);
        // The delay is given in seconds and posted in milliseconds, so 0.75 becomes 750.
        long positionx = (long) (delay * 1000);
        handler.postDelayed(task, positionx);
    }

    /**
     * Flushes pending launches.
     */
    public final void flushLaunches() {
        final ArrayList pendingLaunches = this.pendingLaunches;

        int pendingSize = pendingLaunches.size();

        // Each request is turned into an addBurst call. The list is then cleared, so a request is
        // never launched twice.
        if (!this.paused) {
            for (int i = 0; i < pendingSize; i++) {
                final LaunchRequest request = (LaunchRequest) pendingLaunches.get(i);
                if (request == null) {
                    pendingSize++;
                } else {
                    this.addBurst(request.particlePath, request.duration, request.delay, request.position);
                }
            }
            pendingLaunches.clear();
            return;
        }
        // While paused, the queued launches are discarded and the flag is reset, so the first
        // flush after a pause consumes that pause.
        pendingLaunches.clear();
        this.paused = false;
    }

    /**
     * Called on rendering.
     */
    @Override
    public final void render() {
        // The colour is cleared to fully transparent every frame, so anything not drawn this frame
        // disappears.
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // stage is null until create has run; before then only the clear happens.
        if (stage == null) {
            return;
        }
        // While the engine is paused, only the background image is drawn. Bursts are neither
        // advanced nor removed, and no pending launches are flushed.
        if (engine != null && engine.paused) {
            synchronized (this) {
                stage.getBatch().begin();
                if (backgroundImage != null) {
                    backgroundImage.draw(stage.getBatch(), 1);
                }
                stage.getBatch().end();
            }
            return;
        }
        if (!active) {
            int size = activeBursts.size();
            for (int i = 0; i < size; i++) {
                final Burst currentBurst = (Burst) activeBursts.get(i);
                if (currentBurst == null) {
                    size++;
                }else{
                    currentBurst.effect.dispose();
                }
            }
            activeBursts.clear();
            return;
        } else {
            try {
                synchronized (this) {
                    // stage.draw runs before the burst batch begins, so bursts are drawn on top of
                    // the background actor.
                    stage.act(Gdx.graphics.getDeltaTime());
                    stage.draw();
                    stage.getBatch().begin();
                    try {
                        for (int i = 0; i < activeBursts.size(); i++) {
                            if (activeBursts.get(i) != null) {
                                final Burst currentBurst = (Burst) activeBursts.get(i);
                                if (this.updateBurst(currentBurst)) {
                                    activeBursts.remove(currentBurst);
                                    currentBurst.effect.dispose();
                                    // After a removal the next burst shifts into index i, so the
                                    // index is stepped back so that burst is not skipped.
                                    i--;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stage.getBatch().end();
                    // Flushing happens inside the lock after drawing, so new bursts start on the
                    // next frame.
                    this.flushLaunches();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Steps a burst through three states and returns true only when render should remove and
     * dispose it. In state 0 the effect is drawn and advanced by the frame delta; on completion it
     * moves to 1 but still returns false. In state 1 it moves to 2 and returns true. For example,
     * an effect that completes on frame n is removed on frame n+1 without being drawn again.
     */
    public final boolean updateBurst(final Burst burst) {
        final int state = burst.state;
        if (state == 0) {
            burst.effect.draw(stage.getBatch(), Gdx.graphics.getDeltaTime());
            if (burst.effect.isComplete()) {
                burst.state = 1;
                return false;
            }
            return false;
        } else if (state == 1) {
            burst.state = 2;
            return true;
        }
        return false;
    }

    /**
     * Disposes resources.
     */
    @Override
    public final void dispose() {

        // Releases, in turn, the effects of active bursts, the pool, the stage, the kaboom
        // texture, the bundle textures, every cached emitter texture and the background texture.
        final ArrayList activeBursts = this.activeBursts;
        final Iterator iterator = activeBursts.iterator();
        //Releases all active bursts.
        Burst burst;
        ParticleEffect currentEffect;
        while (iterator.hasNext()) {
            burst = (Burst) iterator.next();
            currentEffect = burst.effect;
            if (currentEffect != null) {
                currentEffect.dispose();
            }
        }
        //根据kaboomTexture和effectPool的情况决定是否执行dispose
        if (effectPool != null) {
            effectPool.clear();
        }
        if (stage != null) {
            stage.dispose();
        }
        if (kaboomTexture != null) {
            kaboomTexture.dispose();
        }
        if (textures != null) {
            for (Object texture : textures) {
                ((Texture) texture).dispose();
            }
        }
        for (Object texture : emitterTextures.values()) {
            ((Texture) texture).dispose();
        }
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
    }

    /**
     * Called on create.
     */
    @Override
    public final void create() {
        // The application is kept so that preference changes, which arrive off the render thread,
        // can post background work back to it.
        gdxApp = Gdx.app;
        textures = new ArrayList();
        stage = new Stage();
        //恢复本地的图像文件至内存
        if (TextUtils.isEmpty(uploadFolderPath)) {
            // The loop loads bundle1.png through bundle6.png.
            for (int i = 1; i < 7; i++) {
                Texture texture = new Texture("particle/bundle" + i + ".png");
                textures.add(texture);
            }
        } else {
            for (int i = 1; i < 7; i++) {
                FileHandle fileHandle = new FileHandle(uploadFolderPath + "/bundle" + i + ".png");
                // Missing files are skipped here, so textures may hold fewer than six entries.
                if (fileHandle.exists()) {
                    Texture texture = new Texture(fileHandle);
                    textures.add(texture);
                }
            }
        }
        if (TextUtils.isEmpty(uploadFolderPath)) {
            Texture texture = new Texture("particle/kaboom.png");
            kaboomTexture = texture;
        } else {
            FileHandle fileHandle = new FileHandle(uploadFolderPath + "/kaboom.png");
            // If kaboom.png is missing, kaboomTexture stays null, and dispose checks for that.
            if (fileHandle.exists()) {
                Texture texture = new Texture(fileHandle);
                kaboomTexture = texture;
            }
        }

        started = false;
        paused = false;
        // With these defaults a cycle launches 4/0.5 = 8, plus a random amount from 0 up to 2,
        // minus 2 bursts: that is 6 or 7, repeated every 4*1.5 = 6 seconds.
        launchRate = 0.5f;
        cycleSeconds = 4f;
        maxRadius = 700f;
        delayScale = 1.5f;
        // Every launch loads its emitter images again: a file already loaded gives its texture back
        // instead of a new one, since bursts in flight still draw with it.
        this.template = new ParticleEffect() {
            @Override
            protected Texture loadTexture(FileHandle file) {
                // FileHandle equality compares path and type, so the same emitter image file
                // always maps to one cached texture.
                Texture texture = (Texture) emitterTextures.get(file);
                if (texture == null) {
                    texture = super.loadTexture(file);
                    emitterTextures.put(file, texture);
                }
                return texture;
            }
        };
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A saved path takes priority; without one, the background comes from the upload folder or
        // the bundled default.
        String backgroundImagePath = preferences.getString("firework_bg_url", "");
        //从外部文件夹或者内部资源加载背景
        if (TextUtils.isEmpty(backgroundImagePath)) {
            if (TextUtils.isEmpty(uploadFolderPath)) {
                setBackground("background/default.jpg", false);
            } else {
                setBackground(uploadFolderPath + "/back.jpg", true);
            }
        } else {
            setBackground(backgroundImagePath, true);
        }
        this.start();
    }

    /**
     * Loads a Texture for drawing and decodes a Bitmap only to learn the image's size. If no
     * texture can be made, it falls back to back.jpg in the upload folder. It then replaces
     * backgroundTexture and backgroundImage, scales the image to cover the screen, and records the
     * path for resume.
     */
    public final void setBackground(String inPath, boolean isAbsolute) {
        FileInputStream fileInputStream = null;
        Texture texture = null;
        Bitmap bitmap = null;
        if (isAbsolute) {
            try {
                if (backgroundImage != null) {
                    backgroundImage.addAction(Actions.removeActor());
                }
                texture = new Texture(Gdx.files.absolute(inPath));
                try {
                    fileInputStream = new FileInputStream(inPath);
                } catch (FileNotFoundException e) {
                    Log.e("Firework", "setBackground: isAbsolute error");
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(fileInputStream);
            } catch (Exception e) {
                // handled by the fallback below
            }
        } else {
            try {
                texture = new Texture(inPath);
                bitmap = BitmapFactory.decodeStream(FireworkScene.class.getResourceAsStream("/assets/" + inPath));
            } catch (Exception e) {
                // handled by the fallback below
            }
        }
        try {
            if (texture == null) {
                // fall back to the background in the upload folder
                inPath = uploadFolderPath + "/back.jpg";
                FileHandle fileHandle = new FileHandle(uploadFolderPath + "/back.jpg");
                if (fileHandle.exists()) {
                    texture = new Texture(fileHandle);
                }
                try {
                    fileInputStream = new FileInputStream(inPath);
                } catch (FileNotFoundException e) {
                    Log.e("Firework", "setBackground: isAbsolute error");
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(fileInputStream);
                if (bitmap == null) {
                    // If even the fallback cannot be decoded, the method returns before
                    // backgroundPath and isAbsolute are changed.
                    return;
                }
                isAbsolute = false;
            }
            if (texture != null) {
                // The old image has left the stage (resume cleared it) or leaves it on the next act,
                // before the next draw, so its texture is released now.
                if (backgroundTexture != null) {
                    backgroundTexture.dispose();
                }
                backgroundTexture = texture;
                backgroundImage = new Image(texture);
                if (bitmap != null) {
                    // The image is scaled to cover the screen. An image proportionally wider than
                    // the screen is fitted to screen height and centred horizontally. For example,
                    // a 2000x1000 image on a 1080x1920 screen gets a width of 3840 and x =
                    // -(3840-1080)/2 = -1380.
                    if ((float) bitmap.getHeight() / bitmap.getWidth() < (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth()) {
                        float scaledWidth = (float) bitmap.getWidth() / bitmap.getHeight() * Gdx.graphics.getHeight();
                        backgroundImage.setSize(scaledWidth, Gdx.graphics.getHeight());
                        backgroundImage.addAction(Actions.moveTo(-(scaledWidth - Gdx.graphics.getWidth()) / 2, 0));
                    } else {
                        // Otherwise the image is fitted to screen width and kept at y 0. For
                        // example, a 1000x3000 image on a 1080-wide screen is 3240 high, and its
                        // top extends past the screen.
                        backgroundImage.setSize(Gdx.graphics.getWidth(), (float) bitmap.getHeight() / bitmap.getWidth() * Gdx.graphics.getWidth());
                        backgroundImage.addAction(Actions.moveTo(0, 0));
                    }
                } else {
                    // Without a decoded bitmap, the size is unknown, so the image is stretched to
                    // the full screen.
                    backgroundImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                    backgroundImage.addAction(Actions.moveTo(0, 0));
                }
                backgroundImage.toBack();
                stage.addActor(backgroundImage);
            }
            this.backgroundPath = inPath;
            this.isAbsolute = isAbsolute;
        } catch (Exception e) {
            // background stays unchanged
        }

    }

    @Override
    public final void resume() {
        if (stage == null) {
            return;
        }
        // clear removes every actor, including the old background, before setBackground adds a new
        // one.
        stage.clear();
        setBackground(backgroundPath, isAbsolute);
        setActive(true);
        // Bursts and pooled effects from before the pause are dropped, so the scene restarts
        // empty.
        activeBursts.clear();
        if (effectPool != null) {
            effectPool.clear();
        }
        this.active = true;
        // This schedules spawning again only because pause cleared started; otherwise start
        // returns at once.
        this.start();
        super.resume();
    }

    @Override
    public final void resize(final int width, final int height) {
    }

    @Override
    public final void pause() {
        super.pause();
        if (stage == null) {
            return;
        }
        // Only the repeating ticker is removed from the handler.
        handler.removeCallbacks(ticker);
        this.started = false;
        // setActive(false) disposes each burst's effect before the list is cleared a few lines
        // below.
        this.setActive(false);
        this.active = false;
        // spawnLaunches now returns early, and the next flushLaunches discards pending launches.
        this.paused = true;
        stage.clear();
        this.pendingLaunches.clear();
        this.activeBursts.clear();
        //清除缓存资源
    }

    /**
     * Setting the flag to true only flips it. Setting it to false also disposes every burst effect
     * and empties the list.
     */
    public final void setActive(final boolean isActive) {
        this.active = isActive;
        final ArrayList activeBursts = this.activeBursts;
        int size = activeBursts.size();
        if (!this.active) {
            for (int i = 0; i < size; i++) {
                final Burst currentBurst = (Burst) activeBursts.get(i);
                if (currentBurst == null) {
                    size++;
                } else {
                    currentBurst.effect.dispose();
                }
            }
            activeBursts.clear();
        }
    }

    public final void start() {
        // Repeated calls do nothing until pause clears started.
        if (this.started) {
            return;
        }
        this.started = true;
        float delayScale = this.delayScale;
        if (delayScale < 1f) {
            final float defaultDelayScale;
            this.delayScale = defaultDelayScale = (float) 1.5;
            delayScale = defaultDelayScale;
        }
        // With the defaults this is 4 * 1.5 * 1000 = 6000 ms.
        long respawnTimeMs = (long) (this.cycleSeconds * delayScale * 1000f);
        // A new handler is made on every start; pause removes the ticker from this latest one.
        handler = new Handler(Looper.getMainLooper());
        // The first batch is spawned immediately. The ticker first runs one period later and then
        // reposts itself every period.
        this.spawnLaunches();
        this.ticker = new SpawnTicker(this, respawnTimeMs);
        this.handler.postDelayed(ticker, respawnTimeMs);
    }

    public final void spawnLaunches() {
        if (!(this.started)) {
            return;
        }
        if (this.engine != null && this.engine.paused || this.paused) {
            return;
        }
        int i = 0;
        // Truncation toward zero gives, with the defaults, a value in [6, 8), so 6 or 7 launches.
        int count = (int) (this.cycleSeconds / this.launchRate + Math.random() * 2.0D - 2.0D);
        float delayHolder[] = new float[count];
        while (i < count) {
            // Delays fall in three bands: the first third of the launches within [0, 3/8) of the
            // cycle, the second third within [3/8, 5/8), and the rest within [5/8, 1). With a
            // 4-second cycle these are [0,1.5), [1.5,2.5) and [2.5,4) seconds. For count 7 the
            // bands hold 2, 2 and 3 launches.
            if (i < count / 3) {
                delayHolder[i] = (float) (Math.random() * this.cycleSeconds * 3.0 / 8.0);
            } else if (i < count * 2 / 3) {
                delayHolder[i] = this.cycleSeconds * 3.0F / 8.0F + (float) (Math.random() * this.cycleSeconds / 4.0);
            } else {
                delayHolder[i] = this.cycleSeconds * 5.0F / 8.0F + (float) (Math.random() * this.cycleSeconds * 3.0 / 8.0);
            }
            i++;
        }
        Arrays.sort(delayHolder);
        int leftCounter = 0;
        int rightCounter = 0;
        for (i = 0; i < count; i++) {
            int position[];
            synchronized (this) {
                if (uniformSpawn) {
                    // Uniform placement keeps both x and y inside the middle three fifths of the
                    // screen.
                    position = new int[]{Gdx.graphics.getWidth() / 5 + (int) (Math.random() * 3 * Gdx.graphics.getWidth() / 5), Gdx.graphics.getHeight() / 5 + (int) (Math.random() * 3 * Gdx.graphics.getHeight() / 5)};
                } else {
                    double random = Math.random();
                    double random1 = Math.random();
                    // A random value of at least 2/3 narrows x to 3/16 through 13/16 of the width;
                    // otherwise x spans 1/8 through 7/8. The same value sets y to between 1/2 and
                    // 15/16 of the height, so the narrower range goes with higher launches.
                    if (random * 6 >= 4) {
                        position = new int[]{(int) (random1 * 5 * Gdx.graphics.getWidth() / 8) + 3 * Gdx.graphics.getWidth() / 16,
                                (int) (random * 7 * Gdx.graphics.getHeight() / 16 + Gdx.graphics.getHeight() / 2)};
                    } else {
                        position = new int[]{(int) (random1 * 3 * Gdx.graphics.getWidth() / 4) + Gdx.graphics.getWidth() / 8,
                                (int) (random * 7 * Gdx.graphics.getHeight() / 16 + Gdx.graphics.getHeight() / 2)};
                    }
                }
            }
            // balance launches between both halves of the screen by mirroring x
            if (position[0] > Gdx.graphics.getWidth() / 2 && leftCounter < count / 2) {
                leftCounter = leftCounter + 1;
            } else if (position[0] > Gdx.graphics.getWidth() / 2 && leftCounter >= count / 2) {
                position[0] = Gdx.graphics.getWidth() - position[0];
                rightCounter = rightCounter + 1;
            } else if (position[0] <= Gdx.graphics.getWidth() / 2 && rightCounter < count / 2) {
                rightCounter = rightCounter + 1;
            } else if (position[0] <= Gdx.graphics.getWidth() / 2 && rightCounter >= count / 2) {
                position[0] = Gdx.graphics.getWidth() - position[0];
                leftCounter = leftCounter + 1;
            }
            // Each launcher is posted on the main-looper handler at its sorted delay, converted to
            // milliseconds.
            this.handler.postDelayed(new BurstLauncher(this, position, 5, false), ((long) (delayHolder[i] * 1000)));
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the background key is handled; other preference changes are ignored.
        if (!TextUtils.equals(key, "firework_bg_url")) {
            return;
        }
        String bgUrl = sharedPreferences.getString(key, "");
        // An empty value is ignored, so clearing the preference leaves the current background in
        // place.
        if (!TextUtils.isEmpty(bgUrl)) {
            // When this scene belongs to a fragment inside an activity (the fireworks screen), the
            // change is not applied here.
            if (this.fragment != null && context instanceof Activity) {
                return;
            }
            try {
                // Textures are made and the stage changed on the scene's own render thread, between frames.
                gdxApp.postRunnable(() -> setBackground(bgUrl, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
