package app.loader;

import java.util.List;

/** Told when a list of options (clock faces, colours) has loaded, or why it could not. */
public interface LoadCallback {
    void onLoaded(List list);

    void onError(Throwable th);
}
