package com.bumptech.glide.manager;

/** Marks the callbacks that Glide's request managers may hold (ShapeHelper, SurfaceGestureListener); it adds no members. */
public interface f {
}
