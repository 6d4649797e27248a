/*
 * Implements many unrelated listener and callback interfaces in one class, with target as the
 * object each callback acts on. The int kind records which role the adapter plays: the
 * constructors set it, the one-argument int constructor builds the target itself for kinds 14, 18,
 * 21 and 28, and the Context constructor makes kind 16 over a SharedPreferences file. Each
 * callback casts target to the type it needs, so calling a method that does not match the
 * adapter's target throws ClassCastException. In the preferences role, loadEntry, saveEntry and
 * deleteCachedFiles share one string per integer id; the list role backs findByClass, and the
 * 4-byte buffer role backs update.
 */
package app.task;

import app.dispatch.DispatchRunnable3;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;

import app.urlcheck.UrlCheckTask;

import app.ui.callbacks.OnEffectSelectListener;

import com.bumptech.glide.util.LruCache;
import app.compat.CompatListener;
import com.bumptech.glide.load.Encoder;
import app.iconback.IconBackSectionPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.Option;
import app.decorator.picker.ListLoader;
import app.util.BitmapLoader;
import app.marquee.ColorPickerClickListener;
import app.notify.NotifyCallback;
import app.picker.ImagePickHost;
import picker.ImagePickedListener;
import app.wallpaper2.ThemedIconPrefs;
import app.helpers.Refreshable;
import app.registry.EncoderEntry;
import app.stats.Averager;
import app.stats.Sample;
import app.support.SupportCallback;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import com.android.customization.model.iconback.IconBackOption;
import com.android.wallpaper.module.WallpaperUtils2;
import com.example.search.SearchActivity;
import com.example.search.view.RippleView;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.facebook.ads.internal.api.AdNativeComponentView;
import com.welrovan.theme.store.LiveWallpaperActivity;
import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.colorpicker.OnColorChangedListener;
import com.tortadex.edit.EditActivity;
import com.tortadex.photo.PhotoItem;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.wallpaper.WallpaperItem;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import com.veldedor.slidingmenu.lib.SlidingMenu;

import okhttp3.Call;
import okhttp3.EventListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import app.customization.settings.ZoomController;
import app.customization.settings.PreviewFragment;

import app.store.ui.RippleCompleteListener;

public final class CallbackAdapter implements app.flags.ResultCallback, OnEffectSelectListener, com.android.billingclient.api.PurchasesUpdatedListener, com.android.billingclient.api.PurchasesResponseListener, com.bumptech.glide.b_2, AdComponentViewParentApi, ImagePickedListener, Refreshable, EventListener.Factory, CompatListener, SupportCallback, NotifyCallback, ZoomController, Glide.RequestOptionsFactory, Averager, Option.CacheKeyUpdater, ActivityResultCallback, OnColorChangedListener, RippleCompleteListener, ripple.OnRippleCompleteListener {

    /**
     * Role chosen at construction: kinds 14, 18, 21 and 28 get a target built here, 16 gets a
     * preferences file, 3 gets a UrlCheckTask value, and other kinds use whatever target the
     * two-argument constructor is given.
     */
    public final int kind;
    /**
     * The object this adapter forwards to; its type depends on kind.
     */
    public Object target;

    /**
     * Builds its own target only for the kinds listed in the switch; any other kind leaves target
     * null.
     */
    public CallbackAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                Integer first;
                Integer second;
                // Kind 14: a map of nine integer keys, ascending from 0 to 360, to integer values;
                // first and second are reused so several keys share the boxed 120 and 20.
                target = MapsKt.mapOf(new Pair[]{
                        new Pair(0, first = 120),
                        new Pair(21, first),
                        new Pair(51, second = 20),
                        new Pair(121, 45),
                        new Pair(151, second),
                        new Pair(191, 15),
                        new Pair(271, second),
                        new Pair(321, first),
                        new Pair(360, first)
                });
                break;
            case 18:
                // Kind 18: a Glide LruCache with a size limit of 500.
                target = new LruCache(500L);
                break;
            case 21:
                // Kind 21: a 4-byte scratch buffer that update reuses to turn an Integer into
                // bytes.
                target = ByteBuffer.allocate(4);
                break;
            case 28:
                // Kind 28: the list of EncoderEntry items that findByClass scans in order.
                target = new ArrayList<>();
                break;
        }
    }

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 16: the preferences file read and written by loadEntry, saveEntry and
     * deleteCachedFiles; mode 4 is Context.MODE_MULTI_PROCESS.
     */
    public CallbackAdapter(Context context) {
        this.kind = 16;
        target = context.getSharedPreferences("rahmen_share_pre", 4);
    }

    /**
     * Kind 3: keeps the task's value rather than the task itself.
     */
    public CallbackAdapter(UrlCheckTask getUrlCheckTask) {
        this.kind = 3;
        this.target = getUrlCheckTask.value;
    }

    @Override
    public void back(String string) {
        SearchActivity searchActivity = (SearchActivity) target;
        String s = string;
        // A null or empty string skips the file write, but the runnable is still posted to the UI
        // thread either way.
        if (s != null && !s.equals("")) {
            BitmapLoader.writeSearchFile(searchActivity, s, "TopSites.txt");
        }
        searchActivity.runOnUiThread(new com.ixlevia.widget.MultiTaskRunnable(this, 13));
    }

    @Override
    public void onMeasure(int i, int i2) {
    }

    @Override
    public void setMeasuredDimension(int i, int i2) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void bringChildToFront(View view) {
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
    }

    @Override
    public void onVisibilityChanged(View view, int i) {
    }

    @Override
    public void addView(View view, int i) {
    }

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public void addView(View view) {
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public void addView(View view, int i, int i2) {
    }

    @Override
    public void onSuccess() {
        // The themed-icon switch's update (a ListLoader target, posted as a runnable that exists nowhere in this
        // build) has no creator: nothing makes a CallbackAdapter on a ListLoader.
    }

    /**
     * Sets the flag that openEditor checks; until this runs, openEditor does nothing.
     */
    @Override
    public void onAdReward() {
        ((PreviewActivity) target).adRewarded = true;
    }

    /**
     * Adds the key bytes and then the Integer as four big-endian bytes to the digest, so 1 adds 00
     * 00 00 01. A null value adds nothing, not even the key bytes.
     */
    @Override
    public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Integer num = (Integer) obj;
        if (num != null) {
            messageDigest.update(bArr);
            ByteBuffer byteBuffer = (ByteBuffer) target;
            // The buffer is shared by every call on this adapter, so the rewind, write and array
            // read must not interleave between threads.
            synchronized (byteBuffer) {
                ((Buffer) (ByteBuffer) target).position(0);
                // Because position was reset to 0, putInt fills indices 0 to 3 and array() returns
                // exactly those bytes; without the reset a second call would overflow the 4-byte
                // buffer.
                messageDigest.update(((ByteBuffer) target).putInt(num.intValue()).array());
            }
        }
    }

    /**
     * Each of the three slider callbacks writes one field of the selected option and reapplies the
     * selection; with no option selected the value is dropped. The shadow value goes to offsetX.
     */
    @Override
    public void onShadowChanged(float f) {
        IconBackOption iconBackOption = ((IconBackSectionPresenter) target).selectedOption;
        if (iconBackOption != null) {
            iconBackOption.offsetX = f;
            IconBackSectionPresenter editor = (IconBackSectionPresenter) target;
            IconBackSectionPresenter.applySelection(editor);
        }
    }

    /**
     * The stroke-width value is stored as offsetY, then applied the same way.
     */
    @Override
    public void onStrokeWidthChanged(float f) {
        IconBackOption iconBackOption = ((IconBackSectionPresenter) target).selectedOption;
        if (iconBackOption != null) {
            iconBackOption.offsetY = f;
            IconBackSectionPresenter editor = (IconBackSectionPresenter) target;
            IconBackSectionPresenter.applySelection(editor);
        }
    }

    /**
     * The corner-radius value is stored as maskScale.
     */
    @Override
    public void onCornerRadiusChanged(float f) {
        IconBackOption iconBackOption = ((IconBackSectionPresenter) target).selectedOption;
        if (iconBackOption != null) {
            iconBackOption.maskScale = f;
            IconBackSectionPresenter editor = (IconBackSectionPresenter) target;
            IconBackSectionPresenter.applySelection(editor);
        }
    }

    /**
     * Returns the preset options when target holds some, otherwise a fresh default RequestOptions
     * on each call.
     */
    @Override
    public RequestOptions build() {
        RequestOptions options = (RequestOptions) target;
        return options == null ? new RequestOptions() : options;
    }

    /**
     * Every call gets the same listener instance, so that listener sees events from all calls.
     */
    @Override
    public EventListener create(Call call) {
        return (EventListener) target;
    }

    /**
     * Only page 0 has an effect: it tells the page-select listener, if one is set, that the first
     * page is showing.
     */
    @Override
    public void onPageSelected(int i) {
        SlidingMenu slidingMenu = (SlidingMenu) target;
        if (i == 0 && slidingMenu.pageSelectListener != null) {
            slidingMenu.pageSelectListener.onFirstPage();
        }
        if (i == 1) {
            int i2 = SlidingMenu.DEFAULT_MODE;
            slidingMenu.getClass();
        }
        if (i == 2) {
            int i3 = SlidingMenu.DEFAULT_MODE;
            slidingMenu.getClass();
        }
    }

    /**
     * Posts the menu's show runnable after 200 ms; removing any pending copy first means rapid
     * repeated calls restart the delay and show the menu once.
     */
    @Override
    public void showMenuDelayed() {
        // The Handler is created on first use and binds to the calling thread's looper, so the
        // first call decides which thread later runs the show runnable.
        if (((SlidingMenu) target).handler == null) {
            ((SlidingMenu) target).handler = new Handler();
        }
        int i = SlidingMenu.DEFAULT_MODE;
        ((SlidingMenu) target).handler.removeCallbacks(((SlidingMenu) target).showRunnable);
        ((SlidingMenu) target).handler.postDelayed(((SlidingMenu) target).showRunnable, 200L);
    }

    /**
     * Parses the effect index from the string, so a non-numeric value throws NumberFormatException
     * before anything changes; the index is stored before the redraw so the preview and views read
     * the new value.
     */
    @Override
    public boolean onEffectSelected(String s) {
        ((PictureEffectSettingActivity) target).effectIndex = Integer.parseInt(s);
        ((PictureEffectSettingActivity) target).updatePreview();
        ((PictureEffectSettingActivity) target).updateViews();
        return true;
    }

    /**
     * Hands the fragment's refresh to its UI handler instead of running it on the caller's thread.
     */
    @Override
    public void postRefresh() {
        ((PreviewFragment) target).uiHandler.post(new DispatchRunnable3((PreviewFragment) target, 19));
    }

    /**
     * Opens the editor for the current wallpaper item only after onAdReward has recorded a reward;
     * otherwise the call is ignored.
     */
    @Override
    public void openEditor() {
        PreviewActivity previewActivity = (PreviewActivity) target;
        if (previewActivity.adRewarded) {
            WallpaperItem wallpaperItem = previewActivity.wallpaperItem;
            Intent intent = new Intent(previewActivity, EditActivity.class);
            intent.putExtra("extra_wallpaper_item", wallpaperItem);
            previewActivity.startActivity(intent);
        }
    }

    @Override
    public double computeAverage(Sample bookmark) {
        // Nothing asks for this average, and the list helper that computed it exists nowhere in this build.
        return 0.0;
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List list) {
        // The billing helper this handed updates to exists nowhere in this build, and nothing creates a
        // CallbackAdapter for it: no purchase is recorded here.
    }

    /** Kind 2: the subscription purchases that SwitchTask kind 0 queried, handled as an update. */
    @Override
    public void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult result, List list) {
        app.clicks.BillingManager.handlePurchaseResult((app.clicks.BillingManager) ((app.clicks.SwitchTask) target).target, result, list);
    }

    /**
     * Updates the swatch, stores the colour in the slot picked by index, then pushes the whole
     * colour array to the effect view's breath-light drawable when it has one.
     */
    @Override
    public void onColorChanged(int i) {
        ((ColorPickerClickListener) target).imageView.setImageDrawable(new ColorDrawable(i));
        ((ColorPickerClickListener) target).colors[((ColorPickerClickListener) target).index] = i;
        if (((ColorPickerClickListener) target).activity.effectView.getBreathLightDrawable() != null) {
            ((ColorPickerClickListener) target).activity.effectView.getBreathLightDrawable().setColors(((ColorPickerClickListener) target).colors);
        }
    }

    /**
     * Opens the calendar through its content URI; FLAG_ACTIVITY_NEW_TASK lets target be any
     * Context, not only an Activity, and an ActivityNotFoundException is caught and printed.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
            ((Context) target).startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is cast to a List of picked items and passed straight to the host.
     */
    @Override
    public void onActivityResult(Object obj) {
        ((ImagePickHost) target).onPicked((List) obj);
    }

    /**
     * Resolves the picked URI to a file path through the _data column, adds it as a user photo
     * item and swaps out the first background item; a null URI or an empty path changes nothing.
     */
    @Override
    public void onImagePicked(Uri uri) {
        if (uri != null) {
            PhotoItem photoItem = new PhotoItem();
            Cursor query = ((EditActivity) target).getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            // If the query returns null, or the cursor has no rows, no path is found and the pick
            // is ignored.
            if (query == null) {
                return;
            }
            String string = null;
            try {
                if (query.moveToFirst()) {
                    string = query.getString(0);
                }
            } finally {
                // Close errors are swallowed so they cannot hide a path already read.
                try {
                    query.close();
                } catch (Exception unused) {
                }
            }
            // The item list is marked modified and a copy of it goes to updateItems, so later
            // edits to items do not change the list that was handed over.
            if (!TextUtils.isEmpty(string)) {
                photoItem.filePath = string;
                photoItem.isBuiltIn = false;
                ((EditActivity) target).items.add(photoItem);
                // A picked photo replaces the first background item
                for (int i = 0; i < ((EditActivity) target).items.size(); i++) {
                    // The loop stops at the first BackgroundItem, so only one is removed and the
                    // index loop never continues over a shifted list.
                    JalraRoItem jalraRoItem = (JalraRoItem) ((EditActivity) target).items.get(i);
                    if (jalraRoItem instanceof BackgroundItem) {
                        ((EditActivity) target).items.remove(jalraRoItem);
                        break;
                    }
                }
                ((EditActivity) target).modified = true;
                ((EditActivity) target).updateItems(new ArrayList(((EditActivity) target).items));
            }
        }
    }

    /**
     * Returns the live wallpaper screen to its first page, keeping the tab strip in step with the
     * pager.
     */
    @Override
    public void onComplete(com.welrovan.theme.store.RippleView rippleView) {
        ((LiveWallpaperActivity) target).binding.viewPager.setCurrentItem(0);
        ((LiveWallpaperActivity) target).binding.tabs.setSelectedTab(0);
    }

    @Override
    public void noop() {
    }

    /**
     * Removes the stored entry for the given id and deletes the files it lists.
     */
    public void deleteCachedFiles(Context context, int i) {
        // The entry is read before its key is removed, since loadEntry reads that same preference
        // and would find nothing afterwards; commit writes synchronously.
        com.android.billingclient.api.f loadEntry = loadEntry(i);
        ((SharedPreferences) this.target).edit().remove("" + i).commit();
        if (loadEntry == null) {
            return;
        }
        List list = (List) loadEntry.c;
        if (list == null) {
            return;
        }
        // Each listed name is deleted from the app's private files; deleteFile returns false for a
        // name with no file, and the loop goes on.
        for (int i2 = 0; i2 < list.size(); i2++) {
            context.deleteFile((String) list.get(i2));
        }
    }

    /**
     * Returns the encoder of the first entry whose dataClass equals cls or is a supertype of it,
     * so list order decides between several matches; returns null when none match.
     */
    public synchronized Encoder findByClass(Class cls) {
        int size = ((ArrayList) this.target).size();
        for (int i = 0; i < size; i++) {
            EncoderEntry entry = (EncoderEntry) ((ArrayList) this.target).get(i);
            if (entry.dataClass.isAssignableFrom(cls)) {
                return entry.encoder;
            }
        }
        return null;
    }

    /**
     * Parses the stored string for id i: the text after the last '|' becomes b, and the
     * '|'-separated pieces before it become the list c. For "|a|b|t", lastIndexOf is 4, b is "t",
     * and splitting "|a|b" gives ["", "a", "b"], so c is [a, b]. A missing key returns null.
     */
    public com.android.billingclient.api.f loadEntry(int i) {
        String str = "" + i;
        String string = ((SharedPreferences) this.target).getString(str, "");
        if (string.equals("")) {
            return null;
        }
        com.android.billingclient.api.f entry = new com.android.billingclient.api.f();
        entry.a = i;
        int lastIndexOf = string.lastIndexOf("|");
        // With no separator, or one only at index 0, the whole text after it becomes b and c stays
        // empty.
        if (lastIndexOf <= 0) {
            entry.b = string.substring(lastIndexOf + 1);
            return entry;
        }
        String substring = string.substring(lastIndexOf + 1);
        String[] split = string.substring(0, lastIndexOf).split("\\|");
        ArrayList arrayList = new ArrayList();
        // Starting at 1 drops the piece before the first '|', which is empty when the text begins
        // with '|'.
        for (int i2 = 1; i2 < split.length; i2++) {
            arrayList.add(split[i2]);
        }
        entry.c = arrayList;
        entry.b = substring;
        return entry;
    }

    /**
     * Writes the entry under its id a as one string built from a starting "|", each item of c and
     * then b; loadEntry parses that same key.
     */
    public void saveEntry(com.android.billingclient.api.f entry) {
        List list = (List) entry.c;
        String str = entry.b;
        int i = entry.a;
        String str2 = "|";
        for (int i2 = 0; i2 < list.size(); i2++) {
            str2 = android.support.v4.media.a_2.p(android.support.v4.media.a_2.r(str2), (String) list.get(i2), "|");
        }
        String x = android.support.v4.media.a_2.x(str2, str);
        ((SharedPreferences) this.target).edit().putString("" + i, x).commit();
    }

    /**
     * Sends the notification's content intent on KitKat and later, hides the panel, then cancels
     * the notification through the badge listener service.
     */
    public void dismissNotification(StatusBarNotification statusBarNotification) {
        try {
            if (Utilities.ATLEAST_KITKAT) {
                if (statusBarNotification.getNotification().contentIntent != null) {
                    ActivityOptions makeBasic = ActivityOptions.makeBasic();
                    ActivityOptions options = com.google.android.material.color.a_2.i(com.google.android.material.color.a_2.b(makeBasic));
                    statusBarNotification.getNotification().contentIntent.send(((NotificationCenterView) target).getContext(), 0, null, null, null, null, options.toBundle());
                }
            }
            ((NotificationCenterView) target).setPanelShown(false);
            // Cancels by key on Lollipop and later, or by package, tag and id on KitKat. Any
            // throwable, such as a cancelled PendingIntent, stops the remaining steps and is only
            // printed.
            if (Utilities.ATLEAST_LOLLIPOP) {
                ShowBadgeListenerService.myService.cancelNotification(statusBarNotification.getKey());
            } else if (Utilities.ATLEAST_KITKAT) {
                ShowBadgeListenerService.myService.cancelNotification(statusBarNotification.getPackageName(), statusBarNotification.getTag(), statusBarNotification.getId());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Kinds 6 and 7 take no separate path; every kind returns Object's default text.
     */
    @Override
    public String toString() {
        int i = this.kind;
        if (i == 6) {
        }
        if (i == 7) {
        }
        return super.toString();
    }
}
