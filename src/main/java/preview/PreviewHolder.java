package preview;

import android.widget.ImageView;

/** The wallpaper preview card: the image view the chosen wallpaper's picture is loaded into. */
public class PreviewHolder {
    public ImageView imageView;
}
