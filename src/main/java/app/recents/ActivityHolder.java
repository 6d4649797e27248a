package app.recents;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter of a screen's recent apps that launches them from its activity
 * (ActionClickListener3 kind 1).
 */
public abstract class ActivityHolder extends RecyclerView.Adapter {
    public final Activity activity;

    protected ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
