/*
 * Corner styles a CornerConfig carries: crop, round or squircle.
 */
package com.veldedor.launcher.icon;

public enum CornerType {
    CROP,
    ROUND,
    SQUIRCLE;
}
