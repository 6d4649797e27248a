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

/**
 * Dialog whose header image has rounded top corners and square bottom ones, with a text view that
 * repeatedly fades in.
 */
public final class OptionDialog extends Dialog {
    public View.OnClickListener clickListener;
    public final TextView fadingText;
    public int frameCount = 4;
    public final TextView messageView;
    public final View navigationButton;
    public final TextView titleView;

    public OptionDialog(Context context) {
        super(context, 2132017536);
        setContentView(2131559104);
        RoundRectImageView roundCornerView = (RoundRectImageView) findViewById(2131363713);
        // 12 dp in pixels (unit 1 is dip); at density 2.0 that is 24 px.
        float applyDimension = TypedValue.applyDimension(1, 12.0f, context.getResources().getDisplayMetrics());
        roundCornerView.topRightRadius = Math.round(applyDimension);
        roundCornerView.topLeftRadius = Math.round(applyDimension);
        roundCornerView.bottomLeftRadius = 0;
        roundCornerView.bottomRightRadius = 0;
        roundCornerView.roundEnabled = true;
        this.titleView = (TextView) findViewById(2131364339);
        this.messageView = (TextView) findViewById(2131364161);
        TextView confirmButton = (TextView) findViewById(2131363712);
        this.navigationButton = findViewById(2131363709);
        confirmButton.setOnClickListener(new ActionClickListener(this, 15));
        this.navigationButton.setOnClickListener(new ActionClickListener2(this, 19));
        // Closed by Back, a tap outside or the video it played, the offer is dropped as Cancel drops it,
        // so the countdown plays nothing afterwards.
        setOnDismissListener(dialog -> clickListener = null);
        TextView ads = (TextView) findViewById(2131363711);
        this.fadingText = ads;
        // Fades fadingText from 0 to 1 alpha over 1 s after a 1 s delay; a repeat count of 3 means
        // four runs.
        ObjectAnimator anim = ObjectAnimator.ofFloat(ads, View.ALPHA, new float[]{0.0f, 1.0f});
        anim.setDuration(1000).addListener(new DialogAnimatorListener(this, 3));
        anim.setRepeatCount(3);
        anim.setStartDelay(1000);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }
}
