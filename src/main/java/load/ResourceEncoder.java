package load;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

/** Writes a decoded resource to a file; getEncodeStrategy tells what the cache keeps (1: source data). */
public interface ResourceEncoder extends Encoder<Object> {
    int getEncodeStrategy(Options options);
}
