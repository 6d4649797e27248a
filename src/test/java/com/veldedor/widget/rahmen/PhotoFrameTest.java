package com.veldedor.widget.rahmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.launcher.action.WidgetHolderView;
import app.task.CallbackAdapter;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameTest {

    /** The desktop frame widget's tap: the document picker answers with the photo, which is cropped to the frame. */
    private static String cropPhoto(Launcher launcher, WidgetHolderView widget, Uri photo) {
        CropPhotoActivity crop = openCrop(launcher, widget, photo);
        // the frame's guide over the photo is the area that Done cuts out: the mask's size, in the middle
        View guide = crop.findViewById(R.id.demo);
        assertEquals(BitmapFactory.decodeResource(crop.getResources(), crop.imageRes).getWidth(), guide.getWidth());
        assertEquals(crop.surfaceView.getWidth() / 2, guide.getLeft() + guide.getWidth() / 2);
        // a finger drags the photo under the guide
        float[] before = new float[9];
        crop.surfaceView.photoMatrix.getValues(before);
        // the photo (400 x 300) opens centred under the guide
        assertEquals(guide.getTop() + guide.getHeight() / 2f, before[Matrix.MTRANS_Y] + 150 * before[Matrix.MSCALE_Y], 1f);
        crop.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        crop.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140, 100, 0));
        float[] after = new float[9];
        crop.surfaceView.photoMatrix.getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 40, after[Matrix.MTRANS_X], 0.5f);
        crop.findViewById(R.id.done).performClick();
        assertTrue(crop.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        List files = (List) new CallbackAdapter(launcher).loadEntry(widget.rahmenId).c;
        assertEquals(1, files.size());
        return (String) files.get(0);
    }

    /** The crop screen on a full storage: a photo file opens, but nothing can be written to it. */
    public static class FullStorageCropPhotoActivity extends CropPhotoActivity {
        @Override
        public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
            return new FileOutputStream(new File(getFilesDir(), name)) {
                @Override
                public void write(byte[] bytes, int offset, int length) throws IOException {
                    throw new IOException("No space left on device");
                }
            };
        }
    }

    private static CropPhotoActivity openCrop(Launcher launcher, WidgetHolderView widget, Uri photo) {
        return openCrop(launcher, widget, photo, CropPhotoActivity.class);
    }

    /** The widget's tap: the document picker answers with the photo, and the crop screen opens on it. */
    private static CropPhotoActivity openCrop(Launcher launcher, WidgetHolderView widget, Uri photo,
            Class<? extends CropPhotoActivity> screen) {
        widget.findViewById(R.id.photo_switch_widget_photo).performClick();
        SelectPhotoHideActivity hide = Robolectric.buildActivity(SelectPhotoHideActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(hide).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(hide).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(hide.isFinishing());

        return Robolectric.buildActivity(screen,
                shadowOf(hide).getNextStartedActivity()).setup().visible().get();
    }

    /** The frame widget for id on the desktop's first page, after the frame picker's first frame (Love) was tapped. */
    private static WidgetHolderView frameWidget(Launcher launcher, int id) {
        SelectRahmenActivity.start(launcher, id, true, false);
        SelectRahmenActivity select = Robolectric.buildActivity(SelectRahmenActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().visible().get();
        GridView grid = select.gridView;
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(select.isFinishing());
        WidgetHolderView widget = (WidgetHolderView) launcher.getKKWidgetHost().createView(launcher, 8087, null, id);
        launcher.getWorkspace().addInScreen(widget, -100, launcher.getWorkspace().getScreenIdForPageIndex(0), 0, 0, 4, 3);
        return widget;
    }

    /** A 400 x 300 photo of one colour in the launcher's cache, as the document picker hands it over. */
    private static Uri photo(Launcher launcher, int color) throws IOException {
        File photo = new File(launcher.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(photo);
    }

    /** A touch event of fingers 0 and 1 (x, y each), the second only while count is 2. */
    private static MotionEvent fingers(int action, int count, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? x0 : x1;
            at[i].y = i == 0 ? y0 : y1;
        }
        return MotionEvent.obtain(0, 10, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPickedFrameAndACroppedPhotoShowInTheDesktopWidget() throws IOException {
        Launcher launcher = HomeHost.start().get();
        // the widget the launcher adds for the frame picked shows the frame's sample until a photo is cropped
        WidgetHolderView widget = frameWidget(launcher, 87);
        List<Intent> sent = shadowOf(launcher.getApplication()).getBroadcastIntents();
        Intent picked = sent.get(sent.size() - 1);
        assertEquals("com.veldedor..rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO", picked.getAction());
        assertEquals(87, picked.getIntExtra("widget_id", -1));
        ImageView preview = widget.findViewById(R.id.photo_switch_widget_preview);
        assertEquals(R.drawable.detail_love_4x3, shadowOf(preview.getDrawable()).getCreatedFromResId());

        Uri photo = photo(launcher, Color.BLUE);
        String first = cropPhoto(launcher, widget, photo);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(160, shown.getWidth());
        assertEquals(120, shown.getHeight());
        // the photo shows through the frame's window (the mask clears it only under the frame's edge)
        assertEquals(Color.BLUE, shown.getPixel(80, 60));

        // editing: a new crop replaces the widget's photo and its old file
        String second = cropPhoto(launcher, widget, photo);
        assertFalse(first.equals(second));
        assertFalse(new File(launcher.getFilesDir(), first).exists());
        assertTrue(new File(launcher.getFilesDir(), second).exists());
    }

    /** A crop that can't be saved (the storage is full) leaves the widget's photo and its file as they were. */
    @Test
    public void aCropThatCannotBeSavedKeepsTheWidgetsPhoto() throws IOException {
        Launcher launcher = HomeHost.start().get();
        WidgetHolderView widget = frameWidget(launcher, 90);
        Uri photo = photo(launcher, Color.BLUE);
        String first = cropPhoto(launcher, widget, photo);

        openCrop(launcher, widget, photo, FullStorageCropPhotoActivity.class).findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(first), new CallbackAdapter(launcher).loadEntry(widget.rahmenId).c);
        assertTrue(new File(launcher.getFilesDir(), first).exists());
    }

    /** A pinch zooms the photo; when one finger goes up, the photo stays where it is under the one that stays. */
    @Test
    public void liftingAFingerOfAPinchLeavesThePhotoWhereItIs() throws IOException {
        Launcher launcher = HomeHost.start().get();
        WidgetHolderView widget = frameWidget(launcher, 89);
        CropPhotoActivity crop = openCrop(launcher, widget, photo(launcher, Color.BLUE));
        View photo = crop.surfaceView;
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 300, 500, 0, 0));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, 300, 500, 400, 500));
        float[] before = new float[9];
        crop.surfaceView.photoMatrix.getValues(before);
        // the fingers spread to twice their distance
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, 250, 500, 450, 500));
        float[] pinched = new float[9];
        crop.surfaceView.photoMatrix.getValues(pinched);
        assertEquals(before[Matrix.MSCALE_X] * 2, pinched[Matrix.MSCALE_X], 0.01f);
        // the second finger goes up, the first stays put and then moves on by 30
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, 250, 500, 450, 500));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1, 280, 500, 0, 0));
        float[] after = new float[9];
        crop.surfaceView.photoMatrix.getValues(after);
        assertEquals(pinched[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.5f);
    }

    @Test
    public void backingOutOfTheFramesReturnsToEditModeAndACropWithoutAFrameCloses() {
        Launcher launcher = HomeHost.start().get();
        SelectRahmenActivity.start(launcher, 88, true, true);
        Robolectric.buildActivity(SelectRahmenActivity.class, shadowOf(launcher).getNextStartedActivity())
                .setup().pause().stop().destroy();
        assertTrue(launcher.isEditMode());

        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class,
                new Intent(launcher, CropPhotoActivity.class).putExtra("widget_id", 88)).setup().get();
        assertTrue(crop.isFinishing());
    }
}
