package particlesystem;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tortadex.JalraRoItem;

import java.util.ArrayList;
import java.util.Random;

import anim.KeyframeTransform;
import app.ui.callbacks.ItemLayerEffect;

/**
 * Particle-system layer of a live wallpaper (EffectHolder type 7, no item class creates it):
 * up to maxParticles, spawnCount at a time, moved and turned along two keyframe curves. Plain
 * stand-in: the particles' images and drawing are not in the tree; it keeps its item and size and
 * draws nothing.
 */
public final class ParticleSystemEffect extends ItemLayerEffect {
    public int maxParticles;
    public int spawnCount;
    public long lastSpawnTime;
    public float scale;
    public float alpha;
    public Context context;
    public Paint paint;
    public ArrayList particles;
    public ArrayList pendingParticles;
    public Matrix matrix;
    public Random random;
    public KeyframeTransform moveTransform;
    public KeyframeTransform rotateTransform;

    public void setItem(JalraRoItem item) {
        this.item = item;
    }

    @Override
    public void update() {
        context = null;
        super.update();
    }
}
