/*
 * Thread that posts the feedback request built from the activity's requestParams and reports the
 * outcome to the activity's handler. It sends 100 when postFeedback returns true, and 200 when it
 * returns false or throws. requestParams is cleared in every case before the message goes out.
 */
package app.feedback;

import android.os.Message;

import com.example.feedback_client.MainActivity;

public final class FeedbackSendThread extends Thread {

    public final MainActivity activity;

    public FeedbackSendThread(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.activity;
        final Message message = new Message();
        try {
            if (MainActivity.postFeedback(MainActivity.buildRequestBody(activity.requestParams))) {
                message.what = 100;
            } else {
                message.what = 200;
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 200;
        } finally {
            activity.requestParams.clear();
        }
        activity.handler.sendMessage(message);
    }
}
