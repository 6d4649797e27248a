/*
 * Shape contract: each implementation reports its outline as one string.
 */
package com.veldedor.launcher.icon;

public interface CustomShapePath {
    String asPathString();
}
