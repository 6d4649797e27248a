/*
 * Builds the store's option dialog from its layout. The header image gets rounded top corners of
 * 12dp, and the confirm and navigation buttons get shared click listeners. clickListener holds a
 * pending action, which is cleared whenever the dialog is dismissed. After a one-second delay, a
 * hint text fades in four times, and a DialogAnimatorListener receives the animation's events.
 */
package app.store.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import app.controlcenter.toggles.DialogAnimatorListener;
import app.dispatch.ActionClickListener;
import app.dispatch.ActionClickListener2;
import com.welrovan.theme.store.util.RoundRectImageView;
import com.veldedor.launcher.R;

public final class OptionDialog extends Dialog {
    public View.OnClickListener clickListener;
    public final TextView fadingText;
    public int frameCount = 4;
    public final TextView messageView;
    public final View navigationButton;
    public final TextView titleView;

    public OptionDialog(Context context) {
        super(context, R.style.StoreOptionDialog);
        setContentView(R.layout.option_dialog);
        RoundRectImageView roundCornerView = (RoundRectImageView) findViewById(R.id.option_dialog_image);
        // Converts 12dp to pixels for this display; at a density of 3.0 that is 36 px, which is
        // rounded before use.
        float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, context.getResources().getDisplayMetrics());
        roundCornerView.topRightRadius = Math.round(applyDimension);
        roundCornerView.topLeftRadius = Math.round(applyDimension);
        roundCornerView.bottomLeftRadius = 0;
        roundCornerView.bottomRightRadius = 0;
        roundCornerView.roundEnabled = true;
        this.titleView = (TextView) findViewById(R.id.title_text);
        this.messageView = (TextView) findViewById(R.id.option_dialog_message);
        TextView confirmButton = (TextView) findViewById(R.id.option_dialog_confirm);
        this.navigationButton = findViewById(R.id.option_dialog_navigation);
        confirmButton.setOnClickListener(new ActionClickListener(this, 15));
        this.navigationButton.setOnClickListener(new ActionClickListener2(this, 19));
        // Closed by Back, a tap outside or the video it played, the offer is dropped as Cancel drops it,
        // so the countdown plays nothing afterwards.
        setOnDismissListener(dialog -> clickListener = null);
        TextView ads = (TextView) findViewById(R.id.option_dialog_ad_hint);
        this.fadingText = ads;
        ObjectAnimator anim = ObjectAnimator.ofFloat(ads, View.ALPHA, new float[]{0.0f, 1.0f});
        anim.setDuration(1000).addListener(new DialogAnimatorListener(this, 3));
        // A repeat count of 3 plays the 0-to-1 fade four times in all. Each fade takes 1000 ms,
        // and the 1000 ms start delay applies only before the first, so the whole animation takes
        // about 5 s.
        anim.setRepeatCount(3);
        anim.setStartDelay(1000);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }
}
