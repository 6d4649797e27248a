package com.gallery.imageselector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

/**
 * The gallery picker that EditConfigSheet starts for result with "max_select_count". Its list,
 * folders and preview are not written yet (their callers are out of the build).
 */
public class ImageSelectorActivity extends AppCompatActivity {
    // The folder list (app.clicks.ClickHandler kind 9 toggles it once ready) and the preview of the
    // last picked image (ui.listeners.ClickHandler).
    public boolean folderListReady;
    public boolean folderListShown;
    public View maskView;
    public View folderListView;
    public Image previewImage;
    public int previewPosition;
    public ImageView previewView;
    public Bitmap previewBitmap;
    public View previewPanel;

    /** Slides the folder list down out of sight over 300 ms and takes the mask away. */
    public void hideFolderList() {
        maskView.setVisibility(View.GONE);
        folderListView.animate().translationY(folderListView.getHeight()).setDuration(300L)
                .withEndAction(() -> folderListView.setVisibility(View.GONE)).start();
        folderListShown = false;
    }

    /** The picked images, in picking order; confirmSelection hands them back. */
    public static ArrayList<Image> imageList = new ArrayList<>();

    /** The picked images' paths go back to the screen that opened the picker ("select_result"), and the picker closes. */
    public void confirmSelection() {
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : imageList) {
            paths.add(image.path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        finish();
    }
}
