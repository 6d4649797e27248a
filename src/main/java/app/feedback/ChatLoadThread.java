/*
 * Thread that, for its MainActivity, calls f.e and then f.v with the result of f.n and
 * CHATDATA.txt. It stores f.v's result in chatData, then posts message 300 to the activity's
 * handler.
 */
package app.feedback;

import android.os.Message;

import com.example.feedback_client.MainActivity;

public final class ChatLoadThread extends Thread {

    public final MainActivity activity;

    public ChatLoadThread(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void run() {
        com.bumptech.glide.f.e(com.bumptech.glide.f.n(this.activity, MainActivity.productName), "CHATDATA.txt");
        final MainActivity activity = this.activity;
        activity.chatData = com.bumptech.glide.f.v(com.bumptech.glide.f.n(activity, MainActivity.productName), "CHATDATA.txt");
        // chatData is set before the message is sent, so case 300 of the handler sees the new
        // value.
        final Message obtainMessage = new Message();
        obtainMessage.what = 300;
        this.activity.handler.sendMessage(obtainMessage);
    }
}
