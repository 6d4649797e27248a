package com.tortadex.particle;

import com.tortadex.JalraRoItem;

/**
 * A particle effect of the DIY wallpaper editor, as ParticleRenderer reads it: its textures are the drawables in
 * drawableIds when usesDrawables is set, else the image files in imageFiles; count sprites (or, when typeCounts is set,
 * typeCounts[t] sprites of each type t, typeIds naming the types and typeResources holding one resource per type);
 * speed (1 as designed); blendMode (1 adds light).
 */
public class ParticleItem extends JalraRoItem {
    public String[] imageFiles;
    public boolean usesDrawables;
    public int count = 10;
    public int[] drawableIds;
    public int[] typeIds;
    public int[] typeCounts;
    public int[] typeResources;
    public float speed = 1.0F;
    public int blendMode;
}
