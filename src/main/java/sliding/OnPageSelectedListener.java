package sliding;

/** Told which page of the sliding menu (0 content, 1 and 2 the menus) became the current one. */
public interface OnPageSelectedListener {
    void onPageSelected(int position);
}
