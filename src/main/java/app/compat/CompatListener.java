package app.compat;

/** Told by the sliding menu when one of its pages is selected, and when the menu should open after a short delay. */
public interface CompatListener {
    void onPageSelected(int page);

    void showMenuDelayed();
}
