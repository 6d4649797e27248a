/*
 * Runnable that works on the GetFeedBackService held by a TargetHolder. It takes chatData from f.v
 * under CHATDATA.txt and rebuilds the service's messages list from that text and from replyData.
 * It turns the list into messagesJson, hands its text to f.D under the same file name, then clears
 * the list and stops the service. The list is cleared only after messagesJson has been built from
 * it.
 */
package app.feedback;

import app.util.TargetHolder;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

public final class ChatDataSyncTask implements Runnable {
    /**
     * The service is reached through holder.target, cast to GetFeedBackService at every use.
     */
    public final TargetHolder holder;

    public ChatDataSyncTask(final TargetHolder holder) {
        this.holder = holder;
    }

    @Override
    public final synchronized void run() {
        com.bumptech.glide.f.e(com.bumptech.glide.f.n((GetFeedBackService)this.holder.target, MainActivity.productName), "CHATDATA.txt");
        final GetFeedBackService s = (GetFeedBackService)this.holder.target;
        s.chatData = com.bumptech.glide.f.v(com.bumptech.glide.f.n(s, MainActivity.productName), "CHATDATA.txt");
        // Null or empty text adds nothing from the stored history, so only the reply entries go
        // into the list.
        if (((GetFeedBackService)this.holder.target).chatData != null && !((GetFeedBackService)this.holder.target).chatData.equals("")) {
            s.messages.addAll(com.bumptech.glide.e_2.E(s.chatData));
        }
        // Inserting at index 0 puts the replyData entries ahead of the stored ones.
        s.messages.addAll(0, com.bumptech.glide.e_2.F(s.replyData));
        s.messagesJson = com.bumptech.glide.e_2.G(s.messages);
        com.bumptech.glide.f.D(((GetFeedBackService)this.holder.target).messagesJson.toString(), com.bumptech.glide.f.n((GetFeedBackService)this.holder.target, MainActivity.productName), "CHATDATA.txt");
        ((GetFeedBackService)this.holder.target).messages.clear();
        final String tag = GetFeedBackService.TAG;
        ((GetFeedBackService)this.holder.target).stopSelf();
    }
}
