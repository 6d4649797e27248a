/*
 * Runs a list of effects on a GL surface, either as an Android GLSurfaceView renderer or as a
 * libGDX listener, and feeds them device tilt. setItems stores new items and marks the list dirty.
 * The next onDrawFrame then builds holders by item type, shuts down the replaced holders and, for
 * each holder, runs first-frame setup, passes elapsed time and tilt, and calls onStop. Frames are
 * paced at least 16 ms apart. The effects list doubles as the lock for drawing, surface callbacks
 * and the touch search.
 */
package app.ui.callbacks;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.finger.FingerItem;
import com.tortadex.gif.GifItem;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.picmotion.PicMotionItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.wave.WaveItem;

import java.util.Iterator;

import parallax.ParallaxEffect;

public final class EffectSceneRenderer implements android.opengl.GLSurfaceView.Renderer, com.badlogic.gdx.ApplicationListener, sensor.SensorListener
{
  public android.content.Context context;

  /**
   * Wall-clock milliseconds at the end of the previous frame. It is 0 until the first frame, so no
   * elapsed time is computed then.
   */
  public long lastFrameTime;

  /**
   * Starts true, so the first frame builds from pendingItems even if setItems was never called.
   */
  public boolean dirty = true;
  public float elapsedSeconds;
  /**
   * Holders replaced by the last rebuild; onDrawFrame shuts them down right after rebuilding.
   */
  public java.util.ArrayList previousEffects;
  public java.util.ArrayList pendingItems;
  /**
   * Drawn in list order, so later holders end up on top; the touch search walks it backwards for
   * that reason.
   */
  public java.util.ArrayList effects;

  public final sensor.SensorHelper sensorHelper;
  /**
   * Guards registration so that pause and resume each act only once.
   */
  public boolean sensorRegistered;

  public final float[] gravity;
  public float tiltX;

  /**
   * Holder that claimed the current gesture; later events are offered to it first.
   */
  public app.ui.callbacks.EffectHolder touchedEffect;
  public int viewWidth;
  public int viewHeight;
  
  /**
   * Copied into each new parallax effect only at rebuild time, so later changes do not reach
   * effects already built.
   */
  public float offsetX = 1.0F;
  public float offsetY = 1.0F;
  /**
   * Tilt per axis in [-1, 1], copied straight from the sensor and written into every effect's
   * colorComponents each frame.
   */
  public float smoothTiltX;
  public float smoothTiltY;
  public float smoothTiltZ;

  public EffectSceneRenderer(android.content.Context context) {
    this.context = context;
    this.sensorHelper = sensor.SensorHelper.getInstance(context);
    this.gravity = new float[3];
  }

  @Override
  public final void onSensorChanged(float[] array) {
    float x = array[0];
    float y = array[1];
    float z = array[2];
    // The raw readings are kept unscaled in gravity.
    this.gravity[0] = x;
    this.gravity[1] = y;
    this.gravity[2] = z;

    // Each axis is divided by 9.8 and clamped to [-1, 1]. For example, x = 4.9 gives 0.5, x = 19.6
    // gives 2, clamped to 1, and x = -12 gives -1. array must hold at least three values.
    float sensitivity = 9.8F;
    this.tiltX = Math.max(Math.min(x / sensitivity, 1.0F), -1.0F);
    float tiltY = Math.max(Math.min(y / sensitivity, 1.0F), -1.0F);
    this.smoothTiltX = this.tiltX;
    this.smoothTiltY = tiltY;
    this.smoothTiltZ = Math.max(Math.min(z / sensitivity, 1.0F), -1.0F);
  }

  /**
   * Maps each pending item to one holder, and the first matching check wins: particle or picture
   * particle 0, wave 1, background 9, finger 10, video 15, gif 8, parallax 11, pic motion 13,
   * photo 16. Any other item is skipped. The old list is only parked here; its shutdown happens in
   * onDrawFrame.
   */
  public final void rebuildEffects() {
    this.previousEffects = this.effects;
    this.effects = null;
    // With no pending items, effects stays null, and drawing, touch and resize all skip their
    // work.
    if (this.pendingItems != null) {
      this.effects = new java.util.ArrayList();

      for (Iterator iterator = this.pendingItems.iterator(); iterator.hasNext(); ) {
        JalraRoItem item = (JalraRoItem)iterator.next();
        if ((item instanceof ParticleItem) || ((item instanceof PictureParticleItem)))
        {
          this.effects.add(new EffectHolder(this.context, 0, item));
        }      
        else if ((item instanceof WaveItem)) {
          EffectHolder effectHolder = new EffectHolder(this.context, 1, item);
          this.effects.add(effectHolder);
        }
        else if ((item instanceof BackgroundItem)) {
          this.effects.add(new EffectHolder(this.context, 9, item)); 
        }
        else if ((item instanceof FingerItem)) { 
          this.effects.add(new EffectHolder(this.context, 10, item));
        }
        else if ((item instanceof VideoFragmentItem)) {
          this.effects.add(new EffectHolder(this.context, 15, item));
        }
        else if ((item instanceof GifItem)) {
          this.effects.add(new EffectHolder(this.context, 8, item));
        }
        else if ((item instanceof ParallaxItem)) {
          // Type 11 always produces a ParallaxEffect, so both casts below yield a non-null effect.
          EffectHolder parallaxHolder = new EffectHolder(this.context, 11, item);
          ((parallaxHolder.effect instanceof ParallaxEffect ? (ParallaxEffect)parallaxHolder.effect : null)).offsetX = this.offsetX;
          ((parallaxHolder.effect instanceof ParallaxEffect ? (ParallaxEffect)parallaxHolder.effect : null)).offsetY = this.offsetY;
          this.effects.add(parallaxHolder);
        }
        else if ((item instanceof PicMotionItem))
        {
          this.effects.add(new EffectHolder(this.context, 13, item));
        }
        else {
          if (!(item instanceof PhotoItem)) continue;
          this.effects.add(new EffectHolder(this.context, 16, item));
        }
      }
    }
  }

  /**
   * Drops the context and both lists. Each live effect gets update() and is then detached from its
   * holder. previousEffects is left as it is.
   */
  public final void release() {
    this.context = null;
    if (this.pendingItems != null) {
      this.pendingItems.clear();
      this.pendingItems = null;
    }
    if (this.effects != null) {
      for (EffectHolder effectHolder : (java.util.ArrayList<EffectHolder>)this.effects)
        if (effectHolder.effect != null) {
          effectHolder.effect.update();
          effectHolder.effect = null;
        }
      this.effects.clear();
      this.effects = null;
    }
  }

  /**
   * Calls onDraw on every live effect, as onSurfaceCreated does on the Android path.
   */
  @Override
  public final void create() {
    if (this.effects != null)
      for (EffectHolder effectHolder : (java.util.ArrayList<EffectHolder>)this.effects)
        if (effectHolder.effect != null)
          effectHolder.effect.onDraw();
  }

  /**
   * piontInfo is passed unchanged to whichever effect is asked.
   */
  public final void dispatchTouch(android.view.MotionEvent event, int[] piontInfo)
  {
    if (this.effects == null)
      return;
    // offer the event first to the effect that took the previous touch
    if (this.touchedEffect != null) {
      // it keeps the touch while it handles the event;
      // on action_up or action_cancel it is released,
      // otherwise it is released and the search below runs.
      boolean called = false;
      if (this.touchedEffect.effect != null)
        called = this.touchedEffect.effect.onTouchEvent(event, piontInfo);
      // On UP or CANCEL the capture ends and the event is not offered to any other effect, even if
      // the captured one ignored it.
      boolean concerned =  ((event.getAction() == android.view.MotionEvent.ACTION_CANCEL) || (event.getAction() == android.view.MotionEvent.ACTION_UP));
      if ((called) || (concerned)) {
        if (concerned)
          this.touchedEffect = null;
         return;
      }
      // The captured effect declined a mid-gesture event, so the capture is dropped and the event
      // goes through the search below.
      this.touchedEffect = null;
    }
    // look for the topmost effect that handles the event;
    // it receives the following touch events
    synchronized (this.effects) {
      // Starts at the last holder because it is drawn last and so sits on top.
      for (int i = this.effects.size() - 1; i >= 0; i--) {
        EffectHolder effect = (EffectHolder)this.effects.get(i);
        if ((effect.effect != null) && (effect.effect.onTouchEvent(event, piontInfo))) {
          this.touchedEffect = effect;
          return;
        }
    
      }
    
    }
  }

  @Override
  public final void dispose() {
    release();
  }

  /**
   * Keeps the caller's list by reference. It is read at the next frame's rebuild and on every
   * frame by the clear check, so edits made before then change what is built.
   */
  public final void setItems(java.util.ArrayList effects) {
    this.pendingItems = effects;
    this.dirty = true;
  }

  @Override
  public final void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl)
  {
    // Rebuilding inside the frame callback means new effects are created on the drawing thread,
    // where the GL context is current.
    if (this.dirty) {
      rebuildEffects();
      this.dirty = false;
    }
    // The replaced holders each get onPause and are detached during the same frame that built
    // their successors.
    if (this.previousEffects != null) {
      for (EffectHolder effect : (java.util.ArrayList<EffectHolder>)this.previousEffects)
        if (effect.effect != null) {
          effect.effect.onPause();
          effect.effect = null;
        }
      this.previousEffects.clear();
      this.previousEffects = null;
    }

    if (this.effects != null)
      synchronized (this.effects) {
        // The clear to opaque black is skipped when ThemeNavigator.hasImage3dMesh reports true for
        // the pending items.
        if (!app.jalraro.ThemeNavigator.hasImage3dMesh(this.pendingItems)) {
          android.opengl.GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
          android.opengl.GLES20.glClear(16640);
        }
        for (EffectHolder holder : (java.util.ArrayList<EffectHolder>)this.effects) {
          BaseEffect renderer = null;
          // First frame of a holder: onDraw runs, then resize with the current view size. That
          // sets resized, so this step runs once per holder.
          if (!holder.resized) {
            if (holder.effect != null) {
              holder.effect.onDraw();
            }
            holder.resize(this.viewWidth, this.viewHeight);
          }
          if (holder.effect != null) {
            // strength receives the previous frame's duration in seconds, for example 0.016 at 60
            // frames per second.
            holder.effect.strength = this.elapsedSeconds;
          }
          if (holder.effect != null) {
            float[] rendererComp = holder.effect.colorComponents;
            rendererComp[0] = this.smoothTiltX;
            rendererComp[1] = this.smoothTiltY;
            rendererComp[2] = this.smoothTiltZ;
          }
          renderer = holder.effect;
          if (renderer != null) {
            renderer.onStop();
          }
        }
    }

    // If less than 16 ms has passed since the last frame, the thread sleeps for the rest. After 10
    // ms it sleeps 6 ms and reports about 0.016 s; after 40 ms it does not sleep and reports 0.04
    // s. An interrupt only prints the trace and the frame continues.
    if (this.lastFrameTime != 0L) {
      long timeDiff = System.currentTimeMillis() - this.lastFrameTime;
      long constTimeDiff = 16L;
      if (timeDiff < constTimeDiff) {
        try {
          Thread.sleep(constTimeDiff - timeDiff);
        } catch (final InterruptedException e) {
          e.printStackTrace();
        }
        timeDiff = System.currentTimeMillis() - this.lastFrameTime;
      }
      this.elapsedSeconds = (timeDiff / 1000.0F);
    }
    // Stamped after drawing and any sleep, so the next frame's measurement covers the full loop.
    this.lastFrameTime = System.currentTimeMillis();
  }

  @Override
  public final void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 gl, int width, int height)
  {
    this.viewWidth = width;
    this.viewHeight = height;
    android.opengl.GLES20.glViewport(0, 0, width, height);
    if (this.effects != null)
      synchronized (this.effects) {
        // Every holder is resized here, including ones not yet set up. Those are then marked
        // resized, so onDrawFrame skips their first-frame onDraw and resize.
        for (EffectHolder effect : (java.util.ArrayList<EffectHolder>)this.effects)
          effect.resize(width, height);
      }
  }

  @Override
  public final void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl, javax.microedition.khronos.egl.EGLConfig eglconfig)
  {
    // Runs onDraw again for each existing effect when a new surface is created.
    if (this.effects != null)
      synchronized (this.effects) {
        for (EffectHolder effect : (java.util.ArrayList<EffectHolder>)this.effects)
          if (effect.effect != null)
            effect.effect.onDraw();
      }
  }

  @Override
  public final void pause() {
    // Each effect gets onResume on pause; the sensor listener is removed only if it was
    // registered.
    if (this.effects != null) {
      for (Iterator iterator = this.effects.iterator(); iterator.hasNext(); ) { EffectHolder effectHolder = (EffectHolder)iterator.next();
        if (effectHolder.effect != null)
          effectHolder.effect.onResume();
      }
    }
    if (this.sensorRegistered) {
      this.sensorHelper.unregister(this);
      this.sensorRegistered = false;
    }
  }

  @Override
  public final void render() {
    // Reuses the Android frame path with a null GL10; onDrawFrame never reads its gl argument.
    onDrawFrame(null);
  }

  @Override
  public final void resize(int width, int height) {
    this.viewWidth = width;
    this.viewHeight = height;
    android.opengl.GLES20.glViewport(0, 0, width, height);
    if (this.effects != null)
      synchronized (this.effects) {
        // Unlike onSurfaceChanged, only holders already set up are resized; the rest get the size
        // on their first frame.
        for (EffectHolder effect : (java.util.ArrayList<EffectHolder>)this.effects)
          if (effect.resized)
            effect.resize(width, height);
      }
  }

  @Override
  public final void resume() {
    // Resetting the stamp keeps the first frame after resume from counting the paused time as
    // elapsed.
    this.lastFrameTime = System.currentTimeMillis();
    if (this.effects != null) {
      // Each effect gets onDestroy on resume; the sensor listener is registered only if it was not
      // registered already.
      for (Iterator iterator = this.effects.iterator(); iterator.hasNext(); ) { EffectHolder effectHolder = (EffectHolder)iterator.next();
        if (effectHolder.effect != null)
          effectHolder.effect.onDestroy();
      }
    }
    if (!this.sensorRegistered) {
      this.sensorHelper.register(this);
      this.sensorRegistered = true;
    }
  }
}
