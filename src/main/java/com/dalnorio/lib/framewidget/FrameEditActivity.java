/*
 * Runs the photo frame widget's editor screen. It builds the frame view from the intent's frame
 * name and the widget's stored photo path, then wires the photo, back and save clicks. Picking a
 * photo records its source under the current slot and opens the cropper in crop-only mode; a
 * successful crop is copied into a per-widget, per-slot file, recorded and shown. The frame style
 * list is filled on a background executor, and its follow-up step is posted to the UI thread.
 */
package com.dalnorio.lib.framewidget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.wallpaper.module.WallpaperBitmapTask;
import com.welrovan.theme.store.WallpaperCropperActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import adapter.FrameItemAdapter;
import app.dispatch.ActionClickListener;
import app.flags.TaskExecutor;
import app.shape.preview.ShapeClickListener;
import app.shape.preview.ShapeClickListener2;
import bindings.FrameWidgetEditMainLayoutBinding;
import frame.FrameHolder;
import android.content.Context;

/**
 * The photo frame widget's editor, opened with "widget_id" and "frame_name": shows the widget's
 * frame, lets a photo be picked and cropped into its slot and a frame style be chosen; save
 * captures the frame for the widget.
 */
public class FrameEditActivity extends AppCompatActivity {
    public FrameWidgetEditMainLayoutBinding binding;
    public FrameHolder frameView;
    public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
    public ActivityResultLauncher<Intent> cropLauncher;
    /**
     * Read from the "widget_id" extra, 0 when absent; it keys the stored photo path and every slot
     * file name.
     */
    public int widgetId;

    public FrameWidgetEditMainLayoutBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.frame_widget_edit_main_layout);
        Intent intent = getIntent();
        widgetId = intent.getIntExtra("widget_id", 0);
        frameView = new FrameHolder(this);
        frameView.themeFrame = intent.getStringExtra("frame_name");
        // The saved photo path comes from "widget_box_pref" under frame_widget_<id>_photo_path, so
        // reopening the editor shows the widget's last photo.
        frameView.setPhotoPath(getSharedPreferences("widget_box_pref", Context.MODE_PRIVATE)
                .getString("frame_widget_" + widgetId + "_photo_path", ""));
        // -1 is MATCH_PARENT, so the frame fills the themeFrame container both ways.
        binding.themeFrame.addView(frameView, new FrameLayout.LayoutParams(-1, -1));
        frameView.findViewById(R.id.frame_photo).setOnClickListener(new ActionClickListener(frameView, 18));
        binding.back.setOnClickListener(new ShapeClickListener(this, 10));
        // Any kind above 13 is the save.
        findViewById(R.id.frame_edit_save).setOnClickListener(new ShapeClickListener2(this, 14));
        // The activity result API requires both launchers to be registered here in onCreate,
        // before the activity starts.
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                // Any other result code, such as a cancelled crop, leaves the slot's crop and
                // image as they were.
                keepCrop(new File(getCacheDir(), "temp_wallpaper.png"));
            }
        });
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            // A null uri means the picker was closed without a choice.
            if (uri == null) {
                return;
            }
            // The source is stored under the slot before cropping, so it is kept even if the crop
            // is then cancelled.
            frameView.frameBean.frame_item_source.put(frameView.whichPhoto, uri);
            cropLauncher.launch(new Intent(this, WallpaperCropperActivity.class).setData(uri)
                    .putExtra("only_crop", true));
        });
        FrameItemAdapter adapter = new FrameItemAdapter(this);
        binding.themeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.themeList.setAdapter(adapter);
        TaskExecutor.execute(() -> {
            if (frameView.themeFrame != null) {
                adapter.frameNames.add(frameView.themeFrame);
            }
            runOnUiThread(new WallpaperBitmapTask(9, this, adapter));
        });
    }

    /** Copies the cropper's output (replaced by each crop) to this widget's slot file and shows it. */
    private void keepCrop(File crop) {
        // The slot is read when the crop returns. For example, widget 7 and slot 2 give
        // files/frame_7_2.png, so each crop replaces only its own slot's file.
        int slot = frameView.whichPhoto;
        File file = new File(getFilesDir(), "frame_" + widgetId + "_" + slot + ".png");
        try (InputStream in = new FileInputStream(crop); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A failed copy returns early, so frame_item_crop and the shown image keep their
            // previous values.
            e.printStackTrace();
            return;
        }
        Uri uri = Uri.fromFile(file);
        frameView.frameBean.frame_item_crop.put(slot, uri);
        AddImageView photo = frameView.findViewById(R.id.frame_photo);
        // Clearing first forces a reload, because ImageView skips setImageURI when the same uri is
        // set again, and a slot's file uri never changes.
        photo.setImageURI(null);
        photo.setImageURI(uri);
    }
}
