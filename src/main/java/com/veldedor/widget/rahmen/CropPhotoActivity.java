/*
 * Lets the user place a picked photo into a frame widget. onCreate reads the widget id from the
 * intent, loads its stored entry through CallbackAdapter and finishes at once if there is none;
 * otherwise the entry's style picks the demo and border drawables. It then decodes the intent's
 * photo URI into MySurfaceView, falling back to a blank bitmap when decoding fails, and routes
 * cancel and done to the shared click handler. Pause and resume are reported to MobclickAgent.
 */
package com.veldedor.widget.rahmen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.clicks.ClickHandler;
import app.task.CallbackAdapter;

import com.android.billingclient.api.f;
import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.R;
import app.util.BitmapLoader;
import com.dalnorio.lib.framewidget.utils.MySurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class CropPhotoActivity extends Activity {
    public CallbackAdapter widgetStore;
    /**
     * Maps a style name to {demo drawable, border drawable}; only "Love" and "Frame" are
     * recognized, and any other name leaves both entries 0.
     */
    public static int[] getStyleResources(String style) {
        int[] resources = new int[2];
        if (style.equals("Love")) {
            resources[0] = R.drawable.detail_love_4x3;
            resources[1] = R.drawable.rahmen_love_4x3;
        } else if (style.equals("Frame")) {
            resources[0] = R.drawable.detail_frame_4x3;
            resources[1] = R.drawable.rahmen_frame_4x3;
        }
        return resources;
    }

    public Uri photoUri;

    public int widgetId;
    public f widgetInfo;

    public int imageRes;
    public int borderRes;

    public MySurfaceView surfaceView;

    public final ClickHandler clickListener = new ClickHandler(this, 10);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rahmen_crop_photo_layout);

        photoUri = getIntent().getData();
        // A missing extra yields 0, which is then looked up like any other id.
        widgetId = getIntent().getIntExtra("widget_id", 0);
        widgetStore = new CallbackAdapter(this);
        widgetInfo = widgetStore.loadEntry(widgetId);
        if (widgetInfo == null) {
            finish();
            return;
        }

        int[] resources = getStyleResources(widgetInfo.b);
        imageRes = resources[0];
        borderRes = resources[1];

        surfaceView = (MySurfaceView) findViewById(R.id.mysurface);
        ImageView demoView = (ImageView) findViewById(R.id.demo);
        demoView.setImageResource(imageRes);

        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(clickListener);
        Button done = (Button) findViewById(R.id.done);
        done.setOnClickListener(clickListener);

        surfaceView.transformValue = 0;

        // Load the picked photo into the surface view
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            // openStream returns the stream paired with its connection so the finally block can
            // close the one and disconnect the other.
            android.util.Pair<InputStream, java.net.URLConnection> pair = BitmapLoader.Companion.openStream(surfaceView.getContext(), photoUri);
            inputStream = pair.first;
            urlConnection = (HttpURLConnection) pair.second;
            surfaceView.photoBitmap = BitmapFactory.decodeStream(inputStream);
            if (surfaceView.photoBitmap == null) {
                Toast.makeText(surfaceView.getContext(), "Invalid Photo", Toast.LENGTH_LONG).show();
                // On undecodable input a blank 1000x2000 bitmap is assigned so the surface still
                // has something to draw, and onPhotoLoaded is skipped.
                surfaceView.photoBitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
            } else {
                // onPhotoLoaded runs only after a successful decode.
                surfaceView.onPhotoLoaded();
            }

        } finally {
            // With no catch clause, an exception from opening or decoding still runs this cleanup
            // and then leaves onCreate; close failures are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Paired onPause and onResume calls let MobclickAgent track this activity's session.
     */
    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
