/* Stand-in for mp4compose's Size (MasayukiSuda Mp4Composer-android, renamed here), which no registry here
   serves: a width and a height in pixels. */
package geometry;

public class Dimension {
    public final int width;
    public final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
