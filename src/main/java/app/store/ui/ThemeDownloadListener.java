package app.store.ui;

/**
 * The screen that a store DownLoadButton reports to (ThemeDownloadActivity): the button's click handler casts it back to
 * that screen to download or apply the theme, by the button's state.
 */
public interface ThemeDownloadListener {
}
