package decor;

/**
 * Marks a store that saves the chosen icon style options (here the icon mask repository).
 */
public interface DecoratorSaveListener {
}
