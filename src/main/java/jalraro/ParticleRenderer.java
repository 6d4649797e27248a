/*
 * Draws a layer of textured sprites with OpenGL ES 2.0, one quad per sprite, each placed by its
 * own transform and by a camera that moves with device tilt. onDraw compiles the shader program
 * and caches its attribute and uniform locations. The first onStop call reads effectItem, loads
 * textures, builds the sprite list for the effect key and registers the tilt sensor when a sprite
 * needs it. Every later onStop call sorts, updates and draws the sprites with those locations, so
 * onDraw has to run before onStop can draw anything. onSensorChanged feeds gravity into tiltX and
 * tiltY, which the draw pass smooths once per frame; onPause and update release GL objects and
 * drop references.
 */
package jalraro;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import app.helpers.OrbitPosition;
import app.helpers.ShaderUtil;
import app.ui.callbacks.BaseEffect;
import factory.ThemeNavigator;
import sorting.ThemeComparator;
import com.tortadex.JalraRoItem;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.R;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import gb.WallpaperRenderer;
import sensor.SensorHelper;
import sensor.SensorListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Implements SensorListener so the shared SensorHelper can deliver raw readings to onSensorChanged
 * while it is registered.
 */
public final class ParticleRenderer extends BaseEffect implements SensorListener {

    /**
     * Copied from the ParticleItem during initialization. A value of 1 selects additive blending
     * (ONE, ONE) in the draw pass, and any other value selects ONE, ONE_MINUS_SRC_ALPHA.
     */
    public int blendMode;

    public Context context;

    public FloatBuffer vertexBuffer;
    /**
     * Four xyz vertices in triangle-strip order: top-left, bottom-left, top-right, bottom-right.
     * The draw pass overwrites the x and y entries (indices 0, 1, 3, 4, 6, 7, 9, 10) for each
     * sprite and copies the array into vertexBuffer; the z entries at 2, 5, 8 and 11 stay 0.
     */
    public final float[] quadVertices = {
            -1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
            1.0f, -1.0f, 0.0f
    };

    public FloatBuffer texCoordBuffer;
    /**
     * Rewritten for each sprite to mirror the image, then copied into texCoordBuffer in the same
     * vertex order as quadVertices.
     */
    public final float[] texCoordValues = new float[]{
            0.0f, 0.0f, // Top-left
            0.0f, 1.0f, // Bottom-left
            1.0f, 0.0f, // Top-right
            1.0f, 1.0f  // Bottom-right
    };

    /**
     * Passed to ShaderUtil.buildProgram in onDraw, and deleted together with programId in onDraw
     * and onPause.
     */
    public final int[] shaderIds = new int[2];
    /**
     * Replaced by the item's count during initialization. For factory-built effects it is replaced
     * again by the number of sprites actually created.
     */
    public int particleCount = 10;
    /**
     * Raw list of Sprite objects, cleared and refilled only during initialization in onStop and
     * re-sorted on every drawn frame.
     */
    public final ArrayList particles = new ArrayList();
    /**
     * Holds 25 normalized weights, uploaded as the gaussianWeights uniform only for sprites in the
     * blur depth band.
     */
    public final FloatBuffer gaussianWeightsBuffer;
    /**
     * Sensor vector remapped to the current display rotation. Its x and y become tiltX and tiltY,
     * and the whole vector is handed to applyTilt.
     */
    public final float[] gravity;
    public final int kernelSize;
    /**
     * Rebuilt for every sprite. mvpMatrix is projectionMatrix multiplied by viewMatrix.
     */
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    /**
     * Kept between frames, so each frame moves it only part of the way toward tiltInput.
     */
    public final float[] smoothTilt = new float[2]; // Smoothed tiltX and tiltY
    public final float[] tiltInput = new float[2]; // Tilt sensor values
    public final OrbitPosition tempVector = new OrbitPosition(); // Reuse for positions and calculations
    /**
     * Built once and reused for the sort at the start of every drawn frame.
     */
    public final ThemeComparator depthComparator = new ThemeComparator(5);

    /**
     * Read during initialization in onStop and by loadRandomPicture; update() sets it to null.
     */
    public JalraRoItem effectItem;

    /**
     * GL texture names shared by every sprite built during initialization. textureWidths and
     * textureHeights are parallel arrays of the same length, and particleTextures holds the
     * drawable resource ids from the item.
     */
    public int[] textureIds;
    public int[] textureWidths;
    public int[] textureHeights;
    public int[] particleTextures;

    /**
     * Standard deviation of the blur kernel. At 10, over offsets of at most 2 texels, the weights
     * come out almost flat.
     */
    public double blurSigma = 10.0;
    /**
     * Gravity divided by 9.8 and clamped to the range -1 to 1 in onSensorChanged.
     */
    public float tiltX;
    public float tiltY;
    /**
     * View width divided by height, set in onSizeChanged.
     */
    public float aspectRatio;

    public final WindowManager windowManager;

    /**
     * Set to null by update(), so each register and unregister call first checks for null.
     */
    public SensorHelper listener;
    /**
     * Set in onResume. When timeReset is set, the draw pass uses it to shift each sprite's
     * passStart.
     */
    public long startTime;
    /**
     * True until the first onStop call has run initialization. It is cleared even when loading
     * stops early through break init, so a failed load is not retried.
     */
    public boolean needsInit = true;
    /**
     * onStop returns before any GL call until initialization sets this flag.
     */
    public boolean hasParticles = false;
    public int viewWidth;
    public int viewHeight;
    /**
     * True only when some sprite reports followsTilt. It gates sensor registration in onEnter,
     * onLevelChanged and initialization.
     */
    public boolean hasAnimation;

    /**
     * The program and the locations below are filled in by onDraw and used by the draw pass in
     * onStop.
     */
    public int programId;
    public int positionLocation;
    public int matrixLocation;
    public int texCoordLocation;
    public int alphaLocation;
    public int blurRadiusLocation;
    public int widthOffsetLocation;
    public int heightOffsetLocation;
    public int gaussianWeightsLocation;

    /**
     * A Surface.ROTATION_* value read in onSizeChanged; it stays 0 until the first call.
     */
    public int rotation;
    /**
     * Keeps unregisterListener from unregistering twice and records whether registration happened.
     */
    public boolean listenerRegistered;
    /**
     * Set by onDestroy, then consumed and cleared at the end of the next drawn frame.
     */
    public boolean timeReset = false;

    /**
     * Caches the window manager for reading rotation, wraps the quad and texture-coordinate arrays
     * in float buffers, takes the shared SensorHelper and precomputes the Gaussian blur weights.
     */
    public ParticleRenderer(Context context) {
        super();

        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        texCoordBuffer = ShaderUtil.createFloatBuffer(texCoordValues);

        vertexBuffer = ShaderUtil.createFloatBuffer(quadVertices);

        listener = SensorHelper.getInstance(context);
        gravity = new float[3];
        System.currentTimeMillis();
        kernelSize = 25;
        if ((double) 0.0f == blurSigma) {
            float f = 0.5f;
            float nextFloat = 4 * f - 1.0f;
            blurSigma = (nextFloat * 0.3f) + 0.8f;
        }
        // Fills the weights row by row, so index = (i2 + 2) * 5 + (i3 + 2), with the centre at
        // index 12. Each raw weight is a constant factor times exp(-(i2² + i3²) / (2σ²)). That
        // factor is the same for every entry, so it cancels in the normalization below.
        float[] fArr = new float[kernelSize];
        float f2 = 0.0f;
        // 5x5 kernel
        int kernelRadius = 2;
        int i = 0;
        for (int i2 = -kernelRadius; i2 <= kernelRadius; i2++) {
            for (int i3 = -kernelRadius; i3 <= kernelRadius; i3++) {
                double d = Math.pow(blurSigma, 2.0d) * 1.5707963267948966d;
                double d2 = i3 * i3;
                fArr[i] = (float) (d * Math.exp(-((((double) (i2 * i2)) + d2) / (Math.pow(blurSigma, 2.0d) * 2.0d))));
                f2 += fArr[i];
                i++;
            }
        }
        // Normalizes the weights so they sum to 1. With σ = 10, the exponential terms run from 1
        // at the centre to exp(-0.04) ≈ 0.961 at the corners and sum to about 24.5. That gives a
        // centre weight of about 0.0408 and corner weights of about 0.0392.
        for (int i4 = 0; i4 < kernelSize; i4++) {
            fArr[i4] = fArr[i4] / f2;
        }
        // glUniform1fv reads from a direct buffer in native byte order, which takes 4 bytes per
        // float, 100 bytes here. The position is reset so the upload starts at the first weight.
        gaussianWeightsBuffer = ByteBuffer.allocateDirect(kernelSize * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(fArr);
        gaussianWeightsBuffer.position(0);
        System.currentTimeMillis();
    }

    /**
     * Frees the GL texture names and sets the array to null, so a second call does nothing; the
     * width and height arrays are kept. Like every GL call here, it has to run on the thread that
     * holds the GL context.
     */
    public void deleteTextures() {
        if (textureIds != null && textureIds.length > 0) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            textureIds = null;
        }
    }

    /**
     * Picks a random image from the device's MediaStore and, only when effectItem is a
     * PictureParticleItem, turns it into the single entry of textureIds. The draw pass calls it
     * right after deleteTextures for a picture-disc sprite.
     */
    public void loadRandomPicture() {
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String mediaPath = null;

        Context context = this.context;
        ContentResolver provider = context.getContentResolver();
        try {
            Cursor cur = provider.query(
                    baseUri, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID},
                    null, null, null);
            // A null cursor or zero rows leaves mediaPath null, so nothing is loaded. Any
            // exception from the query or cursor is caught and printed, with the same result.
            if (cur != null) {
                if (cur.getCount() > 0) {
                    // nextInt gives a value from 0 to count-1, and moveToPosition puts the cursor
                    // on that row.
                    int move = new Random().nextInt(cur.getCount());
                    cur.moveToPosition(move);

                    // getColumnIndex returns -1 when the column is absent, and in that case the
                    // path stays null.
                    int dataColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);

                    if (dataColumn >= 0) {
                        mediaPath = cur.getString(dataColumn);
                    }
                }
                cur.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (mediaPath != null) {
            if (effectItem instanceof PictureParticleItem) {
                // Passes half the shorter view side as the crop size (540 for a 1080x1920 view),
                // rounds the result, runs it through p with the item's d(context) value, and
                // stores the returned id as the only texture.
                Bitmap bitmap = BitmapFactory.decodeFile(mediaPath);
                bitmap = com.android.wallpaper.module.WallpaperUtils2.centerCrop(bitmap,
                        Math.min(viewWidth, viewHeight) / 2);
                bitmap = com.android.wallpaper.module.WallpaperUtils2.getRoundedBitmap(bitmap);
                bitmap = PictureEffectSettingActivity.p(context, bitmap, ((PictureParticleItem) effectItem).d(context));
                textureIds = new int[1];
                textureIds[0] = com.bumptech.glide.g.y(bitmap, null);
            }
        }
    }

    /**
     * Acts only when registered and a helper is present, and clears the flag so repeated calls do
     * nothing.
     */
    public void unregisterListener() {
        if (listenerRegistered && listener != null) {
            listener.unregister(this);
            listenerRegistered = false;
        }
    }

    /**
     * Only flags that sprite timing should be shifted on the next frame; GL objects are released
     * in onPause.
     */
    @Override
    public void onDestroy() {
        timeReset = true;
    }

    /**
     * Rebuilds the shader program from the raw vertex and fragment resources, deleting the
     * previous shaders and program first; GL ignores deletes of name 0 on the first call. a_Alpha
     * is looked up as an attribute. The draw pass sets it with glVertexAttrib1f and never enables
     * an array for it, so it acts as a per-draw constant.
     */
    @Override
    public void onDraw() {
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(programId);

        programId = ShaderUtil.buildProgram(com.bumptech.glide.f.x(context, R.raw.vertex_shader), com.bumptech.glide.f.x(context, R.raw.fragment_shadder), shaderIds);
        matrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_TexCoords");
        alphaLocation = GLES20.glGetAttribLocation(programId, "a_Alpha");
        widthOffsetLocation = GLES20.glGetUniformLocation(programId, "widthOfset");
        heightOffsetLocation = GLES20.glGetUniformLocation(programId, "heightOfset");
        gaussianWeightsLocation = GLES20.glGetUniformLocation(programId, "gaussianWeights");
        blurRadiusLocation = GLES20.glGetUniformLocation(programId, "blurRadius");
    }

    /**
     * Registers only when hasAnimation is set, so nothing is registered before initialization has
     * found a tilt-following sprite.
     */
    @Override
    public void onEnter() {
        if (hasAnimation && listener != null) {
            listener.register(this);
            listenerRegistered = true;
        }
    }

    @Override
    public void onExit() {
        unregisterListener();
    }

    /**
     * Level 0 stops sensor updates and level 1 restarts them when some sprite follows tilt; other
     * levels change nothing.
     */
    @Override
    public void onLevelChanged(int level) {
        if (level == 0) {
            unregisterListener();
        } else if (level == 1) {
            if (hasAnimation && listener != null) {
                listener.register(this);
                listenerRegistered = true;
            }
        }
    }

    /**
     * Deletes the textures, shaders and program, then calls update(), which drops the context,
     * listener, buffers and effect item.
     */
    @Override
    public void onPause() {
        deleteTextures();

        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(programId);

        update();
    }

    /**
     * The timestamp is later used by the draw pass when timeReset is set.
     */
    @Override
    public void onResume() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Remaps device axes to screen axes for the current display rotation, leaving z unchanged. For
     * example, under ROTATION_90 the readings (1, 2, 9.8) become gravity (-2, 1, 9.8).
     */
    @Override
    public void onSensorChanged(float[] values) {
        switch (rotation) {
            case Surface.ROTATION_0: {
                gravity[0] = values[0];
                gravity[1] = values[1];
                gravity[2] = values[2];
            }
                break;

            case Surface.ROTATION_90: {
                gravity[0] = -values[1];
                gravity[1] = values[0];
                gravity[2] = values[2];
            }
                break;

            // ROTATION_180 negates the x and y axes.
            case Surface.ROTATION_180: {
                gravity[0] = -values[0];
                gravity[1] = -values[1];
                gravity[2] = values[2];
            }
                break;

            case Surface.ROTATION_270: {
                gravity[0] = values[1];
                gravity[1] = -values[0];
                gravity[2] = values[2];
            }
                break;
        }
        // Expresses each axis as a fraction of 9.8 and clamps it. A reading of 4.9 gives 0.5, and
        // -12 gives -1.
        tiltX = Math.max(Math.min(gravity[0] / 9.8f, 1.0f), -1.0f);
        tiltY = Math.max(Math.min(gravity[1] / 9.8f, 1.0f), -1.0f);
    }

    /**
     * Refreshes rotation on every call but recomputes aspectRatio only when the size changes;
     * 1080x1920 gives 0.5625.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        if (windowManager != null) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        }

        if (viewHeight != height || viewWidth != width) {
            viewWidth = width;
            viewHeight = height;
            aspectRatio = (float) width / (float) height;
        }
    }

    /**
     * The first call runs initialization: it releases old textures and the sensor, loads textures
     * for the effect item, builds sprites by effect key and registers the sensor if needed. Every
     * call then draws all sprites.
     */
    @Override
    public void onStop() {
        if (needsInit) {
            // Delete existing resources before initialization
            deleteTextures();
            unregisterListener();
            hasAnimation = false;
            // break init jumps past the rest of this block, skipping hasParticles and sensor
            // registration. needsInit = false below still runs.
            init:
            if (effectItem != null) {
                String currentEffectId = effectItem.getKey();
                // A null item or the key "none" leaves hasParticles false, so later calls return
                // without drawing.
                if (!TextUtils.equals(currentEffectId, "none")) {
                    if (effectItem instanceof ParticleItem) {
                        ParticleItem particleItem = (ParticleItem) effectItem;
                        blendMode = particleItem.blendMode;
                        particleTextures = particleItem.drawableIds;
                        particleCount = particleItem.count;

                        particles.clear();
                        // Scratch array reused for every texture's width and height.
                        int[] size = new int[2];

                        // When the flag is set, textures come from drawable resources. Otherwise
                        // they are decoded from file paths in particleItem.imageFiles.
                        if (particleItem.usesDrawables) {
                            if (particleTextures != null && particleTextures.length > 0) {
                                textureIds = new int[particleTextures.length];
                                textureWidths = new int[particleTextures.length];
                                textureHeights = new int[particleTextures.length];
                                // Each drawable gets its own texture name. A failed name (0) or an
                                // undecodable resource stores texture id 0 for that slot.
                                for (int i = 0; i < particleTextures.length; i++) {
                                    // Load the drawable resource into a mipmapped texture
                                    int[] texture = new int[1];
                                    GLES20.glGenTextures(1, texture, 0);
                                    int textureId;
                                    if (texture[0] != 0) {
                                        // With inScaled false, the bitmap keeps its stored pixel
                                        // size instead of being scaled for screen density.
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inScaled = false;
                                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), particleTextures[i], options);
                                        if (bitmap != null) {
                                            size[0] = bitmap.getWidth();
                                            size[1] = bitmap.getHeight();
                                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
                                            // The minification filter samples mipmaps.
                                            // glGenerateMipmap below supplies them; without
                                            // mipmaps, GL ES 2.0 treats the texture as incomplete.
                                            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
                                            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                                            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                                            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                                            // texImage2D has already copied the pixels into GL, so
                                            // the bitmap can be freed right away.
                                            bitmap.recycle();
                                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                                            textureId = texture[0];
                                        } else {
                                            GLES20.glDeleteTextures(1, texture, 0);
                                            textureId = 0;
                                        }
                                    } else {
                                        textureId = 0;
                                    }
                                    textureIds[i] = textureId;
                                    textureWidths[i] = size[0];
                                    textureHeights[i] = size[1];
                                }
                            } else {
                                break init;
                            }
                        } else {
                            // Decodes each file path and passes the bitmap with size to g.y. The
                            // return value becomes the texture id, and size is read after each
                            // call.
                            if (particleItem.imageFiles != null && particleItem.imageFiles.length != 0) {
                                textureIds = new int[particleItem.imageFiles.length];
                                textureWidths = new int[particleItem.imageFiles.length];
                                textureHeights = new int[particleItem.imageFiles.length];
                                for (int i = 0; i < particleItem.imageFiles.length; i++) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(particleItem.imageFiles[i]);
                                    textureIds[i] = com.bumptech.glide.g.y(bitmap, size);
                                    textureWidths[i] = size[0];
                                    textureHeights[i] = size[1];
                                }
                            } else {
                                break init;
                            }
                        }

                        // Effect keys either construct particleCount sprites directly or select a
                        // ThemeNavigator factory that is used after this chain. An unmatched key
                        // does neither, leaving the list empty while hasParticles is still set.
                        ThemeNavigator effect = null;
                        if (TextUtils.equals(currentEffectId, "sunflower")) {
                            effect = new DeferredAction(1);
                        } else if (TextUtils.equals(currentEffectId, "willow")) {
                            effect = new ConfirmClickListener();
                        } else if (TextUtils.equals(currentEffectId, "dandelion")) {
                            effect = new DeferredAction(0);
                        } else if (TextUtils.equals(currentEffectId, "lotus")) {
                            com.android.billingclient.api.c_2 lotusEffect = new com.android.billingclient.api.c_2(8);
                            lotusEffect.b = new ArrayList();
                            lotusEffect.c = new RectF();
                            effect = new LotusSprite();
                            ((LotusSprite) effect).n = lotusEffect;
                        } else if (TextUtils.equals(currentEffectId, "turpeth")) {
                            effect = new LeafSprite(2);
                        } else if (TextUtils.equals(currentEffectId, "red_leaves")) {
                            effect = new LeafSprite(1);
                        } else if (TextUtils.equals(currentEffectId, "fan_palm")) {
                            effect = new LeafSprite(0);
                        } else if (TextUtils.equals(currentEffectId, "custom")) {
                            effect = new CustomSprite();
                        } else if (TextUtils.equals(currentEffectId, "snow")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new FlakeSprite(3, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "rose")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new RoseSprite(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "rain")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new RainSprite(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "snow_flake")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new SnowflakeSprite(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "test")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new FlakeSprite(4, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "snow3")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new PaperSprite(2, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "test2")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new RoseSprite(3, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "shining1") || TextUtils.equals(currentEffectId, "shining2") || TextUtils.equals(currentEffectId, "shining3") || TextUtils.equals(currentEffectId, "shining4") || TextUtils.equals(currentEffectId, "shining5")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new FlakeSprite(2, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "firefly")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new FireflySprite(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "blow_bubbles")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new FireflySprite(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "shower")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new ShowerSprite(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "shower2")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new ShowerSprite2(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "music") || TextUtils.equals(currentEffectId, "rock_music")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                MusicSprite musicSprite = new MusicSprite(textureIds, textureWidths, textureHeights);
                                particles.add(musicSprite);
                            }
                        } else if (TextUtils.equals(currentEffectId, "petal")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                PetalSprite petalEffect = new PetalSprite(textureIds, textureWidths, textureHeights);
                                petalEffect.tiltDrifts = false;
                                particles.add(petalEffect);
                            }
                        } else if (TextUtils.equals(currentEffectId, "cosmos")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                CosmosSprite cosmosSprite = new CosmosSprite(textureIds, textureWidths, textureHeights);
                                particles.add(cosmosSprite);
                            }
                        } else if (TextUtils.equals(currentEffectId, "sakura")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new SnowflakeSprite(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "maple")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                MapleSprite mapleSprite = new MapleSprite(textureIds, textureWidths, textureHeights);
                                mapleSprite.tiltDrifts = false;
                                particles.add(mapleSprite);
                            }
                        } else if (TextUtils.equals(currentEffectId, "ginkgo")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                GinkgoSprite ginkgo = new GinkgoSprite(textureIds, textureWidths, textureHeights);
                                particles.add(ginkgo);
                            }
                        } else if (TextUtils.equals(currentEffectId, "clover")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                CloverSprite clover = new CloverSprite(textureIds, textureWidths, textureHeights);
                                particles.add(clover);
                            }
                        } else if (TextUtils.equals(currentEffectId, "star")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                StarSprite star = new StarSprite(textureIds, textureWidths, textureHeights);
                                particles.add(star);
                            }
                        } else if (TextUtils.equals(currentEffectId, "peach_blossom2")) {
                            // The first texture goes to one sprite of its own. The remaining
                            // particleCount-1 sprites use the copied range from index 1 to the
                            // end of the texture arrays.
                            int[] ids = Arrays.copyOf(textureIds, 1);
                            int[] ws = Arrays.copyOf(textureWidths, 1);
                            int[] hs = Arrays.copyOf(textureHeights, 1);
                            particles.add(new RoseSprite(2, ids, ws, hs));

                            // For example, with 4 textures and a count of 10, one RoseSprite gets
                            // texture 0 and nine FlakeSprites share textures 1 to 3. With a single
                            // texture, the copied ranges are empty arrays.
                            int length = textureIds.length;
                            ids = Arrays.copyOfRange(textureIds, 1, length);
                            ws = Arrays.copyOfRange(textureWidths, 1, length);
                            hs = Arrays.copyOfRange(textureHeights, 1, length);
                            for (int i3 = 0; i3 < particleCount - 1; i3++) {
                                particles.add(new FlakeSprite(1, ids, ws, hs));
                            }
                        } else if (TextUtils.equals(currentEffectId, "peach_blossom1") || TextUtils.equals(currentEffectId, "rose2")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new PaperSprite(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "lotus_lamp")) {
                            // Same split as peach_blossom2: a PivotSprite gets the first texture
                            // and particleCount-1 DandelionSprites get the rest.
                            int[] ids = Arrays.copyOf(textureIds, 1);
                            int[] ws = Arrays.copyOf(textureWidths, 1);
                            int[] hs = Arrays.copyOf(textureHeights, 1);
                            particles.add(new PivotSprite(ids, ws, hs));

                            int length = textureIds.length;
                            ids = Arrays.copyOfRange(textureIds, 1, length);
                            ws = Arrays.copyOfRange(textureWidths, 1, length);
                            hs = Arrays.copyOfRange(textureHeights, 1, length);
                            for (int i3 = 0; i3 < particleCount - 1; i3++) {
                                particles.add(new DandelionSprite(1, ids, ws, hs));
                            }
                        } else if (TextUtils.equals(currentEffectId, "dandelion2")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new DandelionSprite(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "fireworm")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new FirewormSprite(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "evening_glow")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new RainSprite(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(currentEffectId, "droping_water")) {
                            for (int i2 = 0; i2 < particleCount; i2++) {
                                particles.add(new RoseSprite(0, textureIds, textureWidths, textureHeights));
                            }
                        }

                        // With typeCounts present, each type gets its own number of sprites.
                        // Otherwise the factory builds particleCount sprites through l. group
                        // serves only as a holder for the list (matrix) and the total
                        // (orientation).
                        if (effect != null) {
                            int[] numOfType = particleItem.typeCounts;
                            WallpaperRenderer group;
                            if (numOfType != null) {
                                // Build the given number of sprites for each type
                                int[] typeIndexes = particleItem.typeIds;
                                int[] resourcesOfType = particleItem.typeResources;
                                group = new WallpaperRenderer(0);
                                // The exception leaves onStop before needsInit is cleared, so the
                                // next call runs initialization again.
                                if (numOfType.length != resourcesOfType.length) {
                                    throw new IllegalArgumentException("numOfType.length(" + numOfType.length
                                            + ") != resourcesOfType.length(" + resourcesOfType.length + ")");
                                }
                                group.matrix = new ArrayList();
                                group.orientation = 0;
                                // For example, typeCounts {3, 2} with typeIds null builds three
                                // sprites of type 0 and two of type 1, so orientation and
                                // particleCount end at 5.
                                for (int i2 = 0; i2 < numOfType.length; i2++) {
                                    for (int i3 = 0; i3 < numOfType[i2]; i3++) {
                                        group.orientation++;
                                        Sprite sprite = effect.m(textureIds, textureWidths, textureHeights,
                                                typeIndexes != null ? typeIndexes[i2] : i2, resourcesOfType);
                                        ((ArrayList) group.matrix).add(sprite);
                                    }
                                }
                            } else {
                                int count = particleCount;
                                group = new WallpaperRenderer(0);
                                group.matrix = new ArrayList();
                                group.orientation = count;
                                for (int i2 = 0; i2 < count; i2++) {
                                    Sprite sprite = effect.l(textureIds, textureWidths, textureHeights);
                                    ((ArrayList) group.matrix).add(sprite);
                                }
                            }
                            particles.addAll((ArrayList) group.matrix);
                            particleCount = group.orientation;
                        }

                        // Applies the item's speed to every sprite, whether built directly or
                        // through the factory.
                        for (Sprite particle : (ArrayList<Sprite>) particles) {
                            particle.setSpeed(particleItem.speed);
                        }
                        hasParticles = true;
                    } else if (effectItem instanceof PictureParticleItem) {
                        PictureParticleItem particleItem = (PictureParticleItem) effectItem;
                        particleCount = particleItem.particleCount;
                        String key = particleItem.name;

                        // For non-rotatable items, a stored choice of 0 gives scale 0.8, 2 gives
                        // 1.2 and anything else 1.0. Rotatable items use their own scale.
                        float f2 = 1.0f;
                        if (!particleItem.rotatable) {
                            int av = com.bumptech.glide.e_2.u(context, key);
                            if (av == 0) {
                                f2 = 0.8f;
                            } else if (av == 2) {
                                f2 = 1.2f;
                            }
                        } else {
                            f2 = particleItem.scale;
                        }
                        particles.clear();
                        int[] size = new int[2];

                        List<Bitmap> bitmaps = new ArrayList<>();
                        // For rotatable items the fadeOut flag decides; otherwise a stored picture
                        // number of -1 does. In that case the texture arrays are set to null and
                        // sprites are still built with null arrays. picture_paper and
                        // picture_bubbles then get zero sprites, while picture_disc gets its
                        // texture later from loadRandomPicture in the draw pass.
                        boolean isEmpty = particleItem.rotatable ? particleItem.fadeOut : com.bumptech.glide.e_2.l(context).getInt("pref_picture_effect_picture_number_" + key, 0) == -1;
                        if (isEmpty) {
                            textureIds = null;
                            textureWidths = null;
                            textureHeights = null;
                        } else {
                            String []strArr;
                            if (particleItem.rotatable) {
                                // Use the item's own paths
                                strArr = particleItem.imagePaths;

                            } else {
                                // Otherwise look up the saved paths
                                strArr = com.bumptech.glide.e_2.t(context, particleItem.name);
                            }
                            // Missing files and failed decodes are skipped, and each decoded
                            // bitmap is copied as mutable ARGB_8888. If nothing loads,
                            // initialization stops through break init.
                            if (strArr != null && strArr.length != 0) {
                                for (int i2 = 0; i2 < strArr.length; i2++) {
                                    File file = new File(strArr[i2]);
                                    if (file.exists()) {
                                        Bitmap decoded = BitmapFactory.decodeFile(strArr[i2]);
                                        Bitmap decodeFileDescriptor = decoded != null ? decoded.copy(Bitmap.Config.ARGB_8888, true) : null;
                                        if (decodeFileDescriptor != null) {
                                            bitmaps.add(decodeFileDescriptor);
                                        }
                                    }
                                }
                                if (bitmaps.size() == 0) {
                                    break init;
                                }

                                textureIds = new int[bitmaps.size()];
                                textureWidths = new int[bitmaps.size()];
                                textureHeights = new int[bitmaps.size()];
                                for (int i3 = 0; i3 < bitmaps.size(); i3++) {
                                    textureIds[i3] = com.bumptech.glide.g.y((Bitmap) bitmaps.get(i3), size);
                                    textureWidths[i3] = size[0];
                                    textureHeights[i3] = size[1];
                                }
                            } else {
                                break init;
                            }
                        }

                        // These two keys create one sprite per loaded picture, so 3 pictures give
                        // 3 sprites whatever count the item holds.
                        if (TextUtils.equals(currentEffectId, "picture_paper") || TextUtils.equals(currentEffectId, "picture_bubbles")) {
                            particleCount = bitmaps.size();
                        }

                        // A key that matches none of the three picture effects leaves
                        // pictureSprite null and adds nothing.
                        for (int i2 = 0; i2 < particleCount; i2++) {
                            Sprite pictureSprite = null;
                            if (TextUtils.equals(currentEffectId, "picture_paper")) {
                                pictureSprite = new PaperSprite(0, textureIds, textureWidths, textureHeights);
                            } else if (TextUtils.equals(currentEffectId, "picture_disc")) {
                                PictureDiscSprite pictureDiscSprite = new PictureDiscSprite(textureIds, textureWidths, textureHeights);
                                pictureDiscSprite.tiltDrifts = true;
                                // H1 makes the first drawn frame of this sprite load a random
                                // picture; the draw pass clears it afterwards.
                                pictureDiscSprite.H1 = true;
                                pictureSprite = pictureDiscSprite;
                            } else if (TextUtils.equals(currentEffectId, "picture_bubbles")) {
                                pictureSprite = new FireflySprite(2, textureIds, textureWidths, textureHeights);
                            }

                            if (pictureSprite != null) {
                                pictureSprite.scale = f2;
                                particles.add(pictureSprite);
                            }
                        }
                        hasParticles = true;
                    }

                    // A single tilt-following sprite is enough to enable sensor updates for the
                    // whole renderer.
                    for (Sprite sprite : (ArrayList<Sprite>) particles) {
                        if (sprite.followsTilt()) {
                            hasAnimation = true;
                            break;
                        }
                    }

                    if (hasAnimation && listener != null) {
                        listener.register(this);
                        listenerRegistered = true;
                    }
                }
            }

            needsInit = false;
        }
        if (!hasParticles) {
            return;
        }

        GLES20.glUseProgram(programId);
        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE, ONE adds each sprite's colour to what is already drawn. The other mode adds the
        // source colour unscaled and fades the destination by the source alpha.
        if (blendMode == 1) {
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
        } else {
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        // Every bind in the loop targets texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // Sort particles
        Collections.sort(particles, depthComparator);

        // Apply smoothing for Tilt Effects
        tiltInput[0] = tiltX;
        tiltInput[1] = tiltY;
        // Exponential moving average. For example, with strength 0.25 and a steady tilt of 1 from
        // rest, the smoothed value goes 0.25, then 0.4375, then about 0.578.
        smoothTilt[0] = strength * tiltInput[0] + (1 - strength) * smoothTilt[0];
        smoothTilt[1] = strength * tiltInput[1] + (1 - strength) * smoothTilt[1];

        for (int i = 0; i < particles.size(); i++) {
            Sprite particle = (Sprite) particles.get(i);

            // Update timing
            if (timeReset) {
                particle.stoppedAt = startTime;
                if (particle.stoppedAt != 0L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    particle.passStart = currentTimeMillis - particle.stoppedAt + particle.passStart;
                }
                particle.stoppedAt = 0L;
            }
            // Tilt is applied before update, so this frame's position already includes it.
            if (particle.followsTilt()) {
                particle.applyTilt(gravity);
            }
            particle.update(viewWidth, viewHeight);

            // Calculate quad vertices
            float scale = particle.scale;
            // The quad's half-extents follow the texture size relative to the view, with x scaled
            // by aspectRatio. A 128x128 texture in a 1080x1920 view at scale 1 gives
            // 128/1080*0.5625 ≈ 0.0667 and 128/1920 ≈ 0.0667, so it stays square.
            float aspect = (((float) particle.getTextureWidth()) / ((float) viewWidth)) * aspectRatio;
            float height = ((float) particle.getTextureHeight()) / ((float) viewHeight);
            float x0 = -scale * aspect;
            float y0 = scale * height;
            float x1 = scale * aspect;
            float y1 = -scale * height;

            quadVertices[0] = x0;
            quadVertices[1] = y0;
            quadVertices[3] = x0;
            quadVertices[4] = y1;
            quadVertices[6] = x1;
            quadVertices[7] = y0;
            quadVertices[9] = x1;
            quadVertices[10] = y1;

            vertexBuffer.position(0);
            vertexBuffer.put(quadVertices);
            vertexBuffer.position(0);

            // Calculate texture coordinates
            float u0 = (particle.flipsX() ? 1f : 0f);
            float v0 = (particle.flipsY() ? 1f : 0f);
            float u1 = (particle.flipsX() ? 1f : 0f);
            float v1 = (particle.flipsY() ? 0f : 1f);
            float u2 = (particle.flipsX() ? 0f : 1f);
            float v2 = (particle.flipsY() ? 1f : 0f);
            float u3 = (particle.flipsX() ? 0f : 1f);
            float v3 = (particle.flipsY() ? 0f : 1f);
            texCoordValues[0] = u0;
            texCoordValues[1] = v0;
            texCoordValues[2] = u1;
            texCoordValues[3] = v1;
            texCoordValues[4] = u2;
            texCoordValues[5] = v2;
            texCoordValues[6] = u3;
            texCoordValues[7] = v3;

            texCoordBuffer.position(0);
            texCoordBuffer.put(texCoordValues);
            texCoordBuffer.position(0);

            // Projection and View matrices and setLookAtM -------------------

            Matrix.setIdentityM(viewMatrix, 0);
            float aspectRatio = this.aspectRatio;
            float cameraFov = 20.0f;
            float cameraPos = 1.0f;
            // The near plane is at 1 and spans ±aspectRatio/20 by ±0.05; the far plane is at 40.
            // At distance 20, the frustum spans ±aspectRatio by ±1, the same units as the quad
            // extents above.
            Matrix.frustumM(projectionMatrix, 0,
                    -aspectRatio / cameraFov, aspectRatio / cameraFov, -1.0f / cameraFov, 1.0f / cameraFov,
                    cameraPos, cameraFov * 2.0f);

            if (particle.spinsView()) {
                // The rotation goes into the projection, so the whole rendered sprite turns about
                // the view axis after the view transform.
                Matrix.rotateM(projectionMatrix, 0, particle.spinAngle, 0f, 0f, 1.0f);
            }

            // Tilt
            float eyeY = particle.parallaxFactorY;
            float upX = particle.parallaxFactorX;
            float centerZ2 = smoothTilt[1];
            float centerAxisY = smoothTilt[0];
            float lookOffset = 20.0f;

            float currentTiltX = eyeY * centerZ2;
            float currentTiltY = upX * centerAxisY;

            // Camera position calculation
            tempVector.setPositionFromAngles(currentTiltX, currentTiltY, lookOffset);
            float x4 = tempVector.x;
            float y = tempVector.y;
            float z2 = tempVector.z;
            // setLookAtM
            Matrix.setLookAtM(viewMatrix, 0,
                    x4, y, z2,
                    0.0f, 0.0f, 0.0f,
                    0.0f, 1.0f, 0.0f);

            // Apply modelview transformations
            Matrix.translateM(viewMatrix, 0, particle.translateX, particle.translateY, particle.translateZ);

            if (particle.pivots()) {
                Matrix.translateM(viewMatrix, 0, particle.pivotX, particle.pivotY, 0 - 0.0f);
                Matrix.rotateM(viewMatrix, 0, particle.rotationAngle, particle.rotationAxisX, particle.rotationAxisY, particle.rotationAxisZ);
                Matrix.translateM(viewMatrix, 0, -particle.pivotX, -particle.pivotY, -0.0f);
            } else {
                Matrix.rotateM(viewMatrix, 0, particle.rotationAngle,
                        particle.rotationAxisX, particle.rotationAxisY, particle.rotationAxisZ);
            }
            // The result is uploaded once per sprite as uMVPMatrix.
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

            // Texture and Blur
            if (particle instanceof PictureDiscSprite && ((PictureDiscSprite) particle).textureIds == null) {
                PictureDiscSprite pictureDiscSprite = (PictureDiscSprite) particle;
                if (pictureDiscSprite.H1) {
                    deleteTextures();
                    loadRandomPicture();
                    pictureDiscSprite.H1 = false;
                }
                if (textureIds != null && textureIds.length == 1) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
                }
            } else {
                int textureId = 0;
                // Binding 0 when the frame index falls outside the checked range leaves no texture
                // bound for this draw.
                if (particle.textureIds != null && particle.frameIndex >= 0 && particle.frameIndex <= particle.textureHeights.length) {
                    textureId = particle.textureIds[particle.frameIndex];
                }
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                float offsetY = particle.translateZ;

                // Blur particles in the far depth range
                if (offsetY >= 14.25f && offsetY <= 19.0f) {
                    GLES20.glUniform1i(blurRadiusLocation, 2);
                    float normalizedBlur = (particle.translateZ - 14.25f) / 4.75f * 2.0f;
                    int blurWidth = particle.textureWidths != null && particle.frameIndex >= 0 && particle.frameIndex <= particle.textureWidths.length ? particle.textureWidths[particle.frameIndex] : 0;
                    GLES20.glUniform1f(widthOffsetLocation, normalizedBlur / blurWidth);
                    int blurHeight = particle.textureWidths != null && particle.frameIndex >= 0 && particle.frameIndex <= particle.textureWidths.length ? particle.textureHeights[particle.frameIndex] : 0;
                    GLES20.glUniform1f(heightOffsetLocation, normalizedBlur / blurHeight);
                    // The weights are uploaded for every blurred sprite because other sprites may
                    // have changed the blur uniforms in between.
                    GLES20.glUniform1fv(gaussianWeightsLocation, kernelSize, gaussianWeightsBuffer);
                } else {
                    GLES20.glUniform1i(blurRadiusLocation, 0);
                }
            }

            // Set uniform and attribute values
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, mvpMatrix, 0);
            // Sets a constant attribute value that every vertex of this quad shares.
            GLES20.glVertexAttrib1f(alphaLocation, particle.alpha * particle.opacity);
            GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

            // Draw arrays
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, quadVertices.length / 3);
        }

        // Cleared only after every sprite has been shifted once, so the timing shift happens a
        // single time per onDestroy.
        timeReset = false;
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Unregisters the sensor before dropping the helper, then sets the references to null. GL
     * objects are not deleted here; onPause deletes them before calling this.
     */
    @Override
    public void update() {
        unregisterListener();
        context = null;
        listener = null;
        vertexBuffer = null;
        texCoordBuffer = null;
        effectItem = null;
    }
}
