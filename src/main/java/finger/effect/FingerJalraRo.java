/*
 * Spawns short-lived image particles where a finger goes down or moves, and draws them either on a
 * Canvas or as textured quads through OpenGL ES 2.0. applyItem sets the speed ranges, lifetime and
 * per-move count from the item's type and loads the bitmaps. onTouchEvent adds particles built by
 * spawnParticle to the shared particles list, and draw and onStop each walk a copy of that list,
 * moving every live particle and removing expired ones. onStop needs the program id and shader
 * locations that onDraw stores, and builds textures from bitmaps only while needsReload is set.
 * update drops the context, bitmaps and particles, after which nothing spawns or draws.
 */
package finger.effect;

import app.helpers.OrbitPosition;
import app.helpers.ShaderUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import app.ui.callbacks.BaseEffect;

import com.bumptech.glide.d;
import com.bumptech.glide.f;
import com.bumptech.glide.g;
import com.tortadex.JalraRoItem;
import com.tortadex.finger.FingerItem;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

import jalraro.PivotSprite;
import jalraro.SpinSprite;
import jalraro.Sprite;
import jalraro.TexturedSprite;
import com.veldedor.launcher.R;

public final class FingerJalraRo extends BaseEffect {
	/**
	 * Lifetime in milliseconds copied into each spawned particle; it is compared with wall-clock
	 * time elapsed since the particle's first drawn frame.
	 */
	public int lifetime;
	/**
	 * Reused rectangle, centred on the particle and sized to its bitmap, that the Canvas path
	 * draws into.
	 */
	public RectF bounds;
	public Paint paint;
	/**
	 * Becomes true once onStop has built textures; until then onStop returns before touching any
	 * GL state.
	 */
	public boolean ready;
	/**
	 * Particles added for each qualifying move; a down always adds exactly one.
	 */
	public int spawnCount;
	/**
	 * Position and time of the last spawn or down, used to throttle spawning while the finger
	 * moves.
	 */
	public float lastTouchX;
	public float lastTouchY;
	public long lastTouchTime;
	public Bitmap[] bitmaps;
	public FingerItem effectItem;
	/**
	 * Speed ranges in pixels per frame; spawnParticle picks each magnitude in [min, max). Types
	 * outside 1 to 8 leave these and the fields above at their previous values.
	 */
	public int effectType, maxHorizontalSpeed, minHorizontalSpeed, maxVerticalSpeed, minVerticalSpeed;
	public Random random;
	public Context context;
	/**
	 * Shared live list: onTouchEvent appends, while draw and onStop advance and remove.
	 */
	public ArrayList<Particle> particles;
	/**
	 * One texture per bitmap, built in onStop, at the same index as the bitmap.
	 */
	public int[] textureIds;
    public int[] textureWidths, textureHeights;

    public int viewHeight;
    public int viewWidth;

    /**
     * Scratch matrices rebuilt for every sprite in onStop, where mvpMatrix = projectionMatrix ×
     * viewMatrix.
     */
    public float[] projectionMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    /**
     * vertexCoords holds x, y, z per vertex, and onStop writes only x and y of four vertices;
     * texCoords holds u, v pairs for the same vertices.
     */
    public float[] vertexCoords;
    public float[] texCoords;

    public FloatBuffer vertexBuffer, texCoordBuffer, gaussianWeightBuffer;
    public int[] programAttribs = new int[2];
    public int gaussianWeightCount;
    /**
     * Shader attribute and uniform locations cached by onDraw.
     */
    public int mvpMatrixLocation, positionLocation, texCoordsLocation, alphaLocation, widthOffsetLocation, heightOffsetLocation, gaussianWeightsLocation, blurRadiusLocation;
    /**
     * onStop eases translation toward origin each frame and feeds the result to the camera angles.
     */
    public float[] origin = new float[] { 0, 0, -1.0f };
    public float[] translation = new float[] { 0, 0, -1.0f };
    /**
     * When set, onStop deletes the old textures, rebuilds them and the sprites from bitmaps, then
     * clears the flag.
     */
    public boolean needsReload;

	/**
	 * One sprite per bitmap in the same order, so a particle's imageIndex picks its sprite.
	 */
	public ArrayList<TexturedSprite> sprites;
	public OrbitPosition camera;
	/**
	 * Width over height, set by onSizeChanged; it scales GL x coordinates so images keep their
	 * proportions.
	 */
	public float aspectRatio;
	public int programId;
	/**
	 * Passed as the blur radius uniform for sprites in the blurred depth band.
	 */
	public int blurValue;
	public double timeAccumulator;

	/**
	 * Casts the item to FingerItem, so any other JalraRoItem type throws ClassCastException. For
	 * example, type 4 gives 3 particles per move, a lifetime of 1000 ms and vertical speeds of 20
	 * to 30, which spawnParticle makes negative so they start upward.
	 */
	public final void applyItem(JalraRoItem item) {
		effectItem = (FingerItem) item;
		effectType = effectItem.type;
		switch (effectType) {
		case 3:
			spawnCount = 1;
			lifetime = 1500;
			maxVerticalSpeed = 6;
			minVerticalSpeed = 3;
			maxHorizontalSpeed = 3;
			minHorizontalSpeed = 0;
			break;
		case 4:
			spawnCount = 3;
			lifetime = 1000;
			maxVerticalSpeed = 30;
			minVerticalSpeed = 20;
			maxHorizontalSpeed = 5;
			minHorizontalSpeed = 0;
			break;
		case 1:
		case 2:
		case 6:
			spawnCount = 1;
			lifetime = 1000;
			maxVerticalSpeed = 4;
			minVerticalSpeed = 0;
			maxHorizontalSpeed = 4;
			minHorizontalSpeed = 0;
			break;
		case 5:
		case 7:
		case 8:
			spawnCount = 1;
			lifetime = 1500;
			maxVerticalSpeed = 4;
			minVerticalSpeed = 0;
			maxHorizontalSpeed = 4;
			minHorizontalSpeed = 0;
		}
		// A null id array clears bitmaps, while an empty one leaves the previous bitmaps in place.
		// A resource that fails to decode throws NullPointerException, leaving bitmaps assigned
		// but only partly filled.
		if (effectItem.fromResources) {
            if (effectItem.resourceIds == null) {
                bitmaps = null;
            } else if (effectItem.resourceIds.length > 0) {
                bitmaps = new Bitmap[effectItem.resourceIds.length];
                for (int i = 0; i < effectItem.resourceIds.length; i++) {
                    // context must be set here, so applyItem cannot run after update until context
                    // is assigned again.
                    bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), effectItem.resourceIds[i]);
                    if (bitmaps[i] == null) {
                        throw new NullPointerException("resource didn't exist ");
                    }
                }
            }
        } else {
            if (effectItem.filePaths == null) {
                bitmaps = null;
            } else if (effectItem.filePaths.length > 0) {
                // A path that fails to decode is skipped, so the array holds only loaded bitmaps.
                ArrayList<Bitmap> loaded = new ArrayList<>();
                for (int i = 0; i < effectItem.filePaths.length; i++) {
                    Bitmap decoded = BitmapFactory.decodeFile(effectItem.filePaths[i]);
                    if (decoded != null) {
                        loaded.add(decoded);
                    }
                }
                // If no path decodes, bitmaps becomes an empty array, which draw and spawnParticle
                // treat as nothing to show.
                bitmaps = loaded.toArray(new Bitmap[0]);
            }
        }
	}

	@Override
	public final void onDraw() {
        // Must run on a thread with a current GL context and before onStop draws, since onStop
        // binds programId and uses these locations.
        int n = ShaderUtil.createProgram(f.x(this.context, R.raw.vertex_shader), f.x(this.context, R.raw.fragment_shadder), this.programAttribs);
        this.programId = n;
        this.mvpMatrixLocation = GLES20.glGetUniformLocation((int)n, (String)"uMVPMatrix");
        this.positionLocation = GLES20.glGetAttribLocation((int)this.programId, (String)"a_Position");
        this.texCoordsLocation = GLES20.glGetAttribLocation((int)this.programId, (String)"a_TexCoords");
        this.alphaLocation = GLES20.glGetAttribLocation((int)this.programId, (String)"a_Alpha");
        this.widthOffsetLocation = GLES20.glGetUniformLocation((int)this.programId, (String)"widthOfset");
        this.heightOffsetLocation = GLES20.glGetUniformLocation((int)this.programId, (String)"heightOfset");
        this.gaussianWeightsLocation = GLES20.glGetUniformLocation((int)this.programId, (String)"gaussianWeights");
        this.blurRadiusLocation = GLES20.glGetUniformLocation((int)this.programId, (String)"blurRadius");
	}

	@Override
	public final void draw(Canvas canvas) {
		if (this.bitmaps == null || this.bitmaps.length <= 0 || this.particles.size() <= 0) {
			return;
		}
		// Iterates a copy so that removing expired particles from particles inside the loop does
		// not throw ConcurrentModificationException.
		ArrayList<Particle> display2 = new ArrayList<>(particles);
		for (Particle p : display2) {
			// A particle's clock starts on its first drawn frame, not when it was spawned.
			if (p.startTime == 0L) {
				p.startTime = System.currentTimeMillis();
			}

			p.elapsed = (int) (System.currentTimeMillis() - p.startTime);

			// Alpha falls from 255 as getProgress rises; the spinning types turn 360 × progress
			// degrees.
			if (p.elapsed < p.lifetime) {
				int index = particles.indexOf(p);

				bounds.left = p.x - (bitmaps[p.imageIndex].getWidth() / 2f);
				bounds.top = p.y - (bitmaps[p.imageIndex].getHeight() / 2f);
				bounds.right = bounds.left + bitmaps[p.imageIndex].getWidth();
				bounds.bottom = bounds.top + bitmaps[p.imageIndex].getHeight();

				// Type 4 stays fully opaque, and speedY grows by 2 each frame, so a particle
				// launched at −25 is moving downward after 13 frames.
				if (effectType == 4) {
					paint.setAlpha(255);
					float degree = 360 * p.getProgress();
					finger.effect.FingerJalraRo.drawRotatedBitmap(canvas, paint, bitmaps[p.imageIndex], degree, p.x, p.y);
					p.speedY += 2;
				} else if (effectType == 5 || effectType == 7 || effectType == 8) {
					paint.setAlpha((int) ((1 - p.getProgress()) * 255));
					float degree = 360 * p.getProgress();
					finger.effect.FingerJalraRo.drawRotatedBitmap(canvas, paint, bitmaps[p.imageIndex], degree, p.x, p.y);
				} else {
					paint.setAlpha((int) ((1 - p.getProgress()) * 255));

					canvas.drawBitmap(bitmaps[p.imageIndex], null, bounds, paint);
				}

				// Motion is per frame, not per millisecond, so on-screen speed follows the draw
				// rate.
				p.x += p.speedX;
				p.y += p.speedY;

				// indexOf returns −1 once the particle is no longer in the list, and the check
				// skips the write in that case.
				if (index < particles.size() && index >= 0) {
					particles.set(index, p);
				}
			} else {
				particles.remove(p);
			}
		}
	}

	/**
	 * Returns null without bitmaps, and callers skip a null result.
	 */
	public final Particle spawnParticle(float x, float y) {
		if (bitmaps == null) return null;
		if (bitmaps.length <= 0)  return null;
		Particle p = new Particle();

		p.x = x;
		p.y = y;

		// The start value sits below the minimum, which forces at least one draw; draws are
		// repeated until one reaches the minimum. With min 20 and max 30, about one draw in three
		// is kept. When min is above zero, max must exceed min or the loop never ends.
		float hs = minHorizontalSpeed - 1;
		while (hs < minHorizontalSpeed) {
			hs = random.nextFloat() * maxHorizontalSpeed;
		}
		p.speedX = (random.nextBoolean() ? hs : -hs);

		float vs = 0;

		// Negative y moves up the screen: types 1, 4, 6 and 7 move up, 3 and 5 move down, 2 and 8
		// pick a direction at random, and any other type gets no vertical motion.
		switch (effectType) {
		case 1: {
			float s = minVerticalSpeed - 1;
			while (s < minVerticalSpeed) {
				s = random.nextFloat() * maxVerticalSpeed;
			}

			vs = -s;

			break;
		}
		case 2: {
			float s = minVerticalSpeed - 1;
			while (s < minVerticalSpeed) {
				s = random.nextFloat() * maxVerticalSpeed;
			}

			vs = random.nextBoolean() ? s : -s;

			break;
		}
		case 3: {
			float s = minVerticalSpeed - 1;
			while (s < minVerticalSpeed) {
				s = random.nextFloat() * maxVerticalSpeed;
			}

			vs = s;

			break;
		}
		case 4: {
			float s = minVerticalSpeed - 1;
			while (s < minVerticalSpeed) {
				s = random.nextFloat() * maxVerticalSpeed;
			}

			vs = -s;

			break;
		}
		case 5: {
			float s = minVerticalSpeed - 1;
			while (s < minVerticalSpeed) {
				s = random.nextFloat() * maxVerticalSpeed;
			}

			vs = s;

			break;
		}
		case 6: {
			float s = minVerticalSpeed - 1;
			while (s < minVerticalSpeed) {
				s = random.nextFloat() * maxVerticalSpeed;
			}

			vs = -s;

			break;
		}
		case 7: {
			float s = minVerticalSpeed - 1;
			while (s < minVerticalSpeed) {
				s = random.nextFloat() * maxVerticalSpeed;
			}

			vs = -s;
			break;

		}
		case 8: {
			float s = minVerticalSpeed - 1;
			while (s < minVerticalSpeed) {
				s = random.nextFloat() * maxVerticalSpeed;
			}

			vs = random.nextBoolean() ? s : -s;
		}
		}

		p.speedY = vs;

		// Each particle shows one bitmap chosen at random from those loaded.
		p.imageIndex = random.nextInt(bitmaps.length);
		p.lifetime = lifetime;

		return p;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent e, int[] pixel) {

		float x = e.getX();
		float y = e.getY();

		long currentTime = System.currentTimeMillis();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// A move only spawns a particle when the finger has travelled more than 30 pixels and
			// more than 120 ms have passed since the last spawn. A qualifying move spawns
			// spawnCount particles.
			float dx = x - lastTouchX;
			float dy = y - lastTouchY;

			// Example: dx = 20 and dy = 25 give a distance of about 32, which passes if more than
			// 120 ms have passed. The time difference is taken as an absolute value, so a clock
			// that steps back still counts as time passed.
			float dist = (float) Math.sqrt(dx * dx + dy * dy);

			if (dist > 30 && (Math.abs(currentTime - lastTouchTime)) > 120) {
				lastTouchX = x;
				lastTouchY = y;
				lastTouchTime = currentTime;

				for (int i = 0; i < spawnCount; i++) {
					Particle p = spawnParticle(x, y);
					if (p != null) {
						particles.add(p);
					}
				}
			}

			break;
		// A down resets the throttle origin and always spawns a single particle, whatever
		// spawnCount is.
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			lastTouchY = y;
			lastTouchTime = currentTime;
			Particle particle = spawnParticle(x, y);
			if (particle != null) {
				particles.add(particle);
			} 
		}
		return false;
	}

	@Override
	public final void onSizeChanged(int w, int h) {
		// Example: 1080 × 1920 gives aspectRatio 0.5625. A height of 0 gives an infinite or NaN
		// ratio.
		if (viewHeight != h || viewWidth != w) {
			viewWidth = w;
			viewHeight = h;
			aspectRatio = (float) w / h;
		}
	}

	@Override
	public final void update() {
		// Once bitmaps is null, draw and onStop skip the particle loop and spawnParticle returns
		// null, so particles being null is never read afterwards.
		context = null;
		ArrayList arrayList;
		bitmaps = null;
		if (particles != null) {
			arrayList = particles;
			if (arrayList != null) {
				arrayList.clear();
				particles = null;
			}
		}
	}

    /**
     * Rotates the bitmap about its own centre: it moves the centre to the origin, rotates by
     * degrees, then moves the centre to (posX, posY). For example, a 100 × 60 bitmap at (500, 800)
     * has its unrotated top-left corner at (450, 770).
     */
    public static void drawRotatedBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float degrees, float posX, float posY){

        Matrix matrix = new Matrix();
        float bmpX = bitmap.getWidth()*1.f/2;
        float bmpY = bitmap.getHeight()*1.f/2;
        matrix.postScale(1.f, 1.f);
        matrix.postTranslate(-bmpX, -bmpY);
        matrix.postRotate(degrees);
        matrix.postTranslate(posX, posY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public final void onStop() {
        // Renders one GL frame of particles, rebuilding the textures first when needsReload is
        // set.
        ArrayList<TexturedSprite> sprites = this.sprites;
        if (this.needsReload) {
            int[] oldTextureIds = this.textureIds;
            // The old textures are deleted before new ids are made, so repeated reloads do not
            // leave earlier textures alive in GL.
            if (oldTextureIds != null && oldTextureIds.length > 0) {
                GLES20.glDeleteTextures(oldTextureIds.length, oldTextureIds, 0);
                this.textureIds = null;
            }
            if (this.effectItem != null && this.bitmaps != null) {
                // sprites is cleared and refilled in bitmap order, which keeps sprite indexes
                // aligned with particle imageIndex values.
                sprites.clear();
                this.textureIds = new int[this.bitmaps.length];
                textureWidths = new int[this.bitmaps.length];
                textureHeights = new int[this.bitmaps.length];
                int[] dimensions = new int[2];
                int i = 0;
                while (i < this.bitmaps.length) {
                    // get texture id; dimensions receives the texture width and height
                    this.textureIds[i] = g.y(this.bitmaps[i], dimensions);
                    textureWidths[i] = dimensions[0];
                    textureHeights[i] = dimensions[1];
                    sprites.add(new TexturedSprite(new int[]{this.textureIds[i]}, new int[]{textureWidths[i]}, new int[]{textureHeights[i]}));

                    ++i;
                }
                this.ready = true;
            }
            // The flag is cleared even when effectItem or bitmaps is null, so that reload is not
            // retried and ready keeps its earlier value.
            this.needsReload = false;
        }
        if (!this.ready) {
            return;
        }
        GLES20.glUseProgram(this.programId);
        // 3042 is GL_BLEND, and factors 1 and 771 are GL_ONE and GL_ONE_MINUS_SRC_ALPHA, a blend
        // that expects colours premultiplied by alpha; 33984 is GL_TEXTURE0.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glActiveTexture(33984);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glEnableVertexAttribArray(this.texCoordsLocation);
        // ease the camera translation toward the origin
        this.origin[0] = 0;
        this.origin[1] = 0;
        // With origin at zero, each frame multiplies translation by (1 − strength); for example,
        // strength 0.1 takes 1.0 to 0.9 and then to 0.81.
        float remaining = 1.0f - this.strength;
        float offset = this.strength * this.origin[0];
        this.translation[0] = this.translation[0] * remaining + offset;
        this.translation[1] = this.translation[1] * remaining + this.strength * this.origin[0];
        // Like draw, every call moves particles and, for type 4, changes speedY, so motion depends
        // on how often this runs.
        if (this.bitmaps != null && this.bitmaps.length > 0 && this.particles.size() > 0) {
            ArrayList<Particle> copy = new ArrayList<>(this.particles);
            for (Particle p : copy)
            {
                if (p.startTime == 0L)
                    p.startTime = System.currentTimeMillis();
                p.elapsed = (int) (System.currentTimeMillis() - p.startTime);
                if (p.elapsed < p.lifetime) {
                    int index = this.particles.indexOf(p);
                    this.bounds.left = p.x - this.bitmaps[p.imageIndex].getWidth() / 2.0f;
                    this.bounds.top = p.y - this.bitmaps[p.imageIndex].getHeight() / 2.0f;
                    RectF rectF = this.bounds;
                    rectF.right = rectF.left + (float)this.bitmaps[p.imageIndex].getWidth();
                    rectF = this.bounds;
                    rectF.bottom = rectF.top + (float)this.bitmaps[p.imageIndex].getHeight();

                    if (d.isNotEmptyCollection(sprites)) {
                        int imageIndex = p.imageIndex;
                        // A particle whose imageIndex has no sprite yet still moves and expires
                        // but is not drawn.
                        if (imageIndex < sprites.size()) {
                            Sprite sprite = sprites.get(p.imageIndex);
                            int type = this.effectType;
                            if (type == 4) {
                                // paint alpha affects only the Canvas path; here the sprite's
                                // alpha is what reaches the shader.
                                this.paint.setAlpha(255);
                                float degree = p.getProgress() * 360.0f;
                                p.speedY += 2.0f;

                                // Converts pixels to GL coordinates: x runs from −aspectRatio to
                                // +aspectRatio across the width, and y runs from +1 at the top to
                                // −1 at the bottom. On 1080 × 1920, (540, 480) maps to (0, 0.5).
                                float posX = aspectRatio * ((p.x / (float)(this.viewWidth / 2)) - 1.0f);
                                float posY = 1.0f - (p.y / (float)(this.viewHeight / 2));
                                sprite.translateX = posX;
                                sprite.translateY = posY;
                                sprite.translateZ = 1.0F;
                                sprite.rotationAngle = degree;
                                sprite.scale = 1.0F;
                                sprite.alpha = 1.0F;
                            } else if (type == 5 || type == 7 || type == 8) {
                                this.paint.setAlpha((int)((1.0f - p.getProgress()) * 255.0f));
                                float degree = p.getProgress() * 360.0f;

                                float posX = aspectRatio * ((p.x / (float)(this.viewWidth / 2)) - 1.0f);
                                float posY = 1.0f - (p.y / (float)(this.viewHeight / 2));
                                float fade = 1.0f - p.getProgress();
                                sprite.translateX = posX;
                                sprite.translateY = posY;
                                sprite.translateZ = 1.0F;
                                sprite.rotationAngle = degree;
                                sprite.scale = 1.0F;
                                sprite.alpha = fade;

                            } else {
                                this.paint.setAlpha((int)((1.0f - p.getProgress()) * 255.0f));
                                float posX = aspectRatio * ((p.x / (float)(this.viewWidth / 2)) - 1.0f);
                                float posY = 1.0f - (p.y / (float)(this.viewHeight / 2));
                                float fade = 1.0f - p.getProgress();

                                sprite.translateX = posX;
                                sprite.translateY = posY;
                                sprite.translateZ = 1.0F;
                                sprite.rotationAngle = 0.0f;
                                sprite.scale = 1.0F;
                                sprite.alpha = fade;

                            }
                                float scale = sprite.scale;

                                // Half-extents of the quad in the same units as posX and posY, so
                                // a 108 px wide texture on a 1080 px wide screen with aspect
                                // 0.5625 gets a half-width of 0.05625.
                                float w = aspectRatio * (sprite.getTextureWidth() / (float)this.viewWidth);
                                float h = sprite.getTextureHeight() / (float)this.viewHeight;
                                float wPlus = scale * w;
                                float wNeg = -wPlus;
                                float hPlus = scale * h;
                                float hNeg = -hPlus;
                                // Vertices go top-left, bottom-left, top-right, bottom-right, the
                                // order a triangle strip needs to form one quad; the z slots keep
                                // whatever they already hold.
                                vertexCoords[0] = wNeg;
                                vertexCoords[1] = hPlus;
                                vertexCoords[3] = wNeg;
                                vertexCoords[4] = hNeg;
                                vertexCoords[6] = wPlus;
                                vertexCoords[7] = hPlus;
                                vertexCoords[9] = wPlus;
                                vertexCoords[10] = hNeg;
                                ((Buffer) this.vertexBuffer).position(0);
                                this.vertexBuffer.put(vertexCoords);
                                ((Buffer) this.vertexBuffer).position(0);

                                // UVs follow the same vertex order, so v = 0 sits on the top
                                // vertices.
                                texCoords[0] = 0.0f;
                                texCoords[1] = 0.0f;
                                texCoords[2] = 0.0f;
                                texCoords[3] = 1.0f;
                                texCoords[4] = 1.0f;
                                texCoords[5] = 0.0f;
                                texCoords[6] = 1.0f;
                                texCoords[7] = 1.0f;
                                ((Buffer) this.texCoordBuffer).position(0);
                                this.texCoordBuffer.put(texCoords);
                                ((Buffer) this.texCoordBuffer).position(0);

                            android.opengl.Matrix.setIdentityM((float[])this.viewMatrix, (int)0);
                            // The near plane at 1 has half-height 0.05 and half-width
                            // aspectRatio/20, so at distance 20 the view spans ±1 vertically and
                            // ±aspectRatio horizontally, matching the ranges of posX and posY.
                            android.opengl.Matrix.frustumM((float[])this.projectionMatrix, (int)0, (float)(-this.aspectRatio / 20.0f), (float)(this.aspectRatio / 20.0f), (float)-0.05f, (float)0.05f, (float)1.0f, (float)40.0f);
                            // A SpinSprite rotates the whole projection about the z axis by its
                            // spinAngle.
                            if (sprite instanceof SpinSprite)
                                android.opengl.Matrix.rotateM((float[])this.projectionMatrix, (int)0, (float)sprite.spinAngle, (float)0.0f, (float)0.0f, (float)1.0f);

                            // Camera angles scale the eased translation by the sprite's parallax
                            // factors, and the camera looks at the origin with +y up.
                            this.camera.setPositionFromAngles(sprite.parallaxFactorY * this.translation[1], sprite.parallaxFactorX * this.translation[0], 20.0f);
                            android.opengl.Matrix.setLookAtM((float[])this.viewMatrix, (int)0, (float)this.camera.x, (float)this.camera.y, (float)this.camera.z, (float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)1.0f, (float)0.0f);

                            android.opengl.Matrix.translateM((float[])this.viewMatrix, (int)0, (float)sprite.translateX, (float)sprite.translateY, (float)sprite.translateZ);
                            if (sprite instanceof PivotSprite) {
                                // rotate around the sprite's pivot point
                                android.opengl.Matrix.translateM((float[])this.viewMatrix, (int)0, (float)sprite.pivotX, (float)sprite.pivotY, (float)0.0f);
                                android.opengl.Matrix.rotateM((float[])this.viewMatrix, (int)0, (float)sprite.rotationAngle, (float)sprite.rotationAxisX, (float)sprite.rotationAxisY, (float)sprite.rotationAxisZ);
                                android.opengl.Matrix.translateM((float[])this.viewMatrix, (int)0, (float)-sprite.pivotX, (float)-sprite.pivotY, (float)-0.0f);
                            } else {
                                android.opengl.Matrix.rotateM((float[])this.viewMatrix, (int)0, (float)sprite.rotationAngle, (float)sprite.rotationAxisX, (float)sprite.rotationAxisY, (float)sprite.rotationAxisZ);
                            }
                            android.opengl.Matrix.multiplyMM((float[])this.mvpMatrix, (int)0, (float[])this.projectionMatrix, (int)0, (float[])this.viewMatrix, (int)0);
                            // Texture 0 is bound when the sprite has no texture ids.
                            int textureId = 0;
                            int frame = sprite.frameIndex;
                            if (sprite.textureIds != null && frame >= 0 && frame <= sprite.textureHeights.length) {
                                textureId = sprite.textureIds[frame];
                            }
                            GLES20.glBindTexture(3553, textureId);
                            float depth = sprite.translateZ;
                            // blur is applied only to sprites in the far depth range
                            if (depth >= 14.25f && depth <= 19.0f) {
                                GLES20.glUniform1i((int)this.blurRadiusLocation, (int)this.blurValue);
                                float blurScale = (sprite.translateZ - 14.25f) / 4.75f * 2.0f;
                                int widthLoc = this.widthOffsetLocation;
                                int size = 0;
                                int widthFrame = sprite.frameIndex;
                                if (sprite.textureWidths != null && widthFrame >= 0 && widthFrame <= sprite.textureWidths.length) {
                                    size = sprite.textureWidths[widthFrame];
                                }

                                // Dividing by the texture size turns blurScale into an offset in
                                // texture coordinates, one texel step per unit.
                                GLES20.glUniform1f((int)widthLoc, (float)(blurScale / (float)size));
                                int heightLoc = this.heightOffsetLocation;
                                size = 0;
                                int heightFrame = sprite.frameIndex;
                                if (sprite.textureWidths != null && heightFrame >= 0 && heightFrame <= sprite.textureWidths.length) {
                                    size = sprite.textureHeights[heightFrame];
                                }

                                GLES20.glUniform1f((int)heightLoc, (float)(blurScale / (float)size));
                                GLES20.glUniform1fv((int)this.gaussianWeightsLocation, (int)this.gaussianWeightCount, (FloatBuffer)this.gaussianWeightBuffer);
                            } else {
                                GLES20.glUniform1i((int)this.blurRadiusLocation, (int)0);
                            }
                            GLES20.glUniformMatrix4fv((int)this.mvpMatrixLocation, (int)1, (boolean)false, (float[])this.mvpMatrix, (int)0);
                            // Alpha is sent as one constant attribute value per draw because the
                            // alpha attribute array is never enabled.
                            GLES20.glVertexAttrib1f((int)this.alphaLocation, (float)(sprite.alpha * sprite.opacity));
                            // 5126 is GL_FLOAT; stride 0 means tightly packed 3-float positions
                            // and 2-float UVs.
                            GLES20.glVertexAttribPointer((int)this.positionLocation, (int)3, (int)5126, (boolean)false, (int)0, (Buffer)this.vertexBuffer);
                            GLES20.glVertexAttribPointer((int)this.texCoordsLocation, (int)2, (int)5126, (boolean)false, (int)0, (Buffer)this.texCoordBuffer);
                            // triangle strip over all vertices
                            GLES20.glDrawArrays((int)5, (int)0, (int)(vertexCoords.length / 3));
                        }
                    }

                    p.x += p.speedX;
                    p.y += p.speedY;
                    if (index < this.particles.size() && index >= 0)
                        this.particles.set(index, p);
                    continue;
                }
                this.particles.remove(p);
            }
        }
        // Leaves blending and the attribute arrays disabled after the frame.
        GLES20.glDisableVertexAttribArray((int)this.positionLocation);
        GLES20.glDisableVertexAttribArray((int)this.texCoordsLocation);
        GLES20.glDisable((int)3042);
    }

    // Start values that EffectHolder gives a new finger effect before its item is applied.
    public int colorMode;
    public int maxPoints;
    public int minSize;
    public int sizeStep;
    public float[] touchPoint;
    public float[] lastTouchPoint;
    /** Spread of the 5x5 Gaussian blur kernel (gaussianWeightBuffer). */
    public double sigma;
}
