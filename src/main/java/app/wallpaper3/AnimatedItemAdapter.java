/*
 * RecyclerView adapter showing each string of list as a row with a label and a clickable icon.
 * onCreateViewHolder inflates the row layout and caches its three views in a ColorItemViewHolder;
 * onBindViewHolder fills them and plays a scale-in animation on the row container each time a row
 * is bound. context, list and onClickListener must be set before the adapter is attached.
 */
package app.wallpaper3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class AnimatedItemAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Overwritten on every bind, so they refer only to the most recently bound row's animators.
     */
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    public View.OnClickListener onClickListener;
    public List list;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i3) {
        ColorItemViewHolder colorItemViewHolder = (ColorItemViewHolder) viewHolder;
        colorItemViewHolder.label.setText((CharSequence) this.list.get(i3));
        // The tag carries the position so the one shared click listener can tell which row's icon
        // was tapped.
        colorItemViewHolder.icon.setTag(Integer.valueOf(i3));
        colorItemViewHolder.icon.setOnClickListener(this.onClickListener);
        RelativeLayout relativeLayout = colorItemViewHolder.container;
        // The keyframes 0, 1, 1 grow the row to full size over the first half of the duration and
        // hold it there for the second.
        this.scaleXAnimator = ObjectAnimator.ofFloat(relativeLayout, "scaleX", 0.0f, 1.0f, 1.0f);
        this.scaleYAnimator = ObjectAnimator.ofFloat(relativeLayout, "scaleY", 0.0f, 1.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(this.scaleXAnimator).with(this.scaleYAnimator);
        // later items pop in more slowly
        animatorSet.setDuration((i3 * 100) + 400);
        animatorSet.start();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i3) {
        // attachToRoot is false so RecyclerView attaches the view itself while the parent still
        // supplies layout params.
        View inflate = LayoutInflater.from(this.context).inflate(2131558961, viewGroup, false);
        ColorItemViewHolder colorItemViewHolder = new ColorItemViewHolder(inflate);
        colorItemViewHolder.container = (RelativeLayout) inflate.findViewById(2131363727);
        colorItemViewHolder.label = (TextView) inflate.findViewById(2131364451);
        colorItemViewHolder.icon = (ImageView) inflate.findViewById(2131363020);
        return colorItemViewHolder;
    }
}
