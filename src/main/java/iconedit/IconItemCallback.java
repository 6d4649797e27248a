package iconedit;

/** Listener of an IconSingleListItemView (the icon editor's list row); the view only holds it. */
public interface IconItemCallback {
}
