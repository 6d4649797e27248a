package androidx.lifecycle;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tortadex.edit.EffectSettingsDialog;

/**
 * A job posted to a view or handler by several owners; kind picks it, a and b are its two objects. Kind 6
 * (EffectSettingsDialog, once its view is laid out): the sheet's behaviour becomes the dialog's, takes its state
 * callback and peeks at the view's full height. The other kinds' owners append their arms.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public b_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                EffectSettingsDialog dialog = (EffectSettingsDialog) a;
                View view = (View) b;
                BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
                dialog.behavior = behavior;
                behavior.addBottomSheetCallback(dialog.callbacks);
                behavior.setPeekHeight(view.getMeasuredHeight());
                break;
            }
            case 21:
                // WidgetLoadTask's frame capture, once the picture is saved under the frame view's imageFileName:
                // the follow-up b (WallpaperBitmapTask kind 8) stores it for the widget and closes the editor.
                ((Runnable) b).run();
                break;
            default:
                break;
        }
    }
}
