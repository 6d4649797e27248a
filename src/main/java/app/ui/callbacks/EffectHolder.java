/*
 * Builds one effect for a numeric type code and binds a JalraRoItem to it. The holder keeps the
 * effect, a frame rate and a flag that records whether the effect has been sized. Each case of the
 * constructor's switch creates the concrete BaseEffect, fills the fields it needs, stores it in
 * effect and then hands it the item. resize forwards surface dimensions afterwards.
 * EffectSceneRenderer creates holders whenever its item list is rebuilt and relies on the resized
 * flag to run first-frame setup once per holder.
 */
package app.ui.callbacks;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tortadex.FootItem;
import com.tortadex.JalraRoItem;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Random;

import anim.BreathInterpolator;
import anim.KeyframeTransform;
import app.helpers.OrbitPosition;
import app.helpers.ShaderUtil;
import app.marquee.BreathLightDrawable;
import app.marquee.MarqueeBorderEffect;
import finger.effect.FingerJalraRo;
import foot.FootEffect;
import gif.GifEffect;
import gleffect.GlEffect;
import gravity.GravityEffect;
import parallax.ParallaxEffect;
import jalraro.ParticleRenderer;
import particlesystem.ParticleSystemEffect;
import effect.photo.PhotoEffectRenderer;
import picmotion.ScaleParams;
import sensor.SensorHelper;
import video.OverlayEffect;
import video.VideoEffect;
import wave.WaveEffect;

public final class EffectHolder
{
  /**
   * Stays null when the type code has no case (the default branch), so callers check it before
   * every use.
   */
  public BaseEffect effect;

  /**
   * Taken from the item's own frame rate, except for type 8, which overwrites it with 40 after
   * binding.
   */
  public int fps;

  /**
   * Set by resize even when effect is null. The renderer reads it to run its first-frame onDraw
   * and resize only once per holder, and its libGDX resize reaches only holders already marked.
   */
  public boolean resized = false;

  /**
   * item must be non-null, because its frame rate is read before the switch, even for codes that
   * bind nothing. The default label comes first but matches only codes without a case, such as 14,
   * which leave effect null.
   */
  public EffectHolder(Context context, int type, JalraRoItem item) {
    this.fps = item.getFps();
    switch (type)
    {
    default:
     break;
    case 0:
     {
       ParticleRenderer particleRenderer = new ParticleRenderer(context);
       this.effect = particleRenderer;
       // The particle renderer gets the item by a plain field assignment instead of a binding
       // call.
       particleRenderer.effectItem = item;
       break;
     }
    case 15:
     {
       VideoEffect videoEffect = new VideoEffect(context);
       videoEffect.textureIds = new int[2];
       videoEffect.externalTextureIds = new int[]{-1};
       // Four clip-space corners, three floats each. The corner order matches cases 16 and
       // 10, and texCoords is the same, so each (u,v) pair belongs to the vertex at the same
       // position; reorder both together.
       float[] vertices = videoEffect.vertices = new float[]{-1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F,
               -1.0F, 0.0F};
       float[] texCoords = videoEffect.texCoords = new float[]{0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F};
       videoEffect.modelMatrix = new float[16];
       videoEffect.viewMatrix = new float[16];
       videoEffect.projectionMatrix = new float[16];
       videoEffect.firstFrame = true;
       videoEffect.orbitPosition = new OrbitPosition();
       videoEffect.frameAvailable = false;
       // The buffers are built only after both coordinate arrays are filled, so they are made from
       // the final values.
       videoEffect.texCoordBuffer = ShaderUtil.createFloatBuffer(texCoords);
       videoEffect.vertexBuffer = ShaderUtil.createFloatBuffer(vertices);
       this.effect = videoEffect;
       // The item is bound last, after effect is assigned and every field above is in place.
       videoEffect.setupItem(item);
       break;
     }
    case 11:
     {
       ParallaxEffect parallaxEffect = new ParallaxEffect(context);
       this.effect = parallaxEffect;
       parallaxEffect.setupItem(item);
       break;
     }
    case 16:
     {
       PhotoEffectRenderer photoEffect = new PhotoEffectRenderer(context);
       // Starts flagged for reload, with its three 4x4 matrices left as zeros for later code to
       // fill.
       photoEffect.needsReload = true;
       photoEffect.shaderIds = new int[2];
       photoEffect.mvpMatrix = new float[16];
       photoEffect.viewMatrix = new float[16];
       photoEffect.projectionMatrix = new float[16];
       float[] vertices = photoEffect.vertexCoords = new float[]{-1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F,
               -1.0F, 0.0F};
       float[] texCoords = photoEffect.texCoordValues = new float[]{0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F};
       photoEffect.eyePosition = new OrbitPosition();
       photoEffect.colorFilterMatrix = null;
       photoEffect.baseFilterMatrix = null;
       // With ones only on the diagonal, this is the identity whether it is read row-major or
       // column-major.
       float[] identity = photoEffect.identityMatrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F,
               0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
       // The preset matrices scale only the diagonal. Preset 1 is (1.5, 0.5, 0.5, 1), preset 2
       // (1.5, 1.5, 0.5, 1), preset 3 (1.5, 0.5, 1.5, 1), preset 4 (0.5, 1.5, 0.5, 1) and preset 5
       // (0.5, 0.5, 1.5, 1). Each one raises some of the first three components by half, cuts the
       // others by half and leaves the fourth unchanged.
       photoEffect.presetFilterMatrix1 = new float[]{1.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F,
               0.0F, 0.0F, 1.0F};
       photoEffect.presetFilterMatrix2 = new float[]{1.5F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F,
               0.0F, 0.0F, 1.0F};
       photoEffect.presetFilterMatrix3 = new float[]{1.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5F, 0.0F, 0.0F,
               0.0F, 0.0F, 1.0F};
       photoEffect.presetFilterMatrix4 = new float[]{0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F,
               0.0F, 0.0F, 1.0F};
       photoEffect.presetFilterMatrix5 = new float[]{0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5F, 0.0F, 0.0F,
               0.0F, 0.0F, 1.0F};
       // Its first three rows repeat the weights 0.299, 0.587 and 0.114, which sum to 1. Applied
       // row-wise, the first three outputs become the same weighted blend, and an input of all
       // ones stays all ones.
       photoEffect.passthroughMatrix = new float[]{0.299F, 0.587F, 0.114F, 0.0F, 0.299F, 0.587F, 0.114F, 0.0F, 0.299F, 0.587F,
               0.114F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
       photoEffect.texCoordBuffer = ShaderUtil.createFloatBuffer(texCoords);
       photoEffect.vertexBuffer = ShaderUtil.createFloatBuffer(vertices);
       // colorFilterMatrix shares the identityMatrix array rather than copying it, so an in-place
       // edit of one shows in the other. baseFilterMatrix gets its own copy of the 16 values
       // through the loop below.
       photoEffect.colorFilterMatrix = identity;
       photoEffect.baseFilterMatrix = new float[16];
       for (int i = 0; i < 16; i++) {
         photoEffect.baseFilterMatrix[i] = photoEffect.colorFilterMatrix[i];
       }
       this.effect = photoEffect;
       photoEffect.setupItem(item);
       break;
     }
    case 1:
     {
       WaveEffect waveEffect = new WaveEffect(context);
       this.effect = waveEffect;
       waveEffect.waveItem = item;
       break;
     }
    case 8:
     {
       TextureEffect gifEffect = new GifEffect(context);
       this.effect = gifEffect;
       gifEffect.setupItem(item);
       // Replaces the rate read from the item before the switch, so GIF holders report 40 whatever
       // the item says.
       this.fps = 40;
       break;
     }
    case 10:
     {
       // The finger effect's defaults are written directly as fields. The buffers and the blur
       // kernel follow, and applyItem runs only after all of them are set.
       FingerJalraRo fingerEffect = new FingerJalraRo();
       fingerEffect.effectType = 1;
       fingerEffect.colorMode = 1;
       fingerEffect.lifetime = 1000;
       fingerEffect.maxPoints = 10;
       fingerEffect.minSize = 5;
       fingerEffect.sizeStep = 5;
       fingerEffect.spawnCount = 3;
       fingerEffect.sprites = new ArrayList<>();
       fingerEffect.textureIds = new int[2];
       fingerEffect.touchPoint = new float[2];
       fingerEffect.lastTouchPoint = new float[2];
       float[] vertices = fingerEffect.vertexCoords = new float[]{-1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F,
               -1.0F, 0.0F};
       float[] texCoords = fingerEffect.texCoords = new float[]{0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F};
       fingerEffect.mvpMatrix = new float[16];
       fingerEffect.viewMatrix = new float[16];
       fingerEffect.projectionMatrix = new float[16];
       fingerEffect.blurValue = 2;
       fingerEffect.sigma = 10.0;
       fingerEffect.needsReload = true;
       fingerEffect.ready = false;
       fingerEffect.camera = new OrbitPosition();
       fingerEffect.context = context;
       (fingerEffect.paint = new Paint()).setStyle(Paint.Style.FILL_AND_STROKE);
       fingerEffect.paint.setAntiAlias(true);
       fingerEffect.bounds = new RectF();
       fingerEffect.random = new Random();
       fingerEffect.particles = new ArrayList<>();
       fingerEffect.texCoordBuffer = ShaderUtil.createFloatBuffer(texCoords);
       fingerEffect.vertexBuffer = ShaderUtil.createFloatBuffer(vertices);
       // Must equal the 25 weights of the 5x5 kernel built below and the 25 floats that fit in the
       // 100-byte buffer.
       fingerEffect.gaussianWeightCount = 25;
       // sigma was just set to 10.0, so on this path the check never fires. If it did, the
       // fallback would be (4*0.5-1)*0.3+0.8 = 1.1.
       if (fingerEffect.sigma == 0.0) {
         fingerEffect.sigma = (4 * 0.5F - 1.0F) * 0.3F + 0.8F;
       }
       // 5x5 Gaussian kernel, normalized so its weights sum to 1
       float[] kernel = new float[25];
       int index = 0;
       float sum = 0.0F;
       for (int y = -2; y <= 2; y++) {
         for (int x = -2; x <= 2; x++) {
           // scale is the same for every cell, so the division by sum below cancels it out; only
           // the exponential shapes the weights.
           double scale = Math.pow(fingerEffect.sigma, 2.0) * 1.5707963267948966;
           // The int x*x+y*y is negated and divided by a double, so no integer truncation occurs.
           // With sigma 10 the exponent is -(x²+y²)/200. The centre gives 1, a corner (2,2) gives
           // exp(-0.04) ≈ 0.961, and the 25 values total about 24.51. After normalising, the
           // centre weight is about 0.0408 and a corner about 0.0392.
           sum += kernel[index] = (float) (Math.exp(-(x * x + y * y) / (Math.pow(fingerEffect.sigma, 2.0) * 2.0)) * scale);
           index++;
         }
       }
       // Dividing each weight by the total makes the 25 weights sum to 1.
       for (int i = 0; i < 25; i++) {
         kernel[i] /= sum;
       }
       ((Buffer) (fingerEffect.gaussianWeightBuffer = ByteBuffer.allocateDirect(100).order(ByteOrder.nativeOrder()).asFloatBuffer()
               .put(kernel))).position(0);
       this.effect = fingerEffect;
       fingerEffect.applyItem(item);
       break;
     }
    case 13:
     {
       ScaleParams picMotionEffect = new ScaleParams(context);
       this.effect = picMotionEffect;
       picMotionEffect.applyItem(item);
       break;
     }
    case 2:
     {
       MarqueeBorderEffect marqueeEffect = new MarqueeBorderEffect(context);
       this.effect = marqueeEffect;
       marqueeEffect.applyItem(item);
       break;
     }
    case 3:
     {
       // The breathing light gets a 10000 period, a 32 strip width and a 0.8 length ratio. Its
       // paint applies a 65-pixel normal blur mask to everything it draws.
       BreathLightDrawable breathLight = new BreathLightDrawable();
       breathLight.period = 10000;
       breathLight.stripWidth = 32;
       breathLight.lengthRatio = 0.8F;
       breathLight.context = context;
       (breathLight.paint = new Paint(1)).setMaskFilter(new BlurMaskFilter(65.0F, BlurMaskFilter.Blur.NORMAL));
       breathLight.path = new Path();
       // Four colour pairs of two packed colour ints each, stored exactly as given.
       int[][] colorPairs = new int[4][];
       breathLight.colors = colorPairs;
       colorPairs[0] = new int[]{-1859932, -833961};
       colorPairs[1] = new int[]{-7764505, -10133506};
       colorPairs[2] = new int[]{-4726470, -6900170};
       colorPairs[3] = new int[]{-4077871, -7431773};
       breathLight.interpolator = new BreathInterpolator(0.5F, 0.6F);
       this.effect = breathLight;
       breathLight.bind(item);
       break;
     }
    case 4:
     {
       GravityEffect gravityEffect = new GravityEffect();
       gravityEffect.gravity = 9.8F;
       gravityEffect.offset = 0.0F;
       gravityEffect.path = new Path();
       gravityEffect.matrix = new Matrix();
       gravityEffect.appContext = context;
       // getSystemService can return null. In that case no sensor is looked up and accelerometer
       // keeps its default value.
       SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
       gravityEffect.sensorManager = sensorManager;
       if (sensorManager != null) {
         gravityEffect.accelerometer = sensorManager.getDefaultSensor(1);
       }
       this.effect = gravityEffect;
       gravityEffect.loadItem(item);
       break;
     }
    case 6:
     {
       FootEffect footEffect = new FootEffect();
       footEffect.startPoint = new PointF();
       footEffect.endPoint = new PointF();
       footEffect.context = context;
       footEffect.random = new Random();
       footEffect.paint = new Paint();
       footEffect.matrix = new Matrix();
       footEffect.footItems = new ArrayList<>();
       FootItem firstFoot = new FootItem(15, 10000);
       footEffect.footItems.add(firstFoot);
       FootItem secondFoot = new FootItem(10, 6000);
       footEffect.footItems.add(secondFoot);
       this.effect = footEffect;
       footEffect.applyItem(item);
       break;
     }
    case 7:
     {
       ParticleSystemEffect particleSystem = new ParticleSystemEffect();
       // Fixed limits of 600 particles and 5 per spawn, with lastSpawnTime starting at 0.
       particleSystem.maxParticles = 600;
       particleSystem.spawnCount = 5;
       particleSystem.lastSpawnTime = 0L;
       particleSystem.scale = 1.0F;
       particleSystem.alpha = 1.0F;
       particleSystem.context = context;
       particleSystem.paint = new Paint(1);
       particleSystem.particles = new ArrayList<>();
       particleSystem.pendingParticles = new ArrayList<>();
       particleSystem.matrix = new Matrix();
       particleSystem.random = new Random();
       (particleSystem.moveTransform = new KeyframeTransform(0.0F, 1.0F, 0.0F, -1.0F, 0.0F)).setInterpolator(new DecelerateInterpolator(), 0);
       particleSystem.moveTransform.setInterpolator(new AccelerateInterpolator(), 1);
       particleSystem.moveTransform.setInterpolator(new DecelerateInterpolator(), 2);
       particleSystem.moveTransform.setInterpolator(new AccelerateInterpolator(), 3);
       // The rotate transform's interpolator array is filled in place with one shared instance. If
       // the array is null, the transform keeps whatever it had.
       KeyframeTransform rotateTransform = new KeyframeTransform(-1.0F, 1.0F, -1.0F);
       Interpolator[] interpolators = rotateTransform.interpolators;
       particleSystem.rotateTransform = rotateTransform;
       AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
       if (interpolators != null) {
         for (int i = 0; i < interpolators.length; i++) {
           interpolators[i] = interpolator;
         }
       }
       this.effect = particleSystem;
       particleSystem.setItem(item);
       break;
     }
    case 9:
     {
       BackgroundEffect backgroundEffect = new BackgroundEffect();
       // Starts in state 0 with zeroed three-value gravity and two-value tilt arrays. Its sensor
       // access goes through the same SensorHelper.getInstance accessor the renderer uses.
       backgroundEffect.state = 0;
       backgroundEffect.textureIds = new int[2];
       backgroundEffect.orbitPosition = new OrbitPosition();
       backgroundEffect.offset = 0.0F;
       backgroundEffect.appContext = context;
       backgroundEffect.windowManager = (WindowManager) context.getSystemService("window");
       backgroundEffect.sensorHelper = SensorHelper.getInstance(context);
       backgroundEffect.gravity = new float[3];
       backgroundEffect.tilt = new float[2];
       backgroundEffect.lastTilt = new float[2];
       this.effect = backgroundEffect;
       backgroundEffect.initItem(item);
       break;
     }
    case 12:
     {
       // The overlay starts not loaded and fully opaque.
       OverlayEffect overlayEffect = new OverlayEffect();
       overlayEffect.loaded = false;
       overlayEffect.alpha = 1.0F;
       overlayEffect.context = context;
       this.effect = overlayEffect;
       overlayEffect.bindItem(item);
       break;
     }
    case 5:
     // GlEffect gets neither the context nor the item; the holder's fps still comes from the item.
     this.effect = new GlEffect();
    break;
    
    }
   }

  /**
   * Forwards the size only when an effect exists, but marks the holder resized either way. A
   * holder without an effect is therefore never treated as pending again.
   */
  public final void resize(int width, int height)
  {
    if (this.effect != null) {
      this.effect.onSizeChanged(width, height);
    }
    this.resized = true;
  }
}
