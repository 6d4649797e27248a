package app.picker2;

/**
 * The fragment that holds the picker's sections (PermissionFragment): the section factory hands it
 * to the grid and wallpaper sections. No member of it is called in the tree yet.
 */
public interface SectionNavigator {
}
