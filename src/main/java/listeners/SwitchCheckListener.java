package listeners;

import android.widget.CompoundButton;

import com.welrovan.editlib.EditInfoActivity;

/**
 * Kind 0: the themed icons switch of the picker; the setting follows it.
 * Kind 1: the icon editor's "reset" box. Checked, the apply sends the original icon and the
 * preview shows it; unchecked, the icon picked or loaded last is back.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public SwitchCheckListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 0) {
            // The themed icons switch (ThemedIconSectionView, added by s6-custom): the setting is
            // written through the launcher's provider off the main thread.
            flags.FeatureFlags featureFlags = flags.FeatureFlags.getInstance(button.getContext());
            featureFlags.executor.submit(new app.iconback.ThemedIconToggleTask(featureFlags, checked, 2));
        }
        if (kind == 1) {
            EditInfoActivity activity = (EditInfoActivity) target;
            activity.isReset = checked;
            activity.iconView.setImageBitmap(checked ? activity.originBitmap : activity.previewBitmap);
        }
    }
}
