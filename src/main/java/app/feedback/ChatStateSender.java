/*
 * Thread that calls the service's sendRequest with 1 and the current text of requestJson, off the
 * calling thread.
 */
package app.feedback;

import com.example.feedback_client.GetFeedBackService;

public final class ChatStateSender extends Thread {

    public final GetFeedBackService service;

    public ChatStateSender(final GetFeedBackService getFeedBackService) {
        this.service = getFeedBackService;
    }
    
    @Override
    public final void run() {
        this.service.sendRequest(1, this.service.requestJson.toString());
    }
}
