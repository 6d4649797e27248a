package com.midelor.glide;

/** Marks a library's Glide module; com.bumptech.glide.d.isAppModule is false for a module that is one. */
public interface LibGlideModule {
}
