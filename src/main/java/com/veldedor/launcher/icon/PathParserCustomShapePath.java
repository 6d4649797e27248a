/*
 * Wraps a literal path string and returns it unchanged from asPathString, as used for DEFAULT and
 * other fixed outlines.
 */
package com.veldedor.launcher.icon;

public final class PathParserCustomShapePath implements CustomShapePath {
    private final String pathString;


    public PathParserCustomShapePath(String pathString) {
        this.pathString = pathString;
    }

    @Override
    public final String asPathString() {
        return this.pathString;
    }
}
