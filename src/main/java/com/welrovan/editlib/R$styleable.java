/*
 * Holds two attribute ids as one shared constant array.
 */
package com.welrovan.editlib;

public final class R$styleable {
    public static final int[] attrIds = {
            2130968941, 2130969382
    };
}
