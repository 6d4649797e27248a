/*
 * Multi-purpose callback whose behaviour is picked by a kind code, and whose target field holds
 * the host or state that the kind works on. Depending on the constructor, target is a HashMap, an
 * ArrayDeque used as a small object pool (kind 9), a big-endian ByteBuffer view over a byte array
 * (kind 12), or a host passed in by the caller, such as an activity, presenter, fragment or bottom
 * sheet. Each interface method casts target to the one class it expects. So a method may only be
 * called on an instance built for a matching kind, or it throws ClassCastException or
 * NullPointerException.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.wallpaper.module.WallpaperUtils2;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.tortadex.JalraRoItem;
import com.tortadex.JalraRoSettingActivity;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.BreathLightSettingActivity;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.HashMap;

import app.customization.settings.PermissionFragment;
import app.helpers.Refreshable;
import app.iconback.IconBackSectionPresenter;
import app.iconback.LiveDataValueTask;
import app.iconshape.IconShapePresenter;
import app.picker2.OptionsListener;
import app.picker2.PickerOption;
import pool.PooledEntry;
import callback.ResultCallback;
import app.store.ui.RippleCompleteListener;
import app.wallpaper2.ThemedIconPrefs;

import com.veldedor.widget.flip.FlipWidgetCallback;
import com.veldedor.widget.flip.FlipWidgetConfigBottomSheet;
import com.veldedor.launcher.mode.WidgetItem;

public final class ProgressCallback implements OnEffectSelectListener, ActivityResultCallback, com.android.customization.model.color.l_2, AudienceNetworkActivityApi, Refreshable, FlipWidgetCallback, ResultCallback, OptionsListener, RippleCompleteListener {

    /**
     * Not final, and the (int, boolean) constructor leaves it null. On such an instance, any
     * method that casts and uses target throws NullPointerException, including the synchronized
     * blocks.
     */
    public Object target;
    public final int kind;

    public ProgressCallback(int kind) {
        this.kind = kind;
        // Kind 9 gets an ArrayDeque for obtainPooled and recycle. Every other kind given to this
        // constructor gets a HashMap.
        switch (kind) {
            case 9:
                this.target = new ArrayDeque<>();
                return;
            default:
                this.target = new HashMap<>();
                return;
        }
    }

    public ProgressCallback(int kind, boolean flag) { this.kind = kind; }

    public ProgressCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    private void doNothing() {
    }

    private void skip() {
    }

    private void ignore() {
    }

    /**
     * Reads a big-endian short at an absolute index, but checks the bound against the bytes
     * remaining from the current position. With position 0 and limit 10, offset 8 reads bytes 8
     * and 9, while offset 9 returns -1. A negative offset passes the check and then makes getShort
     * throw IndexOutOfBoundsException.
     */
    public short readShort(int offset) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        if (byteBuffer.remaining() - offset >= 2) {
            return byteBuffer.getShort(offset);
        }
        return (short) -1;
    }

    @Override
    public final void b() {
        int kind = this.kind;
    }

    public ProgressCallback(byte[] bArr, int length) {
        this.kind = 12;
        // Wraps the caller's array without copying, so later writes to bArr show through this
        // buffer. Setting the limit to length hides any bytes past it. A length larger than the
        // array, or a negative one, throws IllegalArgumentException.
        ByteBuffer order = ByteBuffer.wrap(bArr).order(ByteOrder.BIG_ENDIAN);
        this.target = (ByteBuffer) ((Buffer) order).limit(length);
    }

    /**
     * Polls under the deque's own monitor and allocates a fresh entry when the pool is empty, so
     * callers always get a non-null entry.
     */
    public PooledEntry obtainPooled() {
        PooledEntry entry;
        synchronized (this.target) {
            entry = (PooledEntry) ((ArrayDeque)this.target).poll();
        }
        return entry != null ? entry : new PooledEntry();
    }

    /**
     * Uses the same lock as obtainPooled. The pool keeps at most 10 entries, and any entry
     * returned beyond that is simply not stored.
     */
    public void recycle(PooledEntry entry) {
        synchronized (this.target) {
            if (((ArrayDeque)this.target).size() < 10) {
                ((ArrayDeque)this.target).offer(entry);
            }
        }
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void refreshPreview() {
        PreviewActivity previewActivity = (PreviewActivity) target;
        // The effect is applied only after onAdReward has set the reward flag. Before that, a
        // refresh does nothing.
        if (previewActivity.rewardEarned) {
            previewActivity.applyEffect();
        }
    }

    @Override
    public void finish(int code) {
    }

    @Override
    public boolean onEffectSelected(String id) {
        // The id is trimmed and parsed as an integer. Anything non-numeric throws
        // NumberFormatException before the position is stored. The position is set before the
        // image-only picker launches, and the method always returns false.
        int mId = Integer.parseInt(id.trim());
        PictureEffectSettingActivity pictureEffectSettingActivity = (PictureEffectSettingActivity) target;
        pictureEffectSettingActivity.selectedPosition = mId;
        pictureEffectSettingActivity.pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        return false;
    }

    public void applyItem(JalraRoItem jalraRoItem) {
        // Kind 0 targets JalraRoSettingActivity and every other kind targets
        // BreathLightSettingActivity. Breath-light items also copy their colors, and for the
        // second host their width and ratio too.
        switch (this.kind) {
            case 0:
                ((JalraRoSettingActivity)this.target).currentItem = jalraRoItem;
                ((JalraRoSettingActivity)this.target).itemName = jalraRoItem.getName();
                ((JalraRoSettingActivity)this.target).refreshEffect();
                // Checked after refreshEffect, against the item just stored. The item's colors go
                // into the activity, its drawable and its color controls, and width and ratio are
                // not copied.
                if (((JalraRoSettingActivity)this.target).currentItem instanceof BreathLightItem)
                {
                    JalraRoSettingActivity activity_setting = ((JalraRoSettingActivity)this.target);
                    activity_setting.colors = ((BreathLightItem)activity_setting.currentItem).colors;
                    activity_setting.effectView.getBreathLightDrawable().setColors(activity_setting.colors);
                    activity_setting.updateColors(activity_setting.colors);
                }
                break;
            default:
                ((BreathLightSettingActivity)this.target).currentItem = jalraRoItem;
                ((BreathLightSettingActivity)this.target).itemName = jalraRoItem.getName();
                ((BreathLightSettingActivity)this.target).effectView.setEffectItem(((BreathLightSettingActivity)this.target).currentItem);
                if (((BreathLightSettingActivity)this.target).currentItem instanceof BreathLightItem)
                {
                    BreathLightSettingActivity activity_setting = ((BreathLightSettingActivity)this.target);
                    activity_setting.colors = ((BreathLightItem)activity_setting.currentItem).colors;
                    activity_setting.stripWidth = ((BreathLightItem)activity_setting.currentItem).stripWidth;
                    activity_setting.lengthRatio = ((BreathLightItem)activity_setting.currentItem).lengthRatio;
                    // Unlike kind 0, the drawable is null-checked here. updateColors runs even
                    // when there is no drawable.
                    if (((BreathLightSettingActivity)this.target).effectView.getBreathLightDrawable() != null) {
                        ((BreathLightSettingActivity)this.target).effectView.getBreathLightDrawable().setColors(((BreathLightSettingActivity)this.target).colors);
                    }
                    ((BreathLightSettingActivity)this.target).updateColors((((BreathLightItem)((BreathLightSettingActivity)this.target).currentItem).colors));
                }
                break;
        }
    }

    @Override
    public void onOptionSelected(PickerOption pickerOption) {

    }

    public void syncLock() {
        // Takes and releases target's monitor at once. It blocks until a thread inside
        // obtainPooled or recycle leaves its synchronized block.
        synchronized (target) {}
    }

    @Override
    public void onAdReward() {
        ((PreviewActivity) this.target).rewardEarned = true;
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Kind 18 opens the Mine tab whose position holds the icon-pack view. If that view is not
        // in the list, indexOf returns -1 and that goes to selectTab. Every other kind selects tab
        // 1 of a ThemeTabActivity.
        switch (this.kind) {
            default:
                ((ThemeTabActivity) this.target).selectTab(1);
                return;
            case 18:
                MineTabActivity mineTabActivity = (MineTabActivity) this.target;
                mineTabActivity.selectTab(mineTabActivity.tabs.indexOf(mineTabActivity.mineIconPackView));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public void onSuccess() {
        switch (this.kind) {
            default:
                ((PermissionFragment) this.target).getActivity().finish();
                return;
            case 11:
                IconBackSectionPresenter iconBackSectionPresenter = (IconBackSectionPresenter) this.target;
                // Reads the themed-icon setting for the section's context, then posts a
                // LiveDataValueTask to the section view so that it runs on that view's UI thread.
                // Mode 0 is used for the icon-back presenter and mode 1 for the icon-shape
                // presenter.
                if (iconBackSectionPresenter.stateHolder != null) {
                    boolean isThemedIconEnabled = ((ThemedIconPrefs) WallpaperUtils2.getInstance().d(iconBackSectionPresenter.sectionView.getContext())).isThemedIconEnabled();
                    iconBackSectionPresenter.sectionView.post(new LiveDataValueTask(this, isThemedIconEnabled, 0));
                }
                return;
            case 14:
                IconShapePresenter iconShapePresenter = (IconShapePresenter) this.target;
                if (iconShapePresenter.viewModel != null) {
                    boolean isThemedIconEnabled2 = ((ThemedIconPrefs) WallpaperUtils2.getInstance().d(iconShapePresenter.sectionView.getContext())).isThemedIconEnabled();
                    // Same as kind 11, but guarded by the view model instead of the state holder.
                    iconShapePresenter.sectionView.post(new LiveDataValueTask(this, isThemedIconEnabled2, 1));
                }
        }
    }

    /** Kind 7: the flip widget sheet's panel picked a widget; the sheet adds it as a page. */
    @Override
    public void onWidgetSelected(WidgetItem item) {
        FlipWidgetConfigBottomSheet.addWidget((FlipWidgetConfigBottomSheet) this.target, item);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Touch events are never consumed.
        return false;
    }

    @Override
    public final void onActivityResult(Object obj) {
    }
}
