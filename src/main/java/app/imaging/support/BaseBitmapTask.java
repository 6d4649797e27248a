/*
 * Abstract AsyncTask base exposing one constant, STATE_IDLE, equal to 0.
 */
package app.imaging.support;

import android.os.AsyncTask;

public abstract class BaseBitmapTask extends AsyncTask {
    public static final int STATE_IDLE;

    static {
        STATE_IDLE = 0;
    }
}
