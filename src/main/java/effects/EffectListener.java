package effects;

import java.util.ArrayList;

/** Receives the device's videos once they have been read (DispatchingCallback hands them to VideoSelectorActivity). */
public interface EffectListener {
    void onVideosLoaded(ArrayList videos);
}
