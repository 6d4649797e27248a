/*
 * Acts as many different callbacks in one class: the integer kind picks the branch each
 * switch-based method takes, and the untyped target is cast to whatever that branch expects. A
 * constructor and a kind must therefore be paired with the right target type, or the first
 * callback throws a ClassCastException. Static helpers store custom launcher icons as a PNG file
 * plus a "change_icon" preference entry, and deleteIconChange removes both; all of them build the
 * same key with originalResourceName. Other members adapt the target to byte-level stream reading,
 * file encoding with a pooled buffer, bitmap region decoding, a simple owner lock, grid option
 * loading for GridFragment and wallpaper list updates.
 */
package app.task.callbacks;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.UserManager;
import android.util.Log;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.DecodableAsset;
import app.clicks.PurchaseQueryTask;
import app.customization.settings.SettingsAdapter;
import app.customization.settings.SettingsFragment;
import app.customization.settings.SettingsHost;
import app.loader.LoadCallback;
import app.customize.ResultCallback;
import app.decorator.picker.ListLoader;
import app.decorator.picker.ValueSetterTask;
import app.dispatch.DispatchRunnable2;
import app.dispatch.SwitchRunnable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Encoder;
import app.events.EventCallback;
import app.header.ByteReader;
import app.header.EndOfStreamException;
import iconmask.IconMaskLoader;
import app.image.ImageConfig;
import app.jalraro.ThemeNavigator;
import app.lock.LockEntry;
import app.optionlist.OptionListController;
import app.picker2.LoadState;
import app.picker2.LoadStateViewModel;
import app.picker2.OptionsListener;
import app.picker2.PickerOption;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import prefs.PrefsHelper;
import app.recurrence.OrientationParser;
import recurrence.RecurrenceRuleParser;
import app.schedule.ScheduleEntry;
import app.ui.callbacks.OnEffectSelectListener;
import app.ui.callbacks.ProgressCallback;
import app.video.ProgressRunnable;
import app.wallpaper2.ThemedIconPrefs;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.customization.model.grid.GridOption;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.ConfirmClickListener;
import com.android.wallpaper.module.WallpaperUtils2;
import com.bumptech.glide.load.data.DataRewinder;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.play_billing.zzai;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.theme.store.LiveWallpaperActivity;
import com.tortadex.PictureEffectSettingActivity;
import com.example.search.SearchActivity;
import com.videoclip.VideoClipActivity;
import com.veldedor.launcher.Launcher;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import android.view.View;

public class Callback
        implements LoadCallback, OnEffectSelectListener, ProductDetailsResponseListener, OnUserEarnedRewardListener,
        DecodableAsset, ResultCallback, Encoder, ByteReader, DataRewinder, ConfirmClickListener, OptionsListener,
        OrientationParser, EventCallback, callback.ResultCallback, media.MediaJob.Listener {

    /**
     * Shared instance built on the first getInstance call; it has kind 12, so its target is the
     * application context.
     */
    public static Callback instance;
    /**
     * Fixed per object; it picks the branch in onSuccess, onError and the constructors, and so
     * fixes what type target must be.
     */
    public final int kind;
    /**
     * The object the callbacks act on, for example the GridFragment for kind 0, a
     * LoadStateViewModel in the default onSuccess and onError branches, or an InputStream for the
     * byte readers.
     */
    public Object target;

    /**
     * Writes the bitmap as PNG, a lossless format, so the quality of 100 has no effect; failures
     * are ignored and a null bitmap still opens, and so creates or truncates, the file.
     */
    public static void saveBitmap(
            Bitmap bitmap, String originalClassName, String originalResourceName) {
        FileOutputStream fileOutputStream = null;
        try {
            // The file name comes from the same key that saveIconChange stores, so the image and
            // the preference entry stay paired.
            fileOutputStream =
                    new FileOutputStream(iconFile(originalClassName, originalResourceName(originalClassName, originalResourceName)));
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
        } catch (Exception e) {
        } finally {
            try {
                // Closing in finally releases the file even when compress throws; any error from
                // close is ignored.
                fileOutputStream.close();
            } catch (Exception closeError) {
            }
        }
    }

    /**
     * Stores value under the "change_icon" group with the combined key and returns true; when
     * either name is empty nothing is written and it returns false.
     */
    public static boolean saveIconChange(
            Launcher launcher, String className, String resourceName, String value) {
        if (!className.equals("") && !resourceName.equals("")) {
            PrefsHelper helper = PrefsHelper.getInstance(launcher);
            String key = "change_icon";
            helper.putString(key, originalResourceName(className, resourceName), value);
            return true;
        }
        return false;
    }

    /**
     * Builds the key shared by the icon preference and the icon file; a null resourceName falls
     * back to the class name alone.
     */
    public static String originalResourceName(String className, String resourceName) {
        if (resourceName == null) {
            return className;
        }
        return android.support.v4.media.a_2.y(className, "_", resourceName);
    }

    /**
     * Returns null for a null className; otherwise the file sits in a ".changeicon" directory
     * under EditInfoActivity's change-icon path, which is created first when missing.
     */
    public static File iconFile(String className, String fileName) {
        if (className == null) {
            return null;
        }
        File dir =
                new File(EditInfoActivity.getChangeIconPath() + "/.changeicon");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    private void releaseResources() {
    }

    /**
     * The (Context, int) constructor keeps only the application context for kind 12, so this
     * static instance does not hold on to an activity.
     */
    public static Callback getInstance(Context context) {
        if (instance == null) {
            instance = new Callback(context, 12);
        }
        return instance;
    }

    /**
     * Kind 8: the holder becomes the target that onUserEarnedReward notifies.
     */
    public Callback(AdMobBean bean, com.bumptech.glide.e_2 holder) {
        this.kind = 8;
        this.target = holder;
    }

    private void releaseCache() {
    }

    /**
     * Kind 18 keeps the UserManager from the "user" system service; every other kind keeps the
     * application context, which deleteIconChange casts back to Context.
     */
    public Callback(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                this.target = (UserManager) context.getSystemService("user");
                return;
            default:
                this.target = context.getApplicationContext();
                return;
        }
    }

    /**
     * Kind 4: takes over the dispatching callback's state as a zzai.
     */
    public Callback(DispatchingCallback dispatchingCallback) {
        this.kind = 4;
        this.target = (zzai) dispatchingCallback.state;
    }

    /**
     * Kind 25: copies the parser's byHour values into the int array that hasIndex searches.
     */
    public Callback(RecurrenceRuleParser holder) {
        this.kind = 25;
        this.target = kotlin.collections.CollectionsKt.toIntArray(holder.byHour);
    }

    /**
     * Kind 5: the HashMap copy means later changes to the callback's map do not show here, and the
     * wrapper rejects changes through this target.
     */
    public Callback(ProgressCallback callback) {
        this.kind = 5;
        this.target = Collections.unmodifiableMap(new HashMap<>((HashMap) callback.target));
    }

    /**
     * Pairs any target with any kind; GridFragment uses it as (this, 0) for grid loading.
     */
    public Callback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Kind 10 gets a fresh ValueAnimator, kind 11 leaves target at its default null, and kind 17
     * gets a schedule list seeded with one entry; any other kind sets target to null.
     */
    public Callback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                this.target = new ValueAnimator();
                return;
            case 11:
                return;
            case 17: {
                // The single seeded entry runs from start 0 to end 600000 and carries a fresh
                // default ImageConfig.
                LinkedList<ScheduleEntry> linkedList = new LinkedList<>();
                this.target = linkedList;
                ImageConfig configuration = new ImageConfig();
                ScheduleEntry wallpaper = new ScheduleEntry();
                wallpaper.start = 0L;
                wallpaper.end = 600000L;
                wallpaper.config = configuration;
                linkedList.add(0, wallpaper);
                return;
            }
            default:
                this.target = null;
                return;
        }
    }

    /**
     * Every case, including default, returns at once, so the call has no effect for any kind.
     */
    @Override
    public void onFinished() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return;
            case 8:
                return;
            case 10:
                return;
            case 15:
                return;
            case 16:
                return;
            default:
                return;
        }
    }

    @Override
    public short readByte() throws IOException {
        int value = ((InputStream) target).read();
        if (value == -1) {
            throw new EndOfStreamException();
        }
        return (short) value;
    }

    @Override
    public void onOptionSelected(PickerOption pickerOption) {
        ((SettingsHost) this.target).selectOption(pickerOption, true);
    }

    @Override
    public void cleanup() {
    }

    /**
     * Replaces the activity's wallpaper and category lists with the new ones, sorts the wallpapers
     * by the stored "live_wallpaper_sort" choice (0 when unset), and only then hands both lists to
     * the category list, so it shows them sorted.
     */
    @Override
    public void updateLiveWallpapers(ArrayList wallpapers, ArrayList categories) {
        LiveWallpaperActivity liveWallpaperActivity = ((LiveWallpaperActivity) this.target);
        liveWallpaperActivity.wallpaperItems.clear();
        liveWallpaperActivity.categoryItems.clear();
        liveWallpaperActivity.wallpaperItems.addAll(wallpapers);
        // The wallpapers are added to the static search list, which is not cleared here.
        SearchActivity.searchItems.addAll(liveWallpaperActivity.wallpaperItems);
        liveWallpaperActivity.categoryItems.addAll(categories);
        LiveWallpaperActivity.applySort(
                liveWallpaperActivity,
                liveWallpaperActivity.wallpaperItems,
                liveWallpaperActivity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("live_wallpaper_sort", 0));
        liveWallpaperActivity.categoryList.setItems(liveWallpaperActivity.wallpaperItems, liveWallpaperActivity.categoryItems);
    }

    /**
     * Kind 8: forwards the reward to the holder; a null holder makes the call a no-op.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        com.bumptech.glide.e_2 holder = (com.bumptech.glide.e_2) this.target;
        if (holder != null) {
            holder.onAdReward();
        }
    }

    /**
     * Kinds 15 and 19 read the themed-icon setting and post a ValueSetterTask (mode 0 or 1) to the
     * section view, so the update runs on that view's UI thread; kind 24 goes to runOnUi; every
     * other kind marks its LoadStateViewModel as SUCCESS.
     */
    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 15: {
                ListLoader iconMaskLoader1 = (ListLoader) this.target;
                // With no options source nothing is read or posted.
                if (iconMaskLoader1.optionsSource != null) {
                    boolean themedIconEnabled =
                            ((ThemedIconPrefs) WallpaperUtils2
                                    .getInstance()
                                    .getPreferences(iconMaskLoader1.sectionView.getContext()))
                                    .isThemedIconEnabled();
                    iconMaskLoader1.sectionView.post(new ValueSetterTask(this, themedIconEnabled, 0));
                }
                return;
            }
            case 19: {
                IconMaskLoader iconMaskLoader = (IconMaskLoader) this.target;
                if (iconMaskLoader.dataSource != null) {
                    boolean themedIconEnabled =
                            ((ThemedIconPrefs) WallpaperUtils2
                                    .getInstance()
                                    .getPreferences(iconMaskLoader.sectionView.getContext()))
                                    .isThemedIconEnabled();
                    iconMaskLoader.sectionView.post(new ValueSetterTask(this, themedIconEnabled, 1));
                }
                return;
            }
            case 24:
                runOnUi();
                return;
            default:
                LoadStateViewModel loadViewModel =
                        (LoadStateViewModel) this.target;
                loadViewModel.state.setValue(LoadState.SUCCESS);
                return;
        }
    }

    /**
     * Kind 0 undoes GridFragment's loading state: it logs a non-null error, hides the spinner and
     * content and shows the empty view; every other kind marks its LoadStateViewModel as ERROR.
     */
    @Override
    public void onError(Throwable error) {
        switch (this.kind) {
            case 0: {
                if (error != null) {
                    Log.e("GridFragment", "Error loading grid options", error);
                }
                GridFragment gridFragment = (GridFragment) this.target;
                gridFragment.progressBar.hide();
                gridFragment.rootLayout.setVisibility(View.GONE);
                gridFragment.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            default:
                ((LoadStateViewModel) this.target).state.setValue(LoadState.ERROR);
                return;
        }
    }

    /**
     * Copies the InputStream into the file with a 65536-byte buffer borrowed from the ArrayPool
     * target; returns true only when every byte was copied and the file closed without error.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) target;
        byte[] buffer = arrayPool.get(65536, byte[].class);
        boolean success = false;

        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                // read may return fewer bytes than the buffer holds, so only the first read bytes
                // are written; -1 ends the copy.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failure to flush the file is caught and leaves
            // success false.
            fileOutputStream.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                }
            }
            // The buffer goes back to the pool on every path, including after an IOException.
            arrayPool.put(buffer);
        }
        return success;
    }

    @Override
    public Object rewindAndGet() {
        ByteBuffer buffer = (ByteBuffer) target;
        buffer.position(0);
        return buffer;
    }

    @Override
    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        return ((BitmapRegionDecoder) target).decodeRegion(rect, options);
    }

    @Override
    public int getWidth() {
        return ((BitmapRegionDecoder) target).getWidth();
    }

    @Override
    public int getHeight() {
        return ((BitmapRegionDecoder) target).getHeight();
    }

    @Override
    public void close() {
    }

    @Override
    public int readFully(byte[] buffer, int length) throws IOException {
        int total = 0;
        int read = 0;
        for (; total < length; total += read) {
            read = ((InputStream) target).read(buffer, total, length - total);
            if (read == -1) {
                break;
            }
        }
        if (total == 0 && read == -1) {
            throw new EndOfStreamException();
        }
        return total;
    }

    @Override
    public int readUnsignedShort() throws IOException {
        // Big-endian: Java evaluates the left call first, so the first byte is the high one; bytes
        // 0x12, 0x34 give 0x1234 = 4660, always within 0 to 65535.
        return readByte() << 8 | readByte();
    }

    @Override
    public long skip(long count) throws IOException {
        if (count < 0) {
            return 0L;
        }
        long remaining = count;
        while (remaining > 0) {
            InputStream context = ((InputStream) target);

            long skip = context.skip(remaining);
            if (skip > 0) {
                remaining -= skip;
            } else if (context.read() == -1) {
                break;
            } else {
                remaining--;
            }
        }
        return count - remaining;
    }

    /**
     * Needs a Context target, such as the getInstance object; it removes both the "change_icon"
     * entry and the PNG, using the same key as saveIconChange and saveBitmap.
     */
    public void deleteIconChange(String className, String resourceName) {
        PrefsHelper.getInstance((Context) this.target).remove("change_icon", originalResourceName(className, resourceName));
        File iconFile = iconFile(className, originalResourceName(className, resourceName));
        if (iconFile.exists()) {
            iconFile.delete();
        }
    }

    /**
     * Synchronized on this object, like tryAcquire, so a release and an acquire never interleave.
     * Ownership is cleared only when this entry holds it, but the entry is marked released either
     * way, and notifyAll wakes any thread waiting on this object's monitor.
     */
    public synchronized void releaseLock(LockEntry entry) {
        entry.released = true;
        LockEntry current = (LockEntry) this.target;
        if (current.owner == entry) {
            current.owner = null;
        }
        notifyAll();
    }

    /**
     * Never blocks: it succeeds when the lock is free or already owned by the same entry, and
     * returns false when another entry owns it.
     */
    public synchronized boolean tryAcquire(LockEntry entry) {
        LockEntry current = (LockEntry) this.target;
        LockEntry owner = current.owner;
        if (owner != entry && owner != null) {
            return false;
        }
        current.owner = entry;
        notifyAll();
        return true;
    }

    public String getFirstProductId() {
        return null;
    }

    @Override
    public void onProductDetailsResponse(com.android.billingclient.api.BillingResult result, List productDetails) {
        int responseCode = result.getResponseCode();
        PurchaseQueryTask purchaseQueryTask = (PurchaseQueryTask) this.target;
        synchronized (purchaseQueryTask.manager.pendingTasks) {
            purchaseQueryTask.manager.pendingTasks.clear();
            purchaseQueryTask.manager.pendingTasks.addAll(productDetails);
        }
        purchaseQueryTask.queryListener.onProductDetailsResponse(result, productDetails);
    }

    @Override
    public void onLoaded(List list) {
        GridFragment gridFragment = (GridFragment) this.target;
        gridFragment.progressBar.hide();
        OptionListController presenter =
                new OptionListController(gridFragment.recyclerView, list, false, 3);
        gridFragment.gridPresenter = presenter;
        presenter.bind(gridFragment.gridLoader);
        GridOption gridOption = gridFragment.gridViewModel.getSelectedOption();
        GridOption gridOption2 =
                (GridOption) list.stream()
                        .filter(new GridOptionPredicate(gridOption, 0))
                        .findAny()
                        .orElse(null);
        // list.get(0) is evaluated as soon as this branch runs, even when the search finds a
        // match, so the list must not be empty when the first search fails.
        if (gridOption2 == null) {
            gridOption2 =
                    (GridOption) list.stream()
                            .filter(new GridOptionPredicate(gridFragment, 1))
                            .findAny()
                            .orElse((GridOption) list.get(0));
        }
        // The choice goes into saved state first; the presenter and the preview then read it back
        // through getSelectedOption.
        gridFragment.gridViewModel.savedState.set("selected_option", gridOption2);
        gridFragment.gridPresenter.setSelectedOption(gridFragment.gridViewModel.getSelectedOption());
        GridFragment.applyGridOption(gridFragment, gridFragment.gridViewModel.getSelectedOption());
        SavedStateHandle savedStateHandle = gridFragment.gridViewModel.savedState;
        // The bar is shown only when the flag was saved and is true; a missing key hides it.
        if (savedStateHandle.contains("bottom_action_bar_visible") &&
                ((Boolean) savedStateHandle.get("bottom_action_bar_visible")).
                        booleanValue()) {
            gridFragment.bottomActionBar.setVisibility(View.VISIBLE);
        } else {
            gridFragment.bottomActionBar.setVisibility(View.GONE);
        }

        gridFragment.gridPresenter.listeners.add(new OptionSelectionCallback(this, 0));
    }

    @Override
    public void updateWallpapers(ArrayList wallpapers, ArrayList categories) {
        LiveWallpaperActivity liveWallPaperActivity =
                (LiveWallpaperActivity) this.target;
        liveWallPaperActivity.wallpaperItems.clear();
        liveWallPaperActivity.categoryItems.clear();
        liveWallPaperActivity.wallpaperItems.addAll(wallpapers);
        SearchActivity.searchItems.addAll(liveWallPaperActivity.wallpaperItems);
        liveWallPaperActivity.categoryItems.addAll(categories);
        LiveWallpaperActivity.applySort(
                liveWallPaperActivity,
                liveWallPaperActivity.wallpaperItems,
                liveWallPaperActivity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("live_wallpaper_sort", 0));
        liveWallPaperActivity.categoryList.setItems(liveWallPaperActivity.wallpaperItems, liveWallPaperActivity.categoryItems);
    }

    @Override
    public boolean onEffectSelected(String value) {
        int parseInt = Integer.parseInt(value);
        PictureEffectSettingActivity settingActivity =
                (PictureEffectSettingActivity) this.target;
        settingActivity.effectIndex = parseInt;
        settingActivity.updatePreview();
        settingActivity.updateViews();
        return true;
    }

    /**
     * Kind 24 success: posts the follow-up step to the activity's UI thread.
     */
    public void runOnUi() {
        VideoClipActivity videoClipActivity = (VideoClipActivity) this.target;
        videoClipActivity.runOnUiThread(new SwitchRunnable(videoClipActivity, 19));
    }

    /**
     * Only the fact of the failure reaches the UI thread; the exception itself is not passed on.
     */
    public void reportError(Exception exception) {
        VideoClipActivity videoClipActivity = (VideoClipActivity) this.target;
        videoClipActivity.runOnUiThread(new DispatchRunnable2(videoClipActivity, 14));
    }

    /**
     * Posts the progress value to the activity's UI thread.
     */
    public void reportProgress(double progress) {
        VideoClipActivity videoClipActivity = (VideoClipActivity) this.target;
        videoClipActivity.runOnUiThread(new ProgressRunnable(videoClipActivity, progress));
    }

    @Override
    public boolean hasIndex(long value) {
        return kotlin.collections.ArraysKt.indexOf(
                (int[]) this.target, com.bumptech.glide.e_2.B(value)) < 0;
    }

    @Override
    public void onRefresh() {
        SettingsFragment fragment = ((SettingsHost) this.target).getSettingsFragment();
        if (fragment != null) {
            if (fragment.footerShown) {
                SettingsAdapter adapter = fragment.adapter;
                adapter.notifyItemRemoved(adapter.getItemCount() - 1);
                fragment.footerShown = false;
            }
            fragment.listener.getClass();
        }
    }

    /**
     * Kind 26 was a wallpaper category's list fragment, told the category's wallpapers once loaded
     * (WallpaperListOption.loadWallpapers). That fragment exists nowhere and nothing creates kind 26
     * (its creators, ProgressCallback.onRefresh and androidx.core.view.l_2 kind 14, were emptied for
     * the same reason), so the list is dropped.
     */
    public void addWallpapers(ArrayList list) {
    }

    /** Kind 24: the video clip job failed (its onSuccess is kind 24's runOnUi). */
    @Override
    public void onFailure(Exception e) {
        reportError(e);
    }
}
