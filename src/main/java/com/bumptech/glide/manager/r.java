package com.bumptech.glide.manager;

/**
 * A connectivity monitor backed by the platform: a() registers it and reports whether that
 * worked, b() unregisters it.
 */
public interface r {
    boolean a();

    void b();
}
