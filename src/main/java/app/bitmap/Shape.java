/*
 * Contract for outlines that supply both a Path and a text key.
 */
package app.bitmap;

import android.graphics.Path;

public interface Shape {
    String asPathString();

    Path getPath();
}
