package com.example.feedback_client;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.feedback.ChatDataSyncTask;
import app.feedback.ChatStateSender;
import app.feedback.ServiceWorker;
import app.util.TargetHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wallpaper.model.WallpaperRecord;

/**
 * Polls the support server for replies while running is set (ServiceWorker mode 0 sends
 * requestJson as kind 2 every pollInterval), and sends the chat's read state as kind 1
 * (ChatStateSender). A reply is kept in replyData; ChatDataSyncTask merges it into CHATDATA.txt
 * and stops the service. The chat starts it once its conversation is loaded.
 */
public class GetFeedBackService extends Service {
    public static final String TAG = "GetFeedBackService";

    public volatile boolean running = true;
    public long pollInterval = 60000L;
    public SharedPreferences preferences;
    public final JSONObject requestJson = new JSONObject();
    public String chatData;
    public String replyData;
    public final ArrayList<WallpaperRecord> messages = new ArrayList<>();
    public JSONArray messagesJson;
    /** Carries this service to ChatDataSyncTask. */
    public final TargetHolder holder = new TargetHolder(this, 0);

    @Override
    public void onCreate() {
        super.onCreate();
        new ServiceWorker(this, 0).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    /**
     * Posts json to the server: kind 1 is the read state, kind 2 asks for the replies since the
     * stored "time". A kind-2 answer is kept in replyData; when it holds replies, they are merged
     * (receivedReplies). Network failures are logged and leave replyData as it was.
     */
    public void sendRequest(int kind, String json) {
        String path = kind == 1 ? "/feedback/state" : "/feedback/replies";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(MainActivity.server + path).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                if (kind == 2 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    replyData = body.toString("UTF-8");
                    receivedReplies();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.w(TAG, "feedback request " + kind + " failed", e);
        }
    }

    /**
     * The replies in replyData: the next polls ask only for newer ones ("time", also sent as the
     * read state), ChatDataSyncTask merges them into CHATDATA.txt and the open chat shows them
     * (MessageHandler 400).
     */
    void receivedReplies() {
        ArrayList<WallpaperRecord> replies = com.bumptech.glide.e_2.F(replyData);
        if (replies.isEmpty()) {
            return;
        }
        long time = 0;
        for (WallpaperRecord reply : replies) {
            time = Math.max(time, reply.timestamp);
        }
        getSharedPreferences("cache", MODE_PRIVATE).edit().putLong("time", time).apply();
        try {
            requestJson.put("time", time);
        } catch (JSONException e) {
            Log.w(TAG, "time not set", e);
        }
        new ChatStateSender(this).start();
        new ChatDataSyncTask(holder).run();
        Handler chat = MainActivity.chatHandler;
        if (chat != null) {
            chat.obtainMessage(400, replyData).sendToTarget();
        }
    }
}
