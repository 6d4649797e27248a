/*
 * Plain holder for a theme's path, id and name, with no logic of its own.
 */
package app.store.ui;

public final class ThemeInfo {
    public String themePath;
    public String themeId;
    public String themeName;
}
