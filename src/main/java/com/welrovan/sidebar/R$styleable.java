/*
 * Attribute ids SwitchView reads: index 0 icon style, index 1 title.
 */
package com.welrovan.sidebar;

public final class R$styleable {
    public static final int[] switchViewAttrs = {2130970046, 2130970047};
}
