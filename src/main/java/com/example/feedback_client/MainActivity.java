package com.example.feedback_client;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.feedback.ChatDataFlushTask;
import app.feedback.ChatListAdapter;
import app.feedback.ChatLoadThread;
import app.feedback.FeedbackSendThread;
import app.feedback.MessageHandler;
import app.feedback.TouchDispatcher;

import com.tortadex.edit.EditTextWatcher;

import com.veldedor.launcher.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import wallpaper.model.WallpaperRecord;

/**
 * The feedback chat: pick a type, write a message and send it to the support server, and read the
 * conversation kept in CHATDATA.txt (newest first). The send and load threads (app/feedback) report
 * to handler: 100 sent, 200 failed, 300 history loaded. The server is the one the FAQ page uses
 * (the "feedback_server" setting).
 */
public class MainActivity extends AppCompatActivity {
    /** Names this product's folder and its messages on the server. */
    public static String productName = "launcher";
    /** The support server's base address, read from the setting when the screen opens. */
    public static String server = "";
    /** The open chat's handler, to which GetFeedBackService hands the replies it fetched (400). */
    public static Handler chatHandler;

    public final ArrayList<WallpaperRecord> messages = new ArrayList<>();
    public final HashMap<String, String> requestParams = new HashMap<>();
    public ChatListAdapter adapter;
    public Handler handler;
    public JSONArray chatJson;
    public String chatData;
    public String content;
    public WallpaperRecord lastMessage;
    public SharedPreferences.Editor editor;
    public Dialog loadingDialog;

    public View typeSelector;
    public TextView typeTitle;
    public View typePanel;
    public RadioGroup typeGroup;
    public View contentPanel;
    public EditText contentInput;
    public TextView charCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_main);
        server = FeedbackFAQActivity.serverUrl(this);
        SharedPreferences preferences = getSharedPreferences("feedback", Context.MODE_PRIVATE);
        editor = preferences.edit();
        typeSelector = findViewById(R.id.feedback_type_selector);
        typeTitle = (TextView) typeSelector;
        typePanel = findViewById(R.id.feedback_type_panel);
        typeGroup = findViewById(R.id.feedback_type_group);
        contentPanel = findViewById(R.id.feedback_content_panel);
        contentInput = findViewById(R.id.feedback_content);
        charCountView = findViewById(R.id.feedback_char_count);
        // The draft that a failed send kept comes back.
        contentInput.addTextChangedListener(new EditTextWatcher(this, 1));
        contentInput.setText(preferences.getString("content_cache", ""));
        adapter = new ChatListAdapter();
        adapter.context = this;
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = messages;
        ((ListView) findViewById(R.id.feedback_chat_list)).setAdapter(adapter);
        findViewById(R.id.feedback_faq).setOnClickListener(v -> startActivity(new Intent(this, FeedbackFAQActivity.class)));
        typeSelector.setOnClickListener(v -> {
            // Cleared, so that picking the type already chosen closes the panel too.
            typeGroup.clearCheck();
            typePanel.setVisibility(View.VISIBLE);
            contentPanel.setVisibility(View.GONE);
        });
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                typeTitle.setText(((RadioButton) group.findViewById(checkedId)).getText());
                typePanel.setVisibility(View.GONE);
                contentPanel.setVisibility(View.VISIBLE);
            }
        });
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.feedback_sending));
        // It goes with the server's answer (MessageHandler 100 / 200), not with Back: a chat left
        // while sending would miss the sent message when it writes the conversation back.
        progress.setCancelable(false);
        loadingDialog = progress;
        handler = new MessageHandler(this);
        // The conversation kept in CHATDATA.txt comes back (MessageHandler 300); a touch on it marks it read.
        new ChatLoadThread(this).start();
        findViewById(R.id.feedback_chat_list).setOnTouchListener(new TouchDispatcher(this, 0));
        findViewById(R.id.feedback_send).setOnClickListener(v -> send());
    }

    /** Sends the message written (FeedbackSendThread, then MessageHandler 100 or 200); an empty one is not sent. */
    void send() {
        content = contentInput.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        requestParams.put("content", content);
        // With the prompt shown no type was picked: none is sent, not the prompt's text.
        String type = typeTitle.getText().toString();
        requestParams.put("type", type.equals(getString(R.string.feedback_choose_type)) ? "" : type);
        requestParams.put("product_name", productName);
        requestParams.put("uid", com.bumptech.glide.e_2.x(getApplicationContext()));
        loadingDialog.show();
        new FeedbackSendThread(this).start();
    }

    /** The conversation is written back to CHATDATA.txt (ChatDataFlushTask) once it has been loaded. */
    @Override
    protected void onPause() {
        super.onPause();
        handler.post(() -> {
            if (chatData != null) {
                chatJson = com.bumptech.glide.e_2.G(messages);
                new Thread(new ChatDataFlushTask(this)).start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatHandler == handler) {
            chatHandler = null;
        }
    }

    /** The form the server takes: the parameters as one JSON object. */
    public static String buildRequestBody(Map<String, String> params) {
        return new JSONObject(params).toString();
    }

    /**
     * Posts one message to the server's feedback address; true when the server took it: it answers
     * a JSON object, and a page that holds none (a Wi-Fi sign-in page) never passed the message on.
     */
    public static boolean postFeedback(String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/feedback").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
                new JSONObject(in.useDelimiter("\\A").next());
                return true;
            } catch (org.json.JSONException | java.util.NoSuchElementException e) {
                return false;
            }
        } finally {
            connection.disconnect();
        }
    }
}
