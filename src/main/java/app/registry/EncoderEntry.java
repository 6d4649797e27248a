package app.registry;

import com.bumptech.glide.load.Encoder;

/** One registered encoder and the data class it writes; CallbackAdapter.findByClass picks the first whose class fits. */
public final class EncoderEntry {
    public final Class dataClass;
    public final Encoder encoder;

    public EncoderEntry(Class dataClass, Encoder encoder) {
        this.dataClass = dataClass;
        this.encoder = encoder;
    }
}
