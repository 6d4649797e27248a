package com.google.android.material.carousel;

/**
 * The app's download-progress helper that R8 moved into this package: ProgressRegistry holds the
 * one instance and hands it to each ProgressResponseBody, whose reads post progress only while
 * one is set. Its callers use no member of it.
 */
public final class b_2 {
}
