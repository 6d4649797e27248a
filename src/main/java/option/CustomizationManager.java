package option;

/** Applies and tracks the selected customization options of one kind; an option asks it whether it is active. */
public interface CustomizationManager {
}
