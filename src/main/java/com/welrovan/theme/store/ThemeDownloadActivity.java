/*
 * Shows one theme's detail screen from the ThemeItem passed under "theme_data": its name, a stored
 * like count, a pager of up to three previews and a download button. onCreate wires the views,
 * sizes the pager from the screen height and registers unlockReceiver for the package's unlock
 * action. For a prime theme seen by a non-prime user, it may also open an OptionDialog backed by
 * an ad. downloadTheme starts a ThemeDownloadTask with this activity as its listener, but only
 * when the network is up and the button is in state 0. Back navigation can return to the store
 * tabs, and onDestroy unregisters the receiver and drops pending handler work.
 */
package com.welrovan.theme.store;

import android.app.Application;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.manager.u_2;
import com.umeng.analytics.MobclickAgent;

import app.dispatch.ViewClickListener;
import app.imaging.support.ActivityTracker;
import app.imaging.support.DeviceUtils;
import app.imaging.support.ProgressSpinnerDialog;
import com.veldedor.launcher.LauncherApplication;
import app.store.ui.OptionDialog;
import app.store.ui.ThemeDownloadClickListener;
import app.store.ui.ThemeDownloadListener;
import ui.ThemeDownloadTask;

import ads.AdEventType;
import ads.AdHolder;

import navigation.ThemeNavigator;

import com.welrovan.theme.ThemeUtils;

import app.drawable.PlaceholderDrawable;

import pager.PreviewPagerAdapter;

import model.ThemeItem;

import java.util.ArrayList;
import java.util.HashMap;
import com.veldedor.launcher.R;

public class ThemeDownloadActivity extends AppCompatActivity implements View.OnClickListener, ThemeDownloadListener
{
    public static final int DEFAULT_VALUE;

    static
    {
        DEFAULT_VALUE = 0;
    }

    /**
     * Theme read from the intent in onCreate; its liked flag is overwritten there with the locally
     * stored state.
     */
    public ThemeItem themeData;
    /**
     * Despite the name, holds the stored like state from ThemeUtils.isLiked, which picks the liked
     * or unliked icon.
     */
    public boolean applied;

    public TextView nameView;
    public ImageView statusImage;
    /**
     * Only state 0 lets downloadTheme start a task; onCreate fills sizeMb from the zip size and
     * makes this activity the button's callback.
     */
    public DownLoadButton downloadButton;
    public LinearLayout applyLayout;

    public TextView countView;
    public TextView titleView;
    public int likeCount;
    public LinearLayout backLayout;

    public final ArrayList pageList;
    public LinearLayout bannerLayout;

    public ProgressSpinnerDialog dialog;

    /**
     * Self reference set in onCreate and passed when relaunching the store tabs.
     */
    public ThemeDownloadActivity activity;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls swallow exceptions, so a
     * failed registration does not stop the screen.
     */
    public u_2 unlockReceiver;
    /**
     * Read from the "back_to_store" extra, false when absent; when true, both back paths relaunch
     * the store tabs before leaving.
     */
    public boolean backToStore;

    public final Handler handler = new Handler();
    public boolean busy;
    /**
     * Always three slots; any slot past the chosen previews stays null.
     */
    public String[] previewUrls;

    public ThemeDownloadActivity()
    {
        this.pageList = new ArrayList();
        this.busy = false;
    }

    /**
     * The toast appears only if the progress dialog was showing, and an exception from dismiss is
     * swallowed so the toast still follows.
     */
    public final void showAppliedToast()
    {
        if (this.dialog != null && this.dialog.isShowing())
        {
            try
            {
                this.dialog.dismiss();
            }
            catch (Exception ex)
            {
            }
            Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
        }
    }

    public final void downloadTheme()
    {
        // Offline, only a toast is shown and no task starts.
        if (!DeviceUtils.isNetworkAvailable(this.getApplicationContext()))
        {
            Toast.makeText(this, R.string.network_unavailable_toast, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Any other button state makes the call do nothing.
            if (this.downloadButton.state == 0)
            {
                // The activity serves as both context and listener of the task; the thread pool
                // executor lets it run alongside other AsyncTasks instead of queuing on the serial
                // one.
                new ThemeDownloadTask(this, this.themeData.zipUrl,
                        this.themeData.downloadDir, this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The event is logged only when a download actually starts.
                MobclickThemeReceiver.logEvent(this.getApplicationContext(), "theme_click_download");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        ActivityTracker.init();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_theme_download);
        // The same value is passed as flags and mask, so only that window bit is set and the
        // others stay.
        this.getWindow().setFlags(67108864, 67108864);
        this.setRequestedOrientation(1);

        // Without network the screen is still built; the toast only warns, and pending handler
        // work is dropped.
        if (!DeviceUtils.isNetworkAvailable(this.getApplicationContext()))
        {
            this.handler.removeCallbacksAndMessages(null);
            Toast.makeText(this, R.string.network_unavailable_toast, Toast.LENGTH_SHORT).show();
        }
        activity = this;
        LinearLayout previewLayout = this.findViewById(R.id.theme_download_previews);
        ImageView backButton = this.findViewById(R.id.theme_download_back);
        titleView = this.findViewById(R.id.store_title);
        LinearLayout nameLayout = this.findViewById(R.id.theme_download_name_layout);
        nameView = this.findViewById(R.id.theme_name);
        statusImage = this.findViewById(R.id.like_status);
        countView = this.findViewById(R.id.theme_like_text);
        downloadButton = this.findViewById(R.id.download_button);
        backLayout = this.findViewById(R.id.back_layout);
        applyLayout = this.findViewById(R.id.theme_like);
        bannerLayout = this.findViewById(R.id.banner_layout);

        backToStore = getIntent().getBooleanExtra("back_to_store", false);

        themeData = (ThemeItem) this.getIntent().getSerializableExtra("theme_data");
        titleView.setText(themeData.name);
        nameView.setText(themeData.name);
        downloadButton.sizeMb = themeData.zipSize;

        // Preview choice: four previews [a, b, c, d] lose the second and give a, c, d; exactly
        // three [a, b, c] give a, c and a null slot; two [a, b] are kept as is with the third slot
        // null.
        int preCount = 3;
        previewUrls = new String[preCount];
        ArrayList previews = themeData.previews;
        // Copied so the removal below leaves themeData.previews untouched.
        ArrayList previewList = new ArrayList(previews);
        if (previewList.size() >= preCount)
        {
            previewList.remove(1);
        }
        for (int i = 0; i < preCount; ++i)
        {
            if (i < previewList.size())
            previewUrls[i] = (String)previewList.get(i);
        }

        likeCount = ThemeUtils.getLikeNum(this, themeData.likeCount, themeData.name);
        applied = ThemeUtils.isLiked(this, themeData.name);
        // The stored count is accepted only if it equals the server count or is one above it; for
        // example, server 10 with stored 12 or 9 is reset to 10 and saved back, while 11 is kept.
        if (likeCount - themeData.likeCount > 1 || likeCount - themeData.likeCount < 0)
        {
            likeCount = themeData.likeCount;
            ThemeUtils.setLikeNum(this, likeCount, themeData.name);
        }
        countView.setText(likeCount + "");
        themeData.liked = applied;
        statusImage.setImageResource(applied ? R.drawable.icon_liked : R.drawable.icon_like);

        applyLayout.setOnClickListener(new ViewClickListener(this, 24));

        int screenHeight = DeviceUtils.getScreenHeight(getResources());
        int statusHeight = DeviceUtils.getStatusBarHeight(this);
        int actionHeightPx = DeviceUtils.dpToPx(this, 74.0F);
        int backHeightPx = DeviceUtils.dpToPx(this, 43.0F);

        this.unlockReceiver = new u_2(this, 5);
        ViewPager pager = (ViewPager) findViewById(R.id.theme_download_pager);
        // Uses the system display metrics; ratio is height over width, about 2.17 for a 2340 by
        // 1080 screen.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int height = metrics.heightPixels;
        float ratio = (float) height / screenWidth;

        DeviceUtils.getScreenHeight(this.getResources());
        int statusHeight1 = DeviceUtils.getStatusBarHeight(this);
        int navigationHeight = DeviceUtils.dpToPx(this, 43.0F);
        int bottomNavHeight = DeviceUtils.dpToPx(this, 74.0F);
        int single_border = DeviceUtils.dpToPx(this, 41.0F);

        // the preview keeps a 720x1280 aspect inside the height left between the bars
        int realHeight = height;
        // Worked example at density 3 with a 72 px status bar and a 2340 px height: 2340 − 72 −
        // 129 − 222 − 123 leaves 1794 px for the preview.
        int realHeight1 = realHeight - statusHeight1 - navigationHeight;
        int realHeight2 = realHeight1;
        int realHeight3 = realHeight2 - bottomNavHeight - single_border;

        // With 1794 px, 1794 × 720 / 1280 truncates to 1009, then 14 dp (42 px) widens it to 1051
        // and 41 dp (123 px) raises the height to 1917.
        int previewwidth = (int)((float)realHeight3 * 720.0F / 1280.0F);
        int previewheight = realHeight3;
        previewwidth += DeviceUtils.dpToPx(this, 14.0F);
        previewheight += DeviceUtils.dpToPx(this, 41.0F);

        RelativeLayout.LayoutParams pagerLP =
                new RelativeLayout.LayoutParams(previewwidth, previewheight);
        // Equal side margins centre the pager; on a 1080 px wide screen with width 1051, each
        // margin is 14 px, and the margin goes negative if the preview is wider than the screen.
        int margin = (screenWidth - previewwidth) / 2;
        pagerLP.setMargins(margin, 0, margin, 0);
        pagerLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pager.setLayoutParams(pagerLP);

        // The same PlaceholderDrawable instance fills all three entries.
        PlaceholderDrawable phd = new PlaceholderDrawable(this);
        this.pageList.add(phd);
        this.pageList.add(phd);
        this.pageList.add(phd);

        // The adapter's fields are set directly instead of through a constructor, and bannerLayout
        // is assigned only after setAdapter.
        final PreviewPagerAdapter adapter = new PreviewPagerAdapter();
        adapter.viewMap = new HashMap<>();
        adapter.context = this;
        adapter.previewUrls = previewUrls;
        pager.setAdapter(adapter);
        adapter.bannerLayout = bannerLayout;
        // Screens with a ratio up to 1.8 (1920/1080 ≈ 1.78) get a 13 dp gap between pages; taller
        // ones get 10 dp.
        if (ratio <= 1.8f)
        {
            pager.setPageMargin((int) (13.0f * getResources().getDisplayMetrics().density));
        }
        else
        {
            pager.setPageMargin((int) (10.0f * getResources().getDisplayMetrics().density));
        }
        pager.setCurrentItem(0);

        try
        {
            // Registered as not exported, so other apps cannot deliver the unlock action to it;
            // any failure to register is swallowed.
            ContextCompat.registerReceiver(this,
                    this.unlockReceiver, new IntentFilter(getPackageName() + ".PRIME_THEME_UNLOCK_ACTION"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        catch (Exception ex)
        {
        }
        backLayout.setOnClickListener(this);
        downloadButton.callback = this;

        // The option dialog appears only when all of these hold: the user is not prime, the theme
        // is prime, the application is a LauncherApplication and an ad is available.
        if (!KKStoreTabHostActivity.isPrimeUser(getApplicationContext()) && themeData.prime)
        {
            Application app = this.getApplication();
            if (app != null && app instanceof LauncherApplication)
            {
                AdHolder adHolder = AdEventType.getInstance(this).getAd(this, true);
                if (adHolder != null)
                {
                    final OptionDialog optionDialog = new OptionDialog(ThemeDownloadActivity.this);
                    ThemeDownloadClickListener mClickListener = new ThemeDownloadClickListener(this, app, adHolder, optionDialog);
                    optionDialog.clickListener = mClickListener;
                    optionDialog.show();
                }
            }
        }

        // Both store events are logged on every creation.
        MobclickThemeReceiver.logEvent(getApplicationContext(), "theme_click_theme_to_detail");
        MobclickThemeReceiver.logEvent(getApplicationContext(), "theme_store_click_theme_item");
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.back_layout)
        {
            // With backToStore set, the store tabs are launched before finish; clicks on any other
            // view are ignored.
            if (backToStore)
            {
                KKStoreTabHostActivity.launch(null, activity, false, 0);
            }
            this.finish();
        }
    }

    @Override
    public final void onBackPressed()
    {
        // Mirrors the back button in onClick before the default back handling finishes the
        // activity.
        if (backToStore)
        {
            KKStoreTabHostActivity.launch(null, activity, false, 0);
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Unregistering is guarded because registration in onCreate may have failed silently.
        if (unlockReceiver != null)
        {
            try
            {
                unregisterReceiver(this.unlockReceiver);
            }
            catch (Exception ex)
            {

            }
        }

        // handler is final and set at construction, so this only drops callbacks still queued.
        if (this.handler != null)
        {
            this.handler.removeCallbacksAndMessages(null);
        }
        ThemeNavigator.release(this);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // The MobclickAgent pause and resume calls are paired across onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
