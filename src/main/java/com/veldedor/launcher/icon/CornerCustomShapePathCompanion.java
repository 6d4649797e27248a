/*
 * Stateless empty class; CornerCustomShapePath keeps one static instance.
 */
package com.veldedor.launcher.icon;

final class CornerCustomShapePathCompanion {
    public CornerCustomShapePathCompanion() {
    }
}
