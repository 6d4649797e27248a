package app.picker2;

/**
 * The picker's host activity as the sections see it: PermissionFragment hands its activity to the
 * section factory under this type, and the factory hands it to the wallpaper section. No member of
 * it is called in the tree yet.
 */
public interface Registry {
}
