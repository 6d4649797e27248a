/*
 * A single-method callback that is invoked once some operation has finished.
 */
package app.store.ui;

public interface OnFinishedCallback {
    void onFinished();
}
