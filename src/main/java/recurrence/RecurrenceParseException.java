package recurrence;

/** Thrown when a recurrence rule's text can't be read. */
public class RecurrenceParseException extends Exception {
    public RecurrenceParseException(String message) {
        super(message);
    }
}
