/*
 * Attribute-id arrays that are passed to obtainStyledAttributes. A TypedArray index is a position
 * inside the array it was built from. DownLoadButton reads attrIdsB by positions 0 to 3, so any
 * reordering here changes which value each reader gets.
 */
package com.welrovan.theme;

public final class R$styleable {
    public static final int[] attrIdsA = {2130968662, 2130968663, 2130969189, 2130969263, 2130969312};
    public static final int[] attrIdsB = {2130969057, 2130969058, 2130969636, 2130970128};
    public static final int[] attrIdsC = {2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511};
    public static final int[] attrIdsD = {2130969793, 2130969804, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969856, 2130969857, 2130969858, 2130969860, 2130969862, 2130969863, 2130969864};
    public static final int[] attrIdsE = {2130969842};
    public static final int[] attrIdsF = {16842964, 2130969641, 2130969642};
    public static final int[] attrIdsG = {2130968576, 2130969640};
    public static final int[] attrIdsH = {2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648};
}
