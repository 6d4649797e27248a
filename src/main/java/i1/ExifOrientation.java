package i1;

import android.widget.ImageView;

import app.freestyle.adapter.GridAdapterHost;

/**
 * The shared body of GridAdapterHost.bindIcon for an adapter whose style has no centre icon (R8 moved it out of the
 * interface into this class): the centre shows no picture.
 */
public final class ExifOrientation {
    private ExifOrientation() {
    }

    public static void bindDefaultIcon(GridAdapterHost host, ImageView imageView) {
        imageView.setImageDrawable(null);
    }
}
