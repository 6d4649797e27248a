/*
 * Empty marker interface; it declares no methods for listeners to implement.
 */
package com.veldedor.launcher;

public interface PagedView$OnPageChangeListener {
}
