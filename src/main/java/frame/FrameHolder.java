package frame;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnorio.lib.framewidget.AddImageView;
import com.veldedor.launcher.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The photo frame widget's view, on the home screen and in the frame editor: R.id.background holds
 * the saved frame picture and the photo slots (AddImageView) being edited; saving captures it.
 */
public class FrameHolder extends RelativeLayout {
    public final Context appContext;
    public final FrameBean frameBean = new FrameBean();
    /** The frame picture shown, a file name in the app's files or a path; null until set. */
    public String imagePath;
    /** The file the last capture of this view was saved to. */
    public String imageFileName;
    /** The frame style name. */
    public String themeFrame;
    /** The slot whose photo is picked next. */
    public int whichPhoto;

    public FrameHolder(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        inflate(context, R.layout.frame_widget_view, this);
    }

    /** Shows the frame picture saved under this name; an empty name leaves it clear. */
    public void setPhotoPath(String path) {
        imagePath = path;
        ImageView image = findViewById(R.id.frame_image);
        if (TextUtils.isEmpty(path)) {
            image.setImageDrawable(null);
            return;
        }
        File file = path.startsWith("/") ? new File(path) : new File(appContext.getFilesDir(), path);
        image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    /** Adds every AddImageView inside view to list, depth first. */
    public static void collectImageViews(ArrayList<Object> list, View view) {
        if (view instanceof AddImageView) {
            list.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectImageViews(list, group.getChildAt(i));
            }
        }
    }
}
