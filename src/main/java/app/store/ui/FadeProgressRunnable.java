/*
 * Animates an alpha value on a background thread. Each step posts a message with what = 1 and the
 * current alpha as a Float to the activity's handler. With fadeIn set, the value steps down from
 * 1.0 to about 0.5; otherwise it steps up from 0.5 to about 0.99.
 */
package app.store.ui;

import android.os.Message;

import com.welrovan.theme.store.NewThemeTabActivity;

public final class FadeProgressRunnable implements Runnable {
    public final NewThemeTabActivity activity;
    public final boolean fadeIn;

    public FadeProgressRunnable(NewThemeTabActivity newThemeTabActivity, boolean fadeIn) {
        this.activity = newThemeTabActivity;
        this.fadeIn = fadeIn;
    }

    @Override
    public final void run() {
        NewThemeTabActivity newThemeTabActivity = this.activity;
        if (this.fadeIn) {
            float alpha = 1.0f;
            // Steps of 0.01 every 4 ms give about 50 messages over about 200 ms. Float rounding
            // can add or drop one step.
            while (alpha > 0.5f) {
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message obtainMessage = newThemeTabActivity.handler.obtainMessage();
                obtainMessage.what = 1;
                alpha -= 0.01f;
                obtainMessage.obj = Float.valueOf(alpha);
                newThemeTabActivity.handler.sendMessage(obtainMessage);
            }
            return;
        }
        float alpha = 0.5f;
        // The loop stops once the value reaches 0.99, so the last value sent is near 0.99 or 1.0,
        // depending on float rounding.
        while (alpha < 0.99f) {
            try {
                Thread.sleep(4);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message obtainMessage = newThemeTabActivity.handler.obtainMessage();
            obtainMessage.what = 1;
            alpha += 0.01f;
            obtainMessage.obj = Float.valueOf(alpha);
            newThemeTabActivity.handler.sendMessage(obtainMessage);
        }
    }
}
