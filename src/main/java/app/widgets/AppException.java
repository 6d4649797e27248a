/*
 * Unchecked exception that carries only a message, passed straight to RuntimeException.
 */
package app.widgets;

public final class AppException extends RuntimeException {
    public AppException(String str) {
        super(str);
    }
}
