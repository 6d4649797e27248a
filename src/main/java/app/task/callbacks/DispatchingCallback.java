/*
 * One class that serves many callback interfaces. state holds the object each method casts to, and
 * kind chooses the branch in the few methods that switch on it. The int constructor seeds state
 * with a HashMap for kind 17, an ArrayDeque for 24, or a LinkedHashSet for any other kind. The
 * boolean constructor leaves state null, and the ByteBuffer constructor sets kind 20 and
 * big-endian order. push() builds a linked chain in state, recycle() pools items into the deque,
 * and removeListener() removes from the set. The byte-reading methods consume the buffer.
 */
package app.task.callbacks;

import com.android.customization.model.color.ControlsSettingHost;

import app.dispatch.DelayedTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.theme.listeners.BottomAction;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.customization.model.color.ColorCheckListener;
import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.color.ApplyValueRunnable;
import com.android.customization.model.mask.IconMaskOption;
import com.android.wallpaper.module.e0_2;
import com.android.wallpaper.widget.BottomActionBar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.da.config.AdMobBean;
import com.gallery.imageselector.VideoSelectorActivity;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.LiveWallpaperActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.RippleView;
import com.tortadex.colorpicker.OnColorChangedListener;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.rgbLight.RGBLightSettingActivity;
import com.veldedor.slidingmenu.lib.SidebarLayoutCustom;

import ads.AdEventCallback;

import app.dispatch.DispatchRunnable2;

import app.store.ui.RippleCompleteListener;


import wallpaper.Registry;
import wallpaper.DecodeCallback;
import app.asset.DimensionsDecoder;

import app.clicks.SkuDetailsTask;

import controlcenter.ui.ActionClickListener;

import com.android.wallpaper.module.ConfirmClickListener;

import db.DataObserver;

import app.asset.AssetDecoder;

import app.flags.ResultCallback;

import effects.EffectListener;

import entries.LinkedEntry;

import header.ByteReader;
import header.EndOfFileException;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

import iconmask.IconMaskLoader;

import parallax.WallpaperApplication;

import pool.PooledItem;

import app.customization.settings.PermissionFragment;
import app.customization.settings.ZoomController;


import app.helpers.Refreshable;
import app.widgets.TaskDispatcher;


import tasks.BitmapRunnable;
import com.veldedor.launcher.R;

public final class DispatchingCallback
        implements 
                ConfirmClickListener,
                ResultCallback,
                SkuDetailsResponseListener,
                ActivityResultCallback<ActivityResult>,
                ControlsSettingHost,
                EffectListener,
                OnUserEarnedRewardListener,
                Refreshable,
                DecodeCallback,
                ZoomController,
                ByteReader,
                FileHandleResolver,
                e0_2, 
                OnColorChangedListener,
                RippleCompleteListener {

    /**
     * Only onComplete, onDismiss and onSuccess branch on kind; every other method depends solely
     * on what state holds.
     */
    public final int kind;
    /**
     * Not final, because push() replaces it with the new head of the chain.
     */
    public Object state;
    
    public DispatchingCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17: {
                this.state = new HashMap<>();
                return;
            }
            case 24: {
                this.state = new ArrayDeque<>(0);
                return;
            }
            default: {
                this.state = new LinkedHashSet<>();
                return;
            }
        }
    }
    
    /**
     * The flag's value is ignored; state starts null, which push() treats as an empty chain.
     */
    public DispatchingCallback(int kind, boolean withoutState) {
        this.kind = kind;
    }
    
    public DispatchingCallback(Object state, int kind) {
        this.kind = kind;
        this.state = state;
    }
    
    /**
     * The order is set on the caller's buffer itself. getUInt16 builds its value byte by byte, so
     * that value does not depend on the order.
     */
    public DispatchingCallback(ByteBuffer byteBuffer) {
        this.kind = 20;
        this.state = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    private void noOp() {}


  @Override
  public void onActivityResult(ActivityResult activityResult) {
    return;
  }




  @Override
  public void onUserEarnedReward(RewardItem rewardItem) {
    // The reward is passed on only when the AdMobBean has a callback.
    AdEventCallback cb = ((AdMobBean)this.state).callback;
    if (cb != null) {
      cb.onAdReward();
    }
  }

  @Override
  public void onAdReward() {
    ((PreviewActivity)this.state).rewardEarned = true;
  }


  @Override
  public void onComplete(RippleView rippleView) {
    final int kind = this.kind;
    // Kind 27 moves a LiveWallpaperActivity's pager and tab strip to index 1. Every other kind
    // selects the MineTabActivity tab that holds recyclerContainer.
    switch (kind) {
      case 27:
        {
          LiveWallpaperActivity activity = (LiveWallpaperActivity) this.state;
          activity.binding.viewPager.setCurrentItem(1);
          activity.binding.tabs.setSelectedTab(1);
          return;
        }
      default:
        {
          MineTabActivity activity = (MineTabActivity) this.state;
          activity.selectTab(activity.tabs.indexOf(activity.recyclerContainer));
          return;
        }
    }
  }

  /**
   * Puts the entry on top of the chain unless it is already in it.
   * @return whether the chain was empty before
   */
  public boolean push(LinkedEntry val) {
    // Membership is checked by identity, so an equal but distinct entry is still pushed. An entry
    // already in the chain leaves everything unchanged.
    for (LinkedEntry node = (LinkedEntry) this.state; node != null; node = node.next) {
      if (node == val) {
        return false;
      }
    }
    // Pushing A onto an empty chain returns true. Pushing B then returns false, and pushing A
    // again returns false without reordering.
    boolean result = this.state == null;
    val.next = (LinkedEntry) this.state;
    this.state = val;
    return result;
  }

  @Override
  public int getUInt16() throws EndOfFileException {
    // The high byte is read first: bytes 0x12 then 0x34 give 0x1234, or 4660. With only one byte
    // left, that byte is consumed before the exception.
    return this.getUInt8() << 8 | this.getUInt8();
  }

  @Override
  public short getUInt8() throws EndOfFileException {
    ByteBuffer buffer = (ByteBuffer) this.state;
    // Masking with 255 maps a signed byte to 0–255, so -1 becomes 255.
    if (buffer.remaining() < 1) {
      throw new EndOfFileException();
    } else {
      return (short) (buffer.get() & 255);
    }
  }

  @Override
  public long skip(long byteCount) {
      ByteBuffer buffer = (ByteBuffer) this.state;
      // The skip is clamped to what remains: asking for 100 with 10 left moves 10 and returns 10.
      int toSkip = (int) Math.min(buffer.remaining(), byteCount);
      buffer.position(buffer.position() + toSkip);
      return (long) toSkip;
  }

  @Override
  public int read(byte[] buffer, int byteCount) {
    ByteBuffer source = (ByteBuffer) this.state;
    // -1 signals the end of the buffer. Otherwise the bytes are copied to the start of the array,
    // up to byteCount.
    int remaining = Math.min(byteCount, source.remaining());
    if (remaining == 0) {
      return -1;
    } else {
      source.get(buffer, 0, remaining);
      return remaining;
    }
  }

  public void onReset() {}

  @Override
  public void onShadowChanged(float f) {}

  @Override
  public void onStrokeWidthChanged(float f) {}

  @Override
  public void onCornerRadiusChanged(float size) {
    IconMaskLoader loader = (IconMaskLoader) this.state;
    // With no mask chosen the scale change is dropped.
    if (loader.selectedOptions.size() > 0) {
      ((IconMaskOption) loader.selectedOptions.get(0)).scale = size;
      // The refresh is scheduled only after the new scale is written to the first selected option.
      IconMaskLoader.scheduleRefresh(loader);
    }
  }

  @Override
  public void onProgressChanged(int value) {
    ControlCenterPanel panel = (ControlCenterPanel) this.state;
    device.ThemeNavigator.setMusicVolume(panel.context, value);
    panel.volumeControl.setLevel(value);
    // A 0–100 value is scaled to 0–255 with integer division: 50 gives 12750 / 100 = 127.
    panel.brightnessSeekBar.setProgress(value * 255 / 100);
    panel.updateVolumeIcon(panel.mediaIcon, value);
  }

  @Override
  public void back(String str) {
    ((SidebarLayoutCustom) this.state).postDelayed(new DispatchRunnable2(this, 3), 500L);
  }

  @Override
  public void onVideosLoaded(ArrayList videos) {
    VideoSelectorActivity activity = (VideoSelectorActivity) this.state;
    activity.videos = videos;
    // The list is stored before the runnable is queued on the UI thread, so the runnable runs
    // after the assignment.
    activity.runOnUiThread(new DelayedTask(this, 16));
  }

  @Override
  public void onBitmapDecoded(Bitmap bitmap) {
    AssetDecoder ep = (AssetDecoder) this.state;
    // On failure the content URI is logged and null is delivered to the waiting callback. On
    // success the bitmap and the crop rect go to the decode executor.
    if (bitmap == null) {
      Log.e("ContentUriAsset", "There was an error decoding the asset's full bitmap with content URI: " + ((DimensionsDecoder) ep.data).uri);
      Registry.deliverBitmap((DecodeCallback)ep.input, null);
    } else {
      DimensionsDecoder.decodeExecutor.execute(new BitmapRunnable(this, (DecodeCallback)ep.input, bitmap, (Rect) ep.extra, 2));
    }
  }

  @Override
  public void onColorChanged(int colorint) {
    ActionClickListener bridge = (ActionClickListener) this.state;
    ((ImageView) bridge.holder).setImageDrawable(new ColorDrawable(colorint));
    RGBLightSettingActivity container = ((RGBLightSettingActivity)bridge.owner);
    // Writing position 0 into the last slot as well makes the gradient wrap around: with 5 colors,
    // indices 0 and 4 match.
    container.colors[bridge.position] = colorint;
    if (bridge.position == 0) {
      container.colors[container.colors.length - 1] = colorint;
    }
    container.lightView.getBorderEffect().setGradientColors(container.colors);
  }

  public void onDismiss() {
    // Kind 0 re-enables every bottom action, hides the bar and records the hidden state under
    // "bottom_action_bar_visible". Other kinds do nothing.
    switch (this.kind) {
      case 0: {
        GridFragment bridge = (GridFragment) this.state;
        BottomActionBar bar = bridge.bottomActionBar;
        for (BottomAction action : BottomAction.values()) {
          bar.actionViews.get(action).setEnabled(true);
        }
        bridge.bottomActionBar.setVisibility(View.GONE);
        bridge.gridViewModel.savedState.set("bottom_action_bar_visible", Boolean.FALSE);
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List skuDetailsList) {
    int responseCode = billingResult.getResponseCode();
    ((SkuDetailsTask)this.state).listener.onSkuDetailsResponse(billingResult, skuDetailsList);
    // The listener is told first. A non-empty list then replaces the stored list for "inapp" or
    // "subs" under that list's lock, and any other type is not stored.
    if (com.bumptech.glide.d.isNotEmptyCollection(skuDetailsList)) {
      if (TextUtils.equals(((SkuDetailsTask)this.state).skuType, "inapp")) {
        synchronized(((SkuDetailsTask)this.state).manager.pendingPurchases) {
          ((SkuDetailsTask)this.state).manager.pendingPurchases.clear();
          ((SkuDetailsTask)this.state).manager.pendingPurchases.addAll(skuDetailsList);
        }
      } else if (TextUtils.equals(((SkuDetailsTask)this.state).skuType, "subs")) {
        synchronized(((SkuDetailsTask)this.state).manager.pendingRequests) {
          ((SkuDetailsTask)this.state).manager.pendingRequests.clear();
          ((SkuDetailsTask)this.state).manager.pendingRequests.addAll(skuDetailsList);
        }
      }
    }
  }

  /**
   * References are cleared before pooling so a pooled item keeps nothing alive. This method locks
   * this object, the same monitor as removeListener.
   */
  public synchronized void recycle(PooledItem messageStruct) {
    messageStruct.first = null;
    messageStruct.second = null;
    ((ArrayDeque)this.state).offer(messageStruct);
  }


  @Override
  public FileHandle resolve(String fileName) {
    // The name is tried as an absolute path, then under the wallpaper directory. If neither
    // exists, the internal handle is returned without checking that it exists.
    FileHandle file = Gdx.files.absolute(fileName);
    if (!file.exists() && !(file = Gdx.files.absolute(((WallpaperApplication)this.state).wallpaperDir + File.separator + fileName)).exists()) {
      file = Gdx.files.internal(fileName);
    }
    return file;
  }

  
  @Override
  public void onSuccess() {
    // Kind 0 shows a toast, finishes the activity with a fade, and starts the home screen in a
    // cleared new task. Kind 5 is handled by ColorCheckListener. Every other kind expects a
    // TaskDispatcher whose primary is a PermissionFragment.
    switch (this.kind) {
      case 0:
        {
          Fragment fragment = (GridFragment) this.state;
          Toast.makeText(fragment.getContext(), R.string.applied_grid_msg, Toast.LENGTH_SHORT).show();
          fragment.getActivity().overridePendingTransition(com.veldedor.launcher.R.anim.fade_in, com.veldedor.launcher.R.anim.fade_out);
          fragment.getActivity().finish();
          Context context = fragment.getContext();
          //HOME intent
          Intent intent = new Intent(Intent.ACTION_MAIN);
          intent.addCategory(Intent.CATEGORY_HOME);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          context.startActivity(intent);
          return;
        }
      case 5:
        {
          ColorCheckListener controller = (ColorCheckListener) this.state;
          // The feature flag is read here and its result posted, only when the section view is set.
          if (((ColorSectionController)controller.target).getSectionView() != null) {
            boolean enabled = ((app.wallpaper2.ThemedIconPrefs) com.android.wallpaper.module.WallpaperUtils2.getInstance()
                    .d(((ColorSectionController)controller.target).getSectionView().getContext())).isThemedIconEnabled();
            ((ColorSectionController)controller.target).getSectionView().post(new ApplyValueRunnable(this, enabled));
          }
          return;
        }
      default:
          ((PermissionFragment) ((TaskDispatcher) this.state).primary).applyIconSettings();
          return;
    }
  }

  @Override
  public void onError(Throwable e) {}

  public synchronized void removeListener(DataObserver listener) {
    ((LinkedHashSet) this.state).remove(listener);
  }

  public void updateSelectedCount() {
    // When the static app list is null, nothing happens. An empty title also skips the update;
    // otherwise the title becomes, for example, "Apps (3/10)".
    if (SelectAppsActivity.allApps == null) {
      return;
    }
    SelectAppsActivity activity = (SelectAppsActivity)this.state;
    if (!TextUtils.isEmpty(activity.title)) {
      int selCount = 0;
      for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
        if (SelectAppsActivity.allApps.get(i).selected) {
          ++selCount;
        }
      }
      activity.titleView.setText(activity.title + " (" + selCount + "/" + SelectAppsActivity.allApps.size() + ")");
    }
  }

  
  
  /**
   * Does nothing with the list.
   */
  public void setSkuList(ArrayList skuDetailsList) {
  }

}
