/*
 * Gets a kind-0 BitmapCaptureTask's result string, which is null after an IOException.
 */
package app.flags;

public interface ResultCallback {
    void back(String str);
}
