package overlay;

/** What a SwitchView row reports its clicks to: the eye-protection screen. */
public interface SwitchActionListener {
}
