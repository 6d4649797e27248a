package result;

import java.io.Serializable;

/** The failed outcome of a call, kept as a value: holds the exception that ended it. */
public final class ResultFailure implements Serializable {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
