/*
 * Holds a constant array of three attribute resource identifiers.
 */
package com.welrovan.select;

public final class R$styleable {
  public static final int[] attributes = new int[]{
      2130969576,
      2130969718,
      2130969948
  };
}
