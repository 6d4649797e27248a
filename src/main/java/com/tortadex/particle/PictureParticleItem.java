package com.tortadex.particle;

import com.tortadex.JalraRoItem;

/** A particle effect drawn with a picture; several may coexist, told apart by name. */
public class PictureParticleItem extends JalraRoItem {
}
