package entries;

/** One entry of a SelectionHost's list, handed to its callback when the user picks it. */
public interface SelectionItem {
}
