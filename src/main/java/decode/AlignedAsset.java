package decode;

/**
 * A wallpaper picture whose start edge stays in view: the preview (ImageLoadCallback) pins the
 * visible part to the left edge, or the right one in right-to-left layouts, instead of centring it.
 */
public interface AlignedAsset {
}
