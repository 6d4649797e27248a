package freestyle;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The free-style layer of a compose widget, for the widget with this id: the free-style widget's own view (its
 * apps on a ring or grid, set up in FreeStyleSettingActivity) belongs to the free-style part and is not written
 * yet, so the layer is an empty frame placed where the style puts it.
 */
public class AppChooserCallback extends FrameLayout {
    public final int widgetId;

    public AppChooserCallback(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
    }
}
