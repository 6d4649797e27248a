package app.image;

/** The image settings of a schedule span; a new one holds the defaults. */
public final class ImageConfig {
}
