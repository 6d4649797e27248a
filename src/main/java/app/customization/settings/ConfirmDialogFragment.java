/*
 * Dialog fragment built from the set-wallpaper layout, with a title taken from messageResId and
 * three buttons. The first two buttons can be hidden through showConfirmBtn and showCancelBtn.
 * Each button's click goes to a listener object that is given this fragment. On dismissal,
 * eventListener, if set, receives the current value of result. messageResId must be set before the
 * dialog is created, because the title text is read at that point.
 */
package app.customization.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import app.shape.preview.ShapeClickListener;
import app.shape.preview.ShapeClickListener2;
import app.task.callbacks.ClickRouter;
import com.veldedor.launcher.R;

public class ConfirmDialogFragment extends DialogFragment {
    public ConfirmationListener eventListener;
    public int messageResId;
    public boolean result;
    /**
     * Null until onCreateDialog inflates the layout; updateButtonVisibility skips whichever button
     * is still null.
     */
    public Button confirmBtn;
    public Button cancelBtn;
    public boolean showConfirmBtn = true;
    public boolean showCancelBtn = true;

    public ConfirmDialogFragment() {
        // mark to retain fragment state and prevent recreation
        setRetainInstance(true);
    }

    /**
     * Applies the two show flags; callers can change a flag and call this again once the dialog
     * exists, while flags set earlier take effect at the end of onCreateDialog.
     */
    public final void updateButtonVisibility() {
        if (confirmBtn != null) {
            confirmBtn.setVisibility(showConfirmBtn ? View.VISIBLE : View.GONE);
        }

        if (cancelBtn != null) {
            cancelBtn.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        Context context = getContext();
        // The body is inflated with the dialog theme wrapped around the activity, while the title
        // view below uses the plain context.
        View inflate = View.inflate(new ContextThemeWrapper(getActivity(),R.style.SetWallpaperDialogTheme), R.layout.dialog_set_wallpaper, null);
        // Children of the content view are trimmed to the view's outline shape.
        inflate.findViewById(R.id.set_wallpaper_dialog_content).setClipToOutline(true);
        View title = View.inflate(context, R.layout.dialog_set_wallpaper_title, null);
        ((TextView) title.findViewById(R.id.set_wallpaper_dialog_title)).setText(messageResId);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.SetWallpaperDialogTheme)
                .setCustomTitle(title).setView(inflate).create();
        confirmBtn = inflate.findViewById(R.id.set_home_wallpaper_button);
        confirmBtn.setOnClickListener(new ShapeClickListener(this,4));
        cancelBtn = inflate.findViewById(R.id.set_lock_wallpaper_button);
        cancelBtn.setOnClickListener(new ShapeClickListener2(this,6));
        inflate.findViewById(R.id.set_both_wallpaper_button).setOnClickListener(new ClickRouter(this,18));
        // Applies any show flags set before the dialog existed.
        updateButtonVisibility();
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (eventListener != null) {
            // Reports result as it stands at dismissal; the field starts out false.
            eventListener.onDismissed(result);
        }
    }
}
