package effects;

/** Told the new level, 0 to 100, when a level slider of the control center moves. */
public interface EffectListener {
    void onProgressChanged(int value);
}
