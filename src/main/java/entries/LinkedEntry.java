package entries;

/** A node of a singly linked chain; DispatchingCallback.push puts one on top, next pointing at the old top. */
public class LinkedEntry {
    public LinkedEntry next;
}
