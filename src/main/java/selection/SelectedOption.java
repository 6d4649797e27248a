package selection;

/**
 * A choice the user confirmed in a dialog and that its screen then applies (the custom theme
 * editor's "apply the theme that already holds these choices").
 */
public interface SelectedOption {
}
