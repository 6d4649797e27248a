/*
 * Holds a constant array of sixteen attribute resource identifiers in ascending numeric order.
 */
package com.welrovan.select.list;

public final class R$styleable {
  public static final int[] attributes = new int[]{
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130969230,
      2130969239,
      2130970090,
      2130970141
  };
}
