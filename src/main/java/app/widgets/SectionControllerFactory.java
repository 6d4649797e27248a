/*
 * Combines two jobs: static helpers that locate native libraries inside the app's installed APK
 * files, and factory hooks for the picker. getApkPaths yields the base APK and then any split
 * APKs. findLibraryInApk and listAbis open each path as a zip and match entries of the form
 * lib/<abi>/<name>, closing the archives they do not hand back. createSectionControllers builds
 * the ordered list of customization sections and adds icon decorator sections only when a resource
 * flag allows. initialize feeds a ByteBuffer to a MediaMetadataRetriever, and the other interface
 * callbacks do nothing.
 */
package app.widgets;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.decorator.picker.IconDecoratorStore;
import app.decorator.picker.ListLoader;
import app.decorator.picker.OptionsFetchedListener;
import app.iconback.IconBackRepository;
import app.iconback.IconBackSectionPresenter;
import iconmask.IconMaskLoader;
import iconmask.ProviderContract;
import iconmask.IconMaskRepository;
import app.iconshape.IconShapePresenter;
import app.iconshape.IconShapeStore;
import app.media.ByteBufferDataSource;
import app.media.DecodeListener;
import app.media.WidgetUpdater;
import sections.GridSectionController;
import app.grid.GridOptionsManager;
import app.picker2.CacheViewModel;
import app.picker2.LiveDataViewModel;
import app.picker2.Registry;
import app.picker2.SectionNavigator;
import app.picker2.Selectable;
import app.picker2.WallpaperPickerState;
import app.picker2.WallpaperPickerViewModel;
import app.pool.Resetter;
import cache.BitmapPool;
import core.PickerSetup;
import app.task.CallbackAdapter;
import callback.ResultCallback;

import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.mode.DarkModeSectionController;
import com.android.wallpaper.model.WallpaperSectionController;
import com.bumptech.glide.manager.o_2;
import com.veldedor.launcher.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class SectionControllerFactory implements Resetter, o_2, DecodeListener, WidgetUpdater, ResultCallback, com.android.wallpaper.module.e_2 {
    /**
     * Closes a non-null argument and swallows any IOException, so cleanup inside a loop never
     * aborts that loop.
     */
    public static void closeQuietly(Closeable closeable) {

        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns a kind-0 TaskDispatcher whose primary is the matching ZipEntry and whose secondary
     * is the still-open ZipFile, so the caller must close the archive; returns null if no APK
     * holds the library under any given ABI. APKs are searched in getApkPaths order and, within
     * each APK, ABIs in array order, so the first listed ABI that is present wins. Example: abis
     * {arm64-v8a, armeabi-v7a} with libraryName libfoo.so looks first for lib/arm64-v8a/libfoo.so
     * in the base APK.
     */
    public static TaskDispatcher findLibraryInApk(Context context, String[] abis, String libraryName, ImageUtils imageUtils) {
        ZipFile zipFile;
        String[] apkPaths = getApkPaths(context);
        for (String apkPath : apkPaths) {
            // Opening the APK is retried up to five times.
            int tries = 0;
            while (true) {
                // i2 is the try count after this attempt; five failed opens leave zipFile null,
                // and that APK is skipped.
                int i2 = tries + 1;
                if (tries >= 5) {
                    zipFile = null;
                    break;
                }
                try {
                    // Mode 1 is ZipFile.OPEN_READ.
                    zipFile = new ZipFile(new File(apkPath), 1);
                    break;
                } catch (IOException e) {

                    tries = i2;
                }
            }
            if (zipFile != null) {
                // Each pass checks every ABI; after five passes without a match the archive is
                // closed and the next APK is tried.
                int attempts = 0;
                while (true) {
                    int i = attempts + 1;
                    if (attempts >= 5) {
                        try {
                            // Closed only on the miss path; a failure to close is ignored and the
                            // search still moves on.
                            zipFile.close();
                            break;
                        } catch (IOException e) {
                            break;
                        }
                    }
                    for (String abi : abis) {
                        String format = "lib" + File.separatorChar + abi + File.separatorChar + libraryName;
                        // ImageUtils.i is static, so the instance is only dereferenced here, which
                        // throws NullPointerException if imageUtils is null.
                        imageUtils.getClass();
                        ImageUtils.i("Looking for %s in APK %s...", new Object[]{format, apkPath});
                        ZipEntry zipEntry = zipFile.getEntry(format);
                        if (zipEntry != null) {
                            TaskDispatcher dispatcher = new TaskDispatcher(0);
                            dispatcher.secondary = zipFile;
                            dispatcher.primary = zipEntry;
                            return dispatcher;
                        }
                    }
                    attempts = i;
                }
            }
        }
        return null;
    }

    /**
     * Collects, across all APK paths, the names of the ABI directories that contain libraryName.
     * The regex captures the single path segment between lib/ and /libraryName, so
     * lib/x86_64/libfoo.so yields x86_64, while a nested lib/a/b/libfoo.so does not match. APKs
     * that fail to open are skipped. Duplicates across splits collapse in the HashSet, the array
     * order is unspecified, and an empty array means no match.
     */
    public static String[] listAbis(Context context, String libraryName) {
        Pattern compile = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libraryName);
        String[] apkPaths = getApkPaths(context);
        HashSet hashSet = new HashSet();
        for (String apkPath : apkPaths) {
            ZipFile zipFile2;
            try {
                zipFile2 = new ZipFile(new File(apkPath), 1);
            } catch (IOException e) {
                zipFile2 = null;
            }
            if (zipFile2 != null) {
                Enumeration<? extends ZipEntry> entries = zipFile2.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = compile.matcher(entries.nextElement().getName());
                    if (matcher.matches()) {
                        hashSet.add(matcher.group(1));
                    }
                }
                // Closed after the full entry scan, so each archive opened here is released.
                closeQuietly(zipFile2);
            }
        }
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }

    /**
     * The base APK path always comes first, and split APK paths follow in their ApplicationInfo
     * order. Example: two splits give a three-element array.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] paths = new String[(splitSourceDirs.length + 1)];
        paths[0] = applicationInfo.sourceDir;
        System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
        return paths;
    }

    /**
     * Does nothing with the object; the class has no state to reset.
     */
    @Override
    public void reset(Object obj) {

    }

    @Override
    public void b() {

    }

    @Override
    public void onDecodeComplete(Bitmap bitmap, BitmapPool bitmapPool) {

    }

    /**
     * Sections appear in the returned list in the order they are added: wallpaper, optional
     * wallpaper state, color, dark mode, grid, icon shape, then the three icon decorator sections
     * when enabled. Each call builds new controller objects. The stores and repositories they use
     * come from getInstance calls or from a cached static instance.
     */
    @Override
    public ArrayList createSectionControllers(FragmentActivity fragmentActivity, LifecycleOwner lifecycleOwner, WallpaperPickerViewModel wallpaperPickerViewModel, LiveDataViewModel liveDataViewModel, CacheViewModel cacheViewModel, Registry registry, Selectable selectable, SectionNavigator sectionNavigator, Bundle bundle) {
        ArrayList arrayList = new ArrayList();
        WallpaperSectionController wallpaperController = new WallpaperSectionController(fragmentActivity, lifecycleOwner, registry, wallpaperPickerViewModel, liveDataViewModel, sectionNavigator, selectable, bundle);
        arrayList.add(wallpaperController);
        if (fragmentActivity.getResources().getBoolean(R.bool.config_show_wallpaper_state)) {
            // Receives the wallpaper controller added above, so both sections refer to one
            // instance.
            arrayList.add(new WallpaperPickerState(fragmentActivity, lifecycleOwner, wallpaperPickerViewModel, liveDataViewModel, sectionNavigator, wallpaperController));
        }
        PickerSetup.init(fragmentActivity);
        arrayList.add(new ColorSectionController(fragmentActivity, wallpaperPickerViewModel, liveDataViewModel, lifecycleOwner, bundle));
        arrayList.add(new DarkModeSectionController(fragmentActivity, lifecycleOwner.getLifecycle()));
        GridOptionsManager optionsStore = GridOptionsManager.getInstance(fragmentActivity);
        arrayList.add(new GridSectionController(optionsStore, sectionNavigator));
        IconShapeStore iconShapeStore = IconShapeStore.getInstance(fragmentActivity);
        arrayList.add(new IconShapePresenter(iconShapeStore, liveDataViewModel));
        // When this flag is false, the list ends with the icon shape section.
        if (fragmentActivity.getResources().getBoolean(R.bool.config_icon_decorator_enabled)) {
            IconDecoratorStore iconDecoratorStore = IconDecoratorStore.getInstance(fragmentActivity);
            // ListLoader is filled field by field, and optionsListener is set last with the loader
            // itself, so the listener is built after the other fields are in place.
            ListLoader listLoader = new ListLoader();
            listLoader.allOptions = new ArrayList<>();
            listLoader.selectedOptions = new ArrayList<>();
            listLoader.store = iconDecoratorStore;
            listLoader.activity = fragmentActivity;
            listLoader.context = fragmentActivity.getApplicationContext();
            listLoader.optionsSource = liveDataViewModel;
            listLoader.stateSource = cacheViewModel;
            listLoader.lifecycleOwner = lifecycleOwner;
            listLoader.optionsListener = new OptionsFetchedListener(listLoader);
            arrayList.add(listLoader);
            IconBackRepository instance = IconBackRepository.getInstance(fragmentActivity);
            IconBackSectionPresenter iconBackPresenter = new IconBackSectionPresenter();
            iconBackPresenter.allOptions = new ArrayList<>();
            iconBackPresenter.selectedOptions = new ArrayList<>();
            iconBackPresenter.itemsPerPage = 2;
            iconBackPresenter.repository = instance;
            iconBackPresenter.activity = fragmentActivity;
            iconBackPresenter.context = fragmentActivity.getApplicationContext();
            iconBackPresenter.stateHolder = liveDataViewModel;
            iconBackPresenter.viewModel = cacheViewModel;
            iconBackPresenter.lifecycleOwner = lifecycleOwner;
            // Replaces the items per page of 2 set above.
            iconBackPresenter.itemsPerPage = fragmentActivity.getResources().getInteger(R.integer.icon_shape_rows);
            iconBackPresenter.optionHelper = new CallbackAdapter(iconBackPresenter, 20);
            arrayList.add(iconBackPresenter);
            IconBackRepository maskBackRepository = IconBackRepository.getInstance(fragmentActivity);
            // Builds the mask repository only on first use and keeps it in a static field, so
            // later calls reuse the same repository.
            if (IconMaskRepository.instance == null) {
                Context applicationContext = fragmentActivity.getApplicationContext();
                applicationContext.getString(R.string.authority);
                ProviderContract iconMaskProvider = new ProviderContract(applicationContext, 0);
                IconMaskRepository.instance = new IconMaskRepository(iconMaskProvider);
            }
            IconMaskRepository iconMaskRepository = IconMaskRepository.instance;
            arrayList.add(new IconMaskLoader(fragmentActivity, maskBackRepository, iconMaskRepository, liveDataViewModel));
        }
        return arrayList;
    }

    @Override
    public void g() {

    }

    @Override
    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource((ByteBuffer) obj));
    }

    @Override
    public void onSuccess() {

    }
}
