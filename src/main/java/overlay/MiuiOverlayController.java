package overlay;

import android.content.Context;
import android.view.WindowManager;

/** The eye-protection overlay on MIUI 8 before Android 7.1, which shows it as a toast window. */
public class MiuiOverlayController extends OverlayController {
    private static MiuiOverlayController sInstance;

    private MiuiOverlayController(Context context) {
        super(context);
    }

    public static synchronized MiuiOverlayController getInstance(Context context) {
        // One overlay per application.
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new MiuiOverlayController(context);
        }
        return sInstance;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected int windowType() {
        return WindowManager.LayoutParams.TYPE_TOAST;
    }
}
