/*
 * Holds two public attribute-id arrays, one with a single id and one with two.
 */
package com.android.wallpaper;

public final class R$styleable
{
    public static final int[] ATTRS_SINGLE = {2130968792};
    public static final int[] ATTRS_PAIR = {2130970000, 2130970001};
}
