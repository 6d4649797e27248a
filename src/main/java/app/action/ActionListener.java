package app.action;

/** Told which action of a menu was chosen, by its code. */
public interface ActionListener {
    void onAction(int action);
}
