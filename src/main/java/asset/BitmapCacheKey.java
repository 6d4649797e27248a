package asset;

import java.util.Objects;

/** Names a decoded bitmap in BitmapCache: its source and the size it was decoded at. */
public final class BitmapCacheKey {
    public final String source;
    public final int width;
    public final int height;

    public BitmapCacheKey(String source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BitmapCacheKey)) {
            return false;
        }
        BitmapCacheKey key = (BitmapCacheKey) other;
        return width == key.width && height == key.height && Objects.equals(source, key.source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(source, width, height);
    }
}
