package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.veldedor.launcher.R;

import feedbackserver.FeedbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FeedbackChatTest {
    private FeedbackServer server;

    @Before
    public void startServer() throws Exception {
        server = new FeedbackServer();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(FeedbackFAQActivity.SERVER_KEY, server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The chat as the settings open it (e_2.c0). */
    private static ActivityController<MainActivity> openChat() {
        com.bumptech.glide.e_2.c0(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Lets the chat's own threads run and their messages reach the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** CHATDATA.txt holding one reply of the support, read or not. */
    private static java.io.File writeChatWithOneReply(boolean read) throws java.io.IOException {
        java.io.File chatFile = new java.io.File(com.bumptech.glide.f.n(RuntimeEnvironment.getApplication(), MainActivity.productName), "CHATDATA.txt");
        chatFile.getParentFile().mkdirs();
        java.nio.file.Files.writeString(chatFile.toPath(), "[{\"content\":\"Fixed in 2.1\",\"time\":\"2026-12-12 20:00:00\",\"source\":1,\"read\":" + read + "}]");
        return chatFile;
    }

    // Jobs 1 and 2: a message is sent to the server and shown; the chat reopened loads it back.
    @Test
    public void sentMessageReachesTheServerAndComesBackWhenTheChatReopens() throws Exception {
        java.io.File chatFile = writeChatWithOneReply(true);
        ActivityController<MainActivity> controller = openChat();
        MainActivity chat = controller.get();
        waitFor(() -> chat.messages.size() == 1);
        chat.contentInput.setText("The dock icons overlap");
        chat.findViewById(R.id.feedback_send).performClick();
        waitFor(() -> chat.messages.size() == 2);
        assertEquals(1, server.messages.size());
        assertEquals("The dock icons overlap", server.messages.get(0).getString("content"));
        assertEquals("The dock icons overlap", chat.messages.get(0).content);
        assertEquals("", chat.contentInput.getText().toString());
        assertEquals(2, chat.adapter.getCount());

        controller.pause().stop().destroy();
        waitFor(() -> kotlin.io.FilesKt.readText(chatFile, kotlin.text.Charsets.UTF_8).contains("dock"));

        MainActivity reopened = openChat().get();
        waitFor(() -> reopened.messages.size() == 2);
        assertEquals("The dock icons overlap", reopened.messages.get(0).content);
    }

    // A reply the support placed on the server: the service the chat starts fetches it, and it shows in the open chat
    // ahead of the two messages sent and is kept in CHATDATA.txt. The second, sent with the type prompt back in
    // place, goes with no type (it went with the prompt's text).
    @Test
    public void aReplyOnTheServerShowsInTheOpenChat() throws Exception {
        MainActivity chat = openChat().get();
        chat.typeSelector.performClick();
        chat.typeGroup.getChildAt(0).performClick();
        for (int i = 1; i <= 2; i++) {
            final int sent = i;
            chat.contentInput.setText("Message " + i);
            chat.findViewById(R.id.feedback_send).performClick();
            waitFor(() -> chat.messages.size() == sent);
        }
        assertEquals("Problem", server.messages.get(0).getString("type"));
        assertEquals("", server.messages.get(1).getString("type"));
        server.reply("Fixed in 2.1");
        org.robolectric.android.controller.ServiceController<GetFeedBackService> service = Robolectric.buildService(
                GetFeedBackService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        try {
            waitFor(() -> chat.messages.size() == 3);
        } finally {
            service.destroy();
        }
        assertEquals("Fixed in 2.1", chat.messages.get(0).content);
        assertEquals(1, chat.messages.get(0).type);
        assertEquals("Message 2", chat.messages.get(1).content);
        assertTrue(kotlin.io.FilesKt.readText(new java.io.File(com.bumptech.glide.f.n(chat, MainActivity.productName),
                "CHATDATA.txt"), kotlin.text.Charsets.UTF_8).contains("Fixed in 2.1"));
    }

    // A touch on the conversation marks the replies read: their rows take the read colour, and CHATDATA.txt keeps it.
    @Test
    public void aTouchOnTheListMarksTheRepliesReadAndTheChatKeepsThemRead() throws Exception {
        java.io.File chatFile = writeChatWithOneReply(false);
        ActivityController<MainActivity> controller = openChat();
        MainActivity chat = controller.get();
        waitFor(() -> chat.messages.size() == 1);
        android.widget.ListView list = chat.findViewById(R.id.feedback_chat_list);
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(chat.getColor(R.color.chat_text_read),
                ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.title_view_6)).getCurrentTextColor());

        controller.pause().stop().destroy();
        waitFor(() -> kotlin.io.FilesKt.readText(chatFile, kotlin.text.Charsets.UTF_8).contains("\"read\":true"));
        MainActivity reopened = openChat().get();
        waitFor(() -> reopened.messages.size() == 1);
        assertTrue(reopened.messages.get(0).read);
    }

    // Back while the message is being sent leaves the sending notice up until the server answers, so the chat
    // is still open when the sent message joins the conversation that leaving it writes back (a chat left by a
    // second Back lost it).
    @Test
    public void backWhileSendingWaitsForTheServersAnswer() throws Exception {
        MainActivity chat = openChat().get();
        waitFor(() -> chat.chatData != null);
        chat.contentInput.setText("The dock icons overlap");
        chat.findViewById(R.id.feedback_send).performClick();
        chat.loadingDialog.onBackPressed();
        assertTrue(chat.loadingDialog.isShowing());
        waitFor(() -> chat.messages.size() == 1);
        assertFalse(chat.loadingDialog.isShowing());
    }

    // Turning the phone while the message is being sent keeps the chat that sent it, so the sent message joins the
    // conversation and leaves the box (a new chat came up with the sent text still in the box and without the message).
    @Test
    public void turnWhileSendingKeepsTheSentMessageInTheChat() throws Exception {
        ActivityController<MainActivity> controller = openChat();
        MainActivity chat = controller.get();
        waitFor(() -> chat.chatData != null);
        chat.contentInput.setText("The dock icons overlap");
        chat.findViewById(R.id.feedback_send).performClick();
        android.content.res.Configuration landscape = new android.content.res.Configuration(chat.getResources().getConfiguration());
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenWidthDp = landscape.screenHeightDp;
        landscape.screenHeightDp = chat.getResources().getConfiguration().screenWidthDp;
        controller.configurationChange(landscape);
        MainActivity turned = controller.get();
        waitFor(() -> turned.messages.size() == 1);
        assertEquals("The dock icons overlap", turned.messages.get(0).content);
        assertEquals("", turned.contentInput.getText().toString());
    }

    // The phone's dark theme switched on while the message is being sent: as for a turn, the sent message joins the chat.
    @Test
    public void nightSwitchedOnWhileSendingKeepsTheSentMessageInTheChat() throws Exception {
        ActivityController<MainActivity> controller = openChat();
        MainActivity chat = controller.get();
        waitFor(() -> chat.chatData != null);
        chat.contentInput.setText("The dock icons overlap");
        chat.findViewById(R.id.feedback_send).performClick();
        RuntimeEnvironment.setQualifiers("+night");
        controller.configurationChange();
        MainActivity switched = controller.get();
        waitFor(() -> switched.messages.size() == 1);
        assertEquals("The dock icons overlap", switched.messages.get(0).content);
        assertEquals("", switched.contentInput.getText().toString());
    }

    // The type panel closes and gives back the message box when the type already chosen is picked again.
    @Test
    public void pickingTheSameTypeAgainBringsBackTheMessageBox() {
        MainActivity chat = openChat().get();
        for (int i = 0; i < 2; i++) {
            chat.typeSelector.performClick();
            assertEquals(android.view.View.GONE, chat.contentPanel.getVisibility());
            chat.typeGroup.getChildAt(1).performClick();
            assertEquals(android.view.View.VISIBLE, chat.contentPanel.getVisibility());
            assertEquals(android.view.View.GONE, chat.typePanel.getVisibility());
        }
        assertEquals("Suggestion", chat.typeTitle.getText().toString());
    }

    // An empty (or blank) message is not sent.
    @Test
    public void blankMessageIsNotSent() throws Exception {
        MainActivity chat = openChat().get();
        chat.contentInput.setText("   ");
        chat.findViewById(R.id.feedback_send).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.messages.isEmpty());
        assertFalse(chat.loadingDialog.isShowing());
    }

    // A send the server refuses keeps the text as the draft for the next attempt (MessageHandler 200): the chat
    // reopened has it in the box, and once it is sent it comes back no more.
    @Test
    public void failedSendKeepsTheDraft() throws Exception {
        server.stop();
        ActivityController<MainActivity> controller = openChat();
        MainActivity chat = controller.get();
        chat.contentInput.setText("Please add a clock");
        chat.findViewById(R.id.feedback_send).performClick();
        waitFor(() -> !chat.loadingDialog.isShowing());
        assertTrue(chat.messages.isEmpty());
        controller.pause().stop().destroy();
        startServer();
        MainActivity reopened = openChat().get();
        assertEquals("Please add a clock", reopened.contentInput.getText().toString());
        reopened.findViewById(R.id.feedback_send).performClick();
        waitFor(() -> reopened.messages.size() == 1);
        assertEquals("", openChat().get().contentInput.getText().toString());
    }

    // A send answered by a Wi-Fi sign-in page never reached the server: it fails and keeps the draft (it was shown as sent).
    @Test
    public void sendAnsweredByASignInPageKeepsTheDraft() throws Exception {
        com.sun.net.httpserver.HttpServer portal = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        portal.createContext("/", exchange -> {
            byte[] page = "<html>Sign in to the Wi-Fi</html>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        portal.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(FeedbackFAQActivity.SERVER_KEY, "http://127.0.0.1:" + portal.getAddress().getPort()).commit();
            MainActivity chat = openChat().get();
            chat.contentInput.setText("Please add a clock");
            chat.findViewById(R.id.feedback_send).performClick();
            waitFor(() -> !chat.loadingDialog.isShowing());
            assertTrue(chat.messages.isEmpty());
            assertEquals("Please add a clock", chat.getSharedPreferences("feedback", 0).getString("content_cache", ""));
        } finally {
            portal.stop(0);
        }
    }
}
