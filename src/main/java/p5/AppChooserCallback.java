package p5;

import app.freestyle.adapter.AdapterListener;

/**
 * A free-style adapter's listener that waits for the app picker's answer: openAppChooser parks it
 * in pendingCallback while the picker runs.
 */
public abstract class AppChooserCallback implements AdapterListener {
    public static AppChooserCallback pendingCallback;
}
