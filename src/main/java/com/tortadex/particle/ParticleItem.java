package com.tortadex.particle;

import com.tortadex.JalraRoItem;

/**
 * A particle effect of the DIY wallpaper editor, as ParticleRenderer reads it: its textures are the drawables in h
 * when f is set, else the image files in e; g sprites (or, when j is set, j[t] sprites of each type t, i naming the
 * types and k holding one resource per type); l the speed (1 as designed); m the blend mode (1 adds light).
 */
public class ParticleItem extends JalraRoItem {
    public String[] e;
    public boolean f;
    public int g = 10;
    public int[] h;
    public int[] i;
    public int[] j;
    public int[] k;
    public float l = 1.0F;
    public int m;
}
