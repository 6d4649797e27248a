/*
 * Lets the user rename a launcher item and swap its icon, then reports the choice back by
 * broadcast. start() packs the item into intent extras, and onCreate unpacks them, shows the
 * current icon and title, and fills a four-column grid of icon choices. Picked images come back
 * through onActivityResult and go to loadIcon, which keeps a copy in a cache file and sets
 * currentBitmap and previewBitmap together. Apply reads the icon view, sends a package-scoped
 * "_editinfo_action" broadcast that reuses the extra keys start() wrote, and finishes; onDestroy
 * deletes the cache file.
 */
package com.welrovan.editlib;

import app.task.callbacks.Callback;
import app.task.callbacks.ClickRouter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.l_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.BitmapTrimmer;

import listeners.SwitchCheckListener;

import com.bumptech.glide.d;
import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.Launcher;

import prefs.IconPickerState;
import prefs.PrefsHelper;

import iconedit.DrawerToggleListener;
import iconedit.IconSpanSizeLookup;
import com.veldedor.launcher.Folder$4;
import iconedit.IconAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.flags.DeviceFlags;

import lists.ListUtils;

public class EditInfoActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {
    public Button cancelButton;
    public Button applyButton;

    public ImageView iconView;
    public EditText titleEdit;
    public CheckBox drawerCheckBox, resetCheckBox;
    public RecyclerView recyclerView;
    public IconAdapter iconAdapter;

    /**
     * Fetched in onCreate and used by both the editor-action and focus callbacks to hide or toggle
     * the soft keyboard.
     */
    public InputMethodManager inputMethodManager;

    /**
     * Copied from the launcher_state extra; together with isShortcut it decides whether the drawer
     * checkbox is offered at all.
     */
    public boolean launcherState = false;
    /**
     * Sent back as isApplyInDrawer; onCreate sets it true only in the case where it shows the
     * drawer checkbox.
     */
    public boolean applyInDrawer = false;
    /**
     * Decides in onClick whether the original bitmap or the icon on screen is sent.
     */
    public boolean isReset = false;
    /**
     * Cleared each time a newly loaded icon replaces the preview.
     */
    public boolean iconChanged = false;
    /**
     * Selects the shorter icon list in onCreate; start() always passes false for it.
     */
    public boolean isRegularColor = false;
    public boolean isShortcut;

    /**
     * Starts as the icon_bitmap extra and is replaced by every successful load, with previewBitmap
     * set to the same instance.
     */
    public Bitmap currentBitmap;
    public Bitmap previewBitmap;
    /**
     * Sent back on reset when no customised icon is stored; onCreate reads its density without a
     * null check, so the origin_bitmap extra must be present.
     */
    public Bitmap originBitmap;
    public Bitmap tempBitmap;
    public ComponentName componentName;
    /**
     * Holds -1 when the icon_id extra is missing and is echoed back unchanged on apply.
     */
    public long iconId;
    /**
     * Cache-file path shared by loadIcon and onDestroy; it is null until onCreate sets it.
     */
    public String tempPath;

    public Toolbar toolbar;
    /**
     * Static, so once getChangeIconPath resolves it, every later call and every later instance
     * reuses the same value.
     */
    public static String externalDir;
    /**
     * Consulted by getChangeIconPath only while externalDir is still empty.
     */
    public static Context appContext;

    /**
     * Owned by this activity; onCreate fills its items list before the adapter is constructed.
     */
    public final IconPickerState iconPickerState;

    /**
     * Installed in onCreate as the title field's text-selection action mode callback.
     */
    public final Folder$4 selectionCallback = new Folder$4();

    /**
     * Loaded by onActivityResult when request 16 returns a result code other than -1; null means
     * there is nothing to load.
     */
    public Uri pendingUri = null;

    /**
     * The picker starts with no selection (position -1), an empty item list and mode 1.
     */
    public EditInfoActivity() {
        IconPickerState state = new IconPickerState();
        state.activity = this;
        state.selectedPosition = -1;
        state.items = new ArrayList<>();
        state.mode = 1;
        iconPickerState = state;
    }

    /**
     * Builds the path of the hidden .changeicon directory under the app's external files
     * directory, falling back to the shared external storage root when that directory is
     * unavailable. The lookup only runs while externalDir is empty and appContext is set, so the
     * first resolved value sticks; for example a files directory of /storage/x/files yields
     * /storage/x/files/.changeicon.
     */
    public static String getChangeIconPath() {
        StringBuilder stringBuilder = new StringBuilder();
        if (TextUtils.isEmpty(externalDir)) {
            if (appContext != null) {
                File oDir = appContext.getExternalFilesDir(null);
                if (oDir == null) {
                    oDir = Environment.getExternalStorageDirectory();
                    if (oDir != null) {
                        externalDir = oDir.getPath();
                    }
                } else {
                    externalDir = oDir.getPath();
                }
            }
        }
        stringBuilder.append("" + externalDir);
        stringBuilder.append("/.changeicon");
        return stringBuilder.toString();
    }

    /**
     * Assigned at the end of onCreate, so it is null before creation finishes.
     */
    public ActivityResultLauncher pickMediaLauncher;

    public final int[] colors = new int[]{-8223502, -10968978, -5719222, -25342, -2664618, -2659506, -8953887, -12954431, -10968978, -8223502, -10968978};
    /**
     * Launches the editor from the launcher with the item's id, title, current and original
     * bitmaps, component and flags as extras, the bitmaps travelling inside the intent parcel. The
     * icon_resource extra is always null and is_regular_color always false, so an editor started
     * here always builds the longer icon list.
     */
    public static void start(Launcher launcher, long id, String title, Bitmap bitmap, Bitmap originBitmap, ComponentName componentName, boolean isLauncher, boolean isShortcut) {
        Intent intent = new Intent(launcher, EditInfoActivity.class);
        intent.putExtra("icon_id", id);
        intent.putExtra("icon_title", title);
        intent.putExtra("icon_bitmap", bitmap);
        intent.putExtra("origin_bitmap", originBitmap);
        Intent.ShortcutIconResource iconResource = null;
        intent.putExtra("icon_resource", (Parcelable) iconResource);

        intent.putExtra("component_name", componentName);
        intent.putExtra("launcher_state", isLauncher);
        intent.putExtra("is_shortcut", isShortcut);

        intent.putExtra("is_regular_color", false);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.startActivity(intent);
    }
    /**
     * Resolves a new icon from one of three sources and, on success, shows it and makes it both
     * the current and preview bitmap; on failure it shows a toast and leaves the previous icon in
     * place. A non-null bitmapCache wins and is saved as PNG to tempPath; otherwise a non-null uri
     * is copied into tempPath, decoded and fitted to the icon size; with neither, the PNG last
     * saved at tempPath is decoded again.
     */
    public final void loadIcon(Uri uri, Bitmap bitmapCache) {
        if (bitmapCache != null) {
            try {
                File storePath = new File(tempPath);
                if (storePath.exists()) {
                    storePath.delete();
                }
                storePath.createNewFile();
                try (FileOutputStream out = new FileOutputStream(storePath)) {
                    bitmapCache.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception ignored) {
                }
            } catch (Exception e) {
                // Failing to create the file drops the bitmap and ends in the failure toast, while
                // a failed compress alone is ignored and the bitmap is still shown.
                bitmapCache = null;
            }
        } else if (uri != null) {
            // Target edge in pixels, used both for the square crop and for the downsampled
            // fallback.
            int defaults_width = (int) getResources().getDimension(R.dimen.edit_info_picked_icon_size);
            try {
                File storePath = new File(tempPath);
                if (storePath.exists()) {
                    storePath.delete();
                }
                storePath.createNewFile();

                if (bitmapCache == null) {
                    // copy the picked image into the temp file, then decode it
                    try (InputStream input = getContentResolver().openInputStream(uri);
                         OutputStream output = new FileOutputStream(storePath)) {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = input.read(buffer)) > 0) {
                            output.write(buffer, 0, read);
                        }
                        output.flush();
                        output.close();
                    }
                    // The local copy is decoded by path; if decoding yields null, the width call
                    // throws, the exception is only printed, and bitmapCache stays null so the
                    // fallback below runs.
                    bitmapCache = BitmapFactory.decodeFile(tempPath);
                    try {
                        int width = bitmapCache.getWidth();
                        int height = bitmapCache.getHeight();
                        float size = defaults_width;
                        // Taking the larger ratio makes the scaled image cover the whole square:
                        // with a 192 px target and a 400x300 photo, scale = max(0.48, 0.64) =
                        // 0.64, the image becomes 256x192, and the translation (-32, 0) trims 32
                        // px from each side.
                        float scale = Math.max(size * 1.0F / width, size * 1.0F / height);
                        // scale to cover a square of the icon size, centered
                        if (scale != 1.0F) {
                            // Reached unless the ratio is exactly 1, in which case the decoded
                            // bitmap is kept as is, even if one side is longer than the target.
                            Matrix matrix = new Matrix();
                            matrix.setScale(scale, scale);
                            matrix.postTranslate(-((width * scale - size) / 2.0F), -((height * scale - size) / 2.0F));
                            Bitmap cropped = Bitmap.createBitmap(defaults_width, defaults_width, Bitmap.Config.ARGB_8888);
                            // Copies the source density so the crop reports the same density as
                            // the decoded image.
                            cropped.setDensity(bitmapCache.getDensity());
                            new Canvas(cropped).drawBitmap(bitmapCache, matrix, null);
                            bitmapCache = cropped;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        bitmapCache.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(storePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmapCache = null;
            }
            // Fallback when the copy or decode above left nothing: decode straight from the uri's
            // path with downsampling.
            if (bitmapCache == null) {
                try {
                    final String path = uri.getPath();
                    int cropWidth = defaults_width;

                    //先压缩图片 防止bitmap过大
                    BitmapFactory.Options opt = new BitmapFactory.Options(); //getbounds
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opt);
                    // Each side is divided by the target and rounded, and the larger quotient
                    // becomes inSampleSize; a 1000x600 image with a 192 px target gives c1 =
                    // (int)(5.21 + 0.5) = 5 and c2 = (int)(3.13 + 0.5) = 3, so c = 5, while images
                    // smaller than the target give 0, raised to 1.
                    int c1 = (int) (opt.outWidth / (cropWidth * 1.0) + 0.5);
                    int c2 = (int) (opt.outHeight / (cropWidth * 1.0) + 0.5);
                    int c = c1 > c2 ? c1 : c2;
                    if (c < 1) {
                        c = 1;
                    }
                    opt.inJustDecodeBounds = false;
                    Bitmap bmp = null;
                    try {
                        opt.inSampleSize = c;
                        bmp = BitmapFactory.decodeFile(path, opt);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        bmp = null;
                    } catch (Exception e) {
                        bmp = null;
                    }
                    bitmapCache = bmp;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bitmapCache != null) {
                // Only bitmaps reached through the uri branch go through DeviceFlags.toIconBitmap;
                // a supplied bitmap or a re-decoded cache file is shown unchanged.
                bitmapCache = DeviceFlags.toIconBitmap(new BitmapDrawable(bitmapCache), this);
            }
        } else {
            try {
                // Reached when neither a bitmap nor a uri is passed, such as a request 16 result
                // whose intent has no data and no bitmap extra; it reuses whatever PNG an earlier
                // load left at tempPath.
                bitmapCache = BitmapFactory.decodeFile(tempPath);
            } catch (OutOfMemoryError e) {
                bitmapCache = null;
            } catch (Exception e) {
                bitmapCache = null;
            }
        }
        if (bitmapCache == null) {
            Toast.makeText(this, R.string.edit_info_load_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields take the same instance, and the reset checkbox is unchecked so it does not
        // stay ticked over the newly loaded icon.
        currentBitmap = bitmapCache;
        previewBitmap = bitmapCache;
        iconView.setImageBitmap(bitmapCache);
        iconChanged = false;
        if (resetCheckBox.isChecked()) {
            resetCheckBox.setChecked(false);
        }
    }

    /**
     * Dispatches returning results by request code: 16 is an image pick, 17 carries an encoded
     * icon in the package_icon extra. Only result code -1 is treated as delivering data; for
     * request 16 with any other code, a pendingUri set earlier is still loaded. super is called
     * last in every case.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        Bitmap bitmapCache = null;
        if (resultCode == -1) {
            if (requestCode == 16) {
                if (intent != null) {
                    final Uri uri = intent.getData();
                    try {
                        // A result without extras carries no bitmap, so only the uri is loaded.
                        final Bundle extras = intent.getExtras();
                        final Object object = extras != null ? extras.get("data") : null;
                        if (object instanceof Bitmap) {
                            // When the extra holds a bitmap, loadIcon takes its bitmap branch and
                            // the uri is ignored.
                            bitmapCache = (Bitmap) object;
                        }
                        loadIcon(uri, bitmapCache);
                    } catch (Exception e) {
                    }
                }
            } else if (requestCode == 17 && intent != null) {
                final byte[] byteArrayExtra = intent.getByteArrayExtra("package_icon");
                try {
                    // A missing extra makes the length read throw, the catch swallows it, and the
                    // old icon stays; unlike loadIcon, this path writes nothing to tempPath and
                    // does no resizing.
                    Bitmap imageFromByteArray = BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length);
                    currentBitmap = imageFromByteArray;
                    previewBitmap = imageFromByteArray;
                    iconView.setImageBitmap(imageFromByteArray);
                    iconChanged = false;
                    if (resetCheckBox.isChecked()) {
                        resetCheckBox.setChecked(false);
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 16 && pendingUri != null) {
            try {
                final Uri uri = pendingUri;
                loadIcon(uri, bitmapCache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Cancel just finishes; apply sends the trimmed title and an icon by broadcast and then
     * finishes; any other view id does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        if (id != R.id.cancel_btn) {
            if (id == R.id.apply_btn) {
                intent = new Intent();
                intent.putExtra("icon_id", iconId);
                intent.putExtra("icon_title", titleEdit.getText().toString().trim());
                // On reset, the original bitmap is sent unless the item has a component with a
                // stored change_icon entry under its original resource name, in which case the
                // icon currently on screen is sent.
                if (isReset) {
                    if (componentName == null) {
                        intent.putExtra("icon_bitmap", originBitmap);
                    } else {
                        Callback callback = Callback.getInstance(this);
                        String packageName = componentName.getPackageName();
                        String className = componentName.getClassName();
                        if (PrefsHelper.getInstance((Context) callback.target).getString("change_icon", Callback.originalResourceName(packageName, className), null) == null) {
                            intent.putExtra("icon_bitmap", originBitmap);
                        } else {
                            // Only a BitmapDrawable or a StateListDrawable yields a bitmap; any
                            // other drawable sends a null icon, and the non-reset branch repeats
                            // this extraction.
                            Drawable drawable = iconView.getDrawable();
                            Object current = drawable;
                            if (drawable instanceof BitmapDrawable) {
                                current = ((BitmapDrawable) drawable).getBitmap();
                            } else if (drawable instanceof StateListDrawable) {
                                current = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                            } else {
                                current = null;
                            }
                            // Bitmaps wider or taller than 400 px are re-rendered through
                            // DeviceFlags.toIconBitmap: 512x512 is converted, while 192x192 is
                            // sent as is.
                            if (current != null && ((Bitmap) current).getWidth() > 400 || (current != null && ((Bitmap) current).getHeight() > 400)) {
                                current = DeviceFlags.toIconBitmap(new BitmapDrawable((Bitmap) current), this);
                            }
                            intent.putExtra("icon_bitmap", (Parcelable) current);
                        }
                    }
                } else {
                    // Without a reset the on-screen icon is sent, with the same extraction and 400
                    // px rule as above.
                    Drawable drawable = iconView.getDrawable();
                    Object current = drawable;
                    if (drawable instanceof BitmapDrawable) {
                        current = ((BitmapDrawable) drawable).getBitmap();
                    } else if (drawable instanceof StateListDrawable) {
                        current = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                    } else {
                        current = null;
                    }
                    if (current != null && ((Bitmap) current).getWidth() > 400 || (current != null && ((Bitmap) current).getHeight() > 400)) {
                        current = DeviceFlags.toIconBitmap(new BitmapDrawable((Bitmap) current), this);
                    }
                    intent.putExtra("icon_bitmap", (Parcelable) current);
                }
                intent.putExtra("component_name", componentName);
                intent.putExtra("isApplyInDrawer", applyInDrawer);
                intent.putExtra("isReset", isReset);
                intent.putExtra("is_shortcut", isShortcut);
                // The action together with setPackage limits delivery to receivers in this app
                // that listen for _editinfo_action.
                intent.setAction("_editinfo_action");
                intent.setPackage(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(intent);
                finish();
            }
        } else finish();
    }
    /**
     * Window setup runs before setContentView, all views are bound before the extras fill them,
     * and iconPickerState.items is filled before IconAdapter is created from this activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        DeviceFlags.configureWindow(window);
        DeviceFlags.applyWindowTheme(window);
        d.getIconShape(this);
        setContentView(R.layout.activity_edit_info);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.edit_info_title);
        titleEdit = findViewById(R.id.title);
        iconView = findViewById(R.id.icon);
        cancelButton = findViewById(R.id.cancel_btn);
        applyButton = findViewById(R.id.apply_btn);
        drawerCheckBox = findViewById(R.id.drawer_cb);
        resetCheckBox = findViewById(R.id.reset_cb);
        recyclerView = findViewById(R.id.apps_list);
        // Four icon columns, with IconSpanSizeLookup deciding how many of them each item spans.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new IconSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        iconId = intent.getLongExtra("icon_id", -1L);
        currentBitmap = (Bitmap) intent.getParcelableExtra("icon_bitmap");
        originBitmap = (Bitmap) intent.getParcelableExtra("origin_bitmap");
        String title = intent.getStringExtra("icon_title");
        componentName = (ComponentName) intent.getParcelableExtra("component_name");
        int defaultDensity = BitmapTrimmer.defaultDensity;
        // Dereferences originBitmap, so onCreate throws if the origin_bitmap extra is absent.
        originBitmap.getDensity();
        int density = originBitmap.getDensity();
        new BitmapTrimmer(this, density);

        launcherState = intent.getBooleanExtra("launcher_state", false);
        Intent.ShortcutIconResource shortcutIconResource = intent.getParcelableExtra("icon_resource");
        isShortcut = intent.getBooleanExtra("is_shortcut", false);

        isRegularColor = intent.getBooleanExtra("is_regular_color", false);
        // the picked photo is copied here before it is decoded (loadIcon); onDestroy deletes it
        tempPath = new File(getCacheDir(), "edit_info_icon.png").getPath();

        // The preview starts as the incoming icon; later loads and results replace both fields
        // together.
        previewBitmap = currentBitmap;

        iconView.setImageBitmap(previewBitmap);

        titleEdit.setText(title);
        // The drawer option is offered only for non-shortcut items opened with launcher_state set;
        // otherwise it is hidden and the reset checkbox's right margin is set to 0.
        if (launcherState && !isShortcut) {
            applyInDrawer = true;
            drawerCheckBox.setVisibility(View.VISIBLE);
            drawerCheckBox.setChecked(true);
        } else {
            drawerCheckBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.rightMargin = 0;
            resetCheckBox.setLayoutParams(layoutParams3);
        }
        // The list opens with the photo-picker tile and choices 1 and 2; what follows depends on
        // isRegularColor.
        ArrayList<Integer> iconList = new ArrayList<Integer>();
        iconList.add(R.drawable.edit_icon_pick_photo);
        iconList.add(R.drawable.edit_icon_choice_1);
        iconList.add(R.drawable.edit_icon_choice_2);
        if (isRegularColor) {
            ListUtils.addItems(R.drawable.edit_icon_choice_36, R.drawable.edit_icon_choice_14, R.drawable.edit_icon_choice_12, 2131233481, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_11, R.drawable.edit_icon_choice_30, R.drawable.edit_icon_choice_15, R.drawable.edit_icon_choice_25, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_39, 2131233475, 2131233476, 2131233477, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_34, R.drawable.edit_icon_choice_31, R.drawable.edit_icon_choice_32, 2131233489, iconList);
            ListUtils.addItems(2131233490, R.drawable.edit_icon_choice_33, 2131233492, R.drawable.edit_icon_choice_40, iconList);
        } else {
            ListUtils.addItems(R.drawable.edit_icon_choice_3, R.drawable.edit_icon_choice_14, R.drawable.edit_icon_choice_25, R.drawable.edit_icon_choice_36, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_37, R.drawable.edit_icon_choice_38, R.drawable.edit_icon_choice_39, R.drawable.edit_icon_choice_40, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_41, R.drawable.edit_icon_choice_4, R.drawable.edit_icon_choice_5, R.drawable.edit_icon_choice_6, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_7, R.drawable.edit_icon_choice_8, R.drawable.edit_icon_choice_9, R.drawable.edit_icon_choice_10, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_11, R.drawable.edit_icon_choice_12, R.drawable.edit_icon_choice_13, R.drawable.edit_icon_choice_15, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_16, R.drawable.edit_icon_choice_17, R.drawable.edit_icon_choice_18, R.drawable.edit_icon_choice_19, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_20, R.drawable.edit_icon_choice_21, R.drawable.edit_icon_choice_22, R.drawable.edit_icon_choice_23, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_24, R.drawable.edit_icon_choice_26, R.drawable.edit_icon_choice_27, R.drawable.edit_icon_choice_28, iconList);
            ListUtils.addItems(R.drawable.edit_icon_choice_29, R.drawable.edit_icon_choice_30, R.drawable.edit_icon_choice_31, R.drawable.edit_icon_choice_32, iconList);
            iconList.add(R.drawable.edit_icon_choice_33);
            iconList.add(R.drawable.edit_icon_choice_34);
            iconList.add(R.drawable.edit_icon_choice_35);
            // For one package name, choice 11 is taken out of its place and reinserted at index 5;
            // remove with Integer.valueOf drops that value, not the element at that index.
            if ("com.welrovan.android13".equals(getPackageName())) {
                iconList.remove(Integer.valueOf(R.drawable.edit_icon_choice_11));
                iconList.add(5, R.drawable.edit_icon_choice_11);
            }
        }
        // The picker state's list is cleared and refilled in place rather than replaced, so any
        // holder of the same list sees the new items.
        ArrayList<Integer> theList = (ArrayList<Integer>) iconPickerState.items;
        theList.clear();
        theList.addAll(iconList);
        iconAdapter = new IconAdapter(this);
        recyclerView.setAdapter(iconAdapter);
        toolbar.setNavigationOnClickListener(new ClickRouter(this, 13));
        drawerCheckBox.setOnCheckedChangeListener(new DrawerToggleListener(this));
        cancelButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        resetCheckBox.setOnCheckedChangeListener(new SwitchCheckListener(this, 1));
        titleEdit.setOnFocusChangeListener(this);
        // Selecting all on focus lets the first keystroke replace the whole title.
        titleEdit.setSelectAllOnFocus(true);
        titleEdit.setOnEditorActionListener(this);
        titleEdit.setCustomSelectionActionModeCallback(selectionCallback);
        titleEdit.setInputType(titleEdit.getInputType() | 0x00082000);
        titleEdit.setFocusableInTouchMode(true);
        ActivityResultContracts.PickVisualMedia pickVisualMedia = new ActivityResultContracts.PickVisualMedia();
        // Picker results go to l_2 with code 9; registration has to happen before the activity
        // reaches STARTED, which running it here during creation satisfies.
        this.pickMediaLauncher = this.registerForActivityResult(pickVisualMedia, new l_2(this, 9));
    }

    /**
     * Handles only editor action 6 by hiding the soft keyboard and consuming the event; any other
     * action returns false so default handling runs.
     */
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != 6) {
            return false;
        }
        inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        return true;
    }

    /**
     * Deletes the PNG that loadIcon leaves in the cache; a failed delete is ignored, and the next
     * load deletes and recreates the file anyway.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(tempPath)) {
            File storePath = new File(tempPath);
            if (storePath.exists()) {
                try {
                    storePath.delete();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Toggles the soft keyboard when the title gains focus; losing focus does nothing.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            inputMethodManager.toggleSoftInput(0, 2);
        }
    }

    /**
     * Forwards the pause to MobclickAgent after the framework's own handling.
     */
    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Forwards the resume to MobclickAgent after the framework's own handling.
     */
    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
