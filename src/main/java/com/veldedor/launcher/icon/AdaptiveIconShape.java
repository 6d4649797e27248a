/*
 * Defines the built-in icon outline shapes, each pairing a CustomShapePath with a list of path
 * strings and a name. The static block builds every named shape once. ROUNDED_SQUARE is exposed on
 * its own, and ALL_SHAPE lists all of them, in an order that differs from creation order.
 * Corner-based shapes use CornerCustomShapePath, while DEFAULT and two others hold a literal path
 * in PathParserCustomShapePath. DEFAULT takes its path from AdaptiveIconUtil.
 */
package com.veldedor.launcher.icon;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AdaptiveIconShape {
    private final CustomShapePath path;
    private final List list;
    private final String name;
    public static final AdaptiveIconShape ROUNDED_SQUARE;
    public static final List<AdaptiveIconShape> ALL_SHAPE;

    /**
     * This constructor leaves name null, so toString prints "null" for such shapes.
     */
    public AdaptiveIconShape(CornerCustomShapePath path, List list) {
        this.path = path;
        this.list = list;
        this.name = null;
    }

    private AdaptiveIconShape(CustomShapePath path, List list, String name) {
        this.path = path;
        this.list = list;
        this.name = name;
    }

    @Override
    public final String toString() {
        // Prints the name, then the path's asPathString output inside backticks.
        return "AdaptiveIconShape{" + this.name + " `" + this.path.asPathString() + "`}";
    }

    static {
        List list = Collections.emptyList();
        // Flag 14 has bit 8 set, so the null second corner becomes the first, giving four round-0
        // corners. This first call into AdaptiveIconUtil runs its static setup, which sets the
        // mask before DEFAULT reads it.
        AdaptiveIconShape none = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(0), (CornerConfig) null, 14), list, "NONE");
        AdaptiveIconShape defaultConfigMask = new AdaptiveIconShape(new PathParserCustomShapePath(AdaptiveIconUtil.getDefaultConfigMask()), Collections.emptyList(), "DEFAULT");
        // CIRCLE carries two alternative path strings; every other shape carries one or none.
        AdaptiveIconShape circle = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(50), (CornerConfig) null, 14), Arrays.asList("M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0", "M50 0C77.6 0 100 22.4 100 50C100 77.6 77.6 100 50 100C22.4 100 0 77.6 0 50C0 22.4 22.4 0 50 0Z"), "CIRCLE");
        AdaptiveIconShape squircle = new AdaptiveIconShape(new CornerCustomShapePath(new CornerConfig(50, CornerType.SQUIRCLE), (CornerConfig) null, 14), Collections.singletonList("M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"), "SQUIRCLE");
        ROUNDED_SQUARE = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(30), (CornerConfig) null, 14), Collections.singletonList("M50 0h20a30 30 0 0 1 30 30v40a30 30 0 0 1 -30 30H30A30 30 0 0 1 0 70V30A30 30 0 0 1 30 0z"), "ROUNDED_SQUARE");
        AdaptiveIconShape square = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(0), (CornerConfig) null, 14), Collections.singletonList("M50,0L100,0 100,100 0,100 0,0z"), "SQUARE");
        // Flag 6 has bit 8 clear, so the bottom-right corner keeps round 20 while the other three
        // corners are round 50.
        AdaptiveIconShape teardrop = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(50), AdaptiveIconUtil.getRoundCorner(20), 6), Collections.singletonList("M50,0 a50,50,0,0,1,50,50 v30 a20,20,0,0,1 -20 20 H50 A50,50,0,0,1,50,0 z"), "TEARDROP");
        AdaptiveIconShape samsungsquircle = new AdaptiveIconShape(new PathParserCustomShapePath("M59 0c25 0 41 16 41 41v18c0 25 -16 41 -41 41H41C16 100 0 84 0 59V41C0 16 16 0 41 0h18z"), Collections.emptyList(), "SAMSUNG_SQUIRCLE");
        // Named like the other built-in shapes, so it prints its name in toString.
        AdaptiveIconShape cloverleaf = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(10), (CornerConfig) null, 14), Collections.singletonList("M50,0L92,0C96.42,0 100,4.58 100 8L100,92C100, 96.42 96.42 100 92 100L8 100C4.58, 100 0 96.42 0 92L0 8 C 0 4.42 4.42 0 8 0L50 0Z"), "CLOVERLEAF");
        AdaptiveIconShape folderplatform = new AdaptiveIconShape(new PathParserCustomShapePath("M16.8 47h66.4c.4 0 .8.3 1 .7L100 95H0l15.9 -47.3a1 1 0 0 1 1 -.7z"), Collections.emptyList(), "FOLDER_PLATFORM");
        AdaptiveIconShape egg = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(25), (CornerConfig) null, 14), Collections.singletonList("M 22.58, 1.76 C 34.27, 0.76 65.73, 0.76 77.42, 1.76 89.11, 2.76 97.24, 10.89 98.24, 22.58 99.24, 34.27 99.24, 65.73 98.24, 77.42 97.24, 89.11 89.11, 97.24 77.42, 98.24 65.73, 99.24 34.27, 99.24 22.58, 98.24 10.89, 97.24, 2.76, 89.11 1.76, 77.42 0.76, 65.73 0.76, 34.27 1.76, 22.58 2.76, 10.89 10.89, 2.76 22.58, 1.76 Z"), "EGG");
        List list2 = Collections.emptyList();
        // CUSTOM is built like NONE, with round-0 corners and an empty list, but under its own
        // name. Arrays.asList makes ALL_SHAPE fixed-size, so adding or removing throws.
        ALL_SHAPE = Arrays.asList(none, defaultConfigMask, circle, squircle, ROUNDED_SQUARE, square, teardrop, samsungsquircle, cloverleaf, egg, folderplatform, new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(0), (CornerConfig) null, 14), list2, "CUSTOM"));
    }
}
