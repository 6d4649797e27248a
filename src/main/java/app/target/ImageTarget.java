package app.target;

import android.view.View;

/** The view a loaded image is shown in; transitions draw into it. */
public class ImageTarget {
    public final View view;

    public ImageTarget(View view) {
        this.view = view;
    }
}
