package launcher;

import android.content.Context;

/**
 * Where an app's action menu was opened (ColorItemBinding.onAction: send to desktop, app details,
 * uninstall, find on the home screen): the context whose package the actions' broadcasts name.
 */
public class AppActionHost {
    public Context context;
}
