package app.customization.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.slice.widget.SliceView;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.ConfirmClickListener;
import com.android.wallpaper.module.WallpaperApplier;
import com.android.wallpaper.module.WallpaperModuleImpl;
import com.android.wallpaper.module.WallpaperUtils2;
import com.android.wallpaper.module.h0_2;
import com.bumptech.glide.request.RequestOptions;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.android.wallpaper.widget.BottomActionBar;
import com.android.wallpaper.widget.LockScreenPreviewer;
import com.google.android.material.tabs.TabLayout;

import com.veldedor.launcher.R;

import app.asset.Asset;
import app.loader.AssetLoader;
import app.shape.preview.ShapeClickListener2;
import app.task.callbacks.ClickRouter;
import app.theme.listeners.BottomAction;
import preview.PreviewHolder;

/**
 * Full-screen preview of one wallpaper, with a bottom action bar. A wallpaper with settings shows
 * them as a slice (SliceSection binds {@link #sliceView} to {@link #sliceData}); one that can be
 * deleted confirms it in a dialog whose positive button starts {@link #serviceIntent}. The bar's Set asks
 * where the wallpaper goes ({@link #dialogHelper}) and sets it there; its Info shows the wallpaper's details.
 */
public class PreviewFragment extends ThemeController implements ConfirmationListener, ConfirmClickListener {
    /** Read by the listeners only to make sure this class is initialised. */
    public static int INIT_MARKER;

    /** Posts work from background callbacks back to the main thread. */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** The preview's content; hidden from accessibility while the bottom sheet covers it. */
    public View contentView;
    /** The wallpaper's settings slice, or null when it has none. */
    public LiveData<Object> sliceData;
    /** The view that shows {@link #sliceData} while it is bound. */
    public SliceView sliceView;
    /** The bottom action bar that the preview's actions report to. */
    public BottomActionBar settingsManager;
    /** The service intent that deletes the wallpaper, or null when it can't be deleted. */
    public Intent serviceIntent;
    /** Shows the Set dialog (home, lock or both), which reports the choice to this preview. */
    public WallpaperApplier dialogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (wallpaperInfo == null) {
            wallpaperInfo = requireArguments().getParcelable("wallpaper");
        }
        WallpaperModuleImpl module = (WallpaperModuleImpl) WallpaperUtils2.getInstance();
        dialogHelper = new WallpaperApplier(module.getWallpaperSetter(requireContext()),
                module.getPreferences(requireContext()), null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_preview, container, false);
        contentView = view.findViewById(R.id.wallpaper_preview_container);
        return view;
    }

    /** The tabs above the preview show the wallpaper as the home screen or under the lock screen. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup lockScreenContainer = view.findViewById(R.id.lock_screen_preview_container);
        new LockScreenPreviewer(getViewLifecycleOwner().getLifecycle(), requireContext(), lockScreenContainer);
        TabLayout tabs = view.findViewById(R.id.preview_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.set_home_wallpaper));
        tabs.addTab(tabs.newTab().setText(R.string.set_lock_wallpaper));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                lockScreenContainer.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** The bar offers Info and Set. */
    @Override
    public void setupActionBar(BottomActionBar bottomActionBar) {
        super.setupActionBar(bottomActionBar);
        bottomActionBar.showActions(BottomAction.INFORMATION, BottomAction.APPLY);
        bottomActionBar.setActionClickListener(BottomAction.INFORMATION, new ClickRouter(this, 17));
        bottomActionBar.setActionClickListener(BottomAction.APPLY, new ShapeClickListener2(this, 4));
        bottomActionBar.setVisibility(View.VISIBLE);
    }

    /** The Set dialog's choice (0 home screen, 1 lock screen, 2 both): the wallpaper's image, decoded, is set there. */
    @Override
    public void onSelected(int destination) {
        Activity activity = requireActivity();
        Asset asset = wallpaperInfo.getAsset(activity.getApplicationContext());
        AssetLoader.load(activity, asset, new h0_2(dialogHelper, activity, wallpaperInfo, asset, destination, this));
    }

    @Override
    public void onDismissed(boolean result) {
    }

    /** The wallpaper is set: the preview ends. */
    @Override
    public void onSuccess() {
        updateState(true);
    }

    @Override
    public void onError(Throwable error) {
        updateState(false);
    }

    /** Ends the preview: the hosting screen finishes with RESULT_OK on success, else RESULT_CANCELED. */
    public void updateState(boolean success) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }

    /** The preview card whose image shows the wallpaper; null until the card is built. */
    public PreviewHolder previewHolder;
    /** The Glide options the preview image is drawn with. */
    public RequestOptions previewLoadOptions = new RequestOptions();

    /** The preview's colours: its background is the wallpaper's main colour, null until its colours are known. */
    public static final class ColorPalette {
        public final Integer backgroundColor;

        public ColorPalette(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }

    public ColorPalette colorPalette() {
        WallpaperColorWrap colors = wallpaperInfo == null || wallpaperInfo.colors == null ? null : wallpaperInfo.colors.colors;
        return new ColorPalette(colors == null ? null : colors.color);
    }
}
