package androidx.lifecycle;

import android.view.View;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tortadex.edit.EffectSettingsDialog;

/**
 * A job posted to a view or handler by several owners; kind picks it, a and b are its two objects. Kind 6
 * (EffectSettingsDialog, once its view is laid out): the sheet's behaviour becomes the dialog's, takes its state
 * callback and peeks at the view's full height. Kind 11: the icon decorator section's saved selection. Kind 20: a
 * wallpaper preview's picture. The other kinds' owners append their arms.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public b_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                EffectSettingsDialog dialog = (EffectSettingsDialog) a;
                View view = (View) b;
                BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
                dialog.behavior = behavior;
                behavior.addBottomSheetCallback(dialog.callbacks);
                behavior.setPeekHeight(view.getMeasuredHeight());
                break;
            }
            case 11: {
                // ListLoader's load of the saved decorations, as IconDecoratorStore writes them under
                // icon_decorator_name: they reach the section (b, its OptionsFetchedListener) on the main
                // thread, so a later Apply keeps them; none saved, or unreadable, leaves the selection.
                app.decorator.picker.IconDecoratorStore store = (app.decorator.picker.IconDecoratorStore) a;
                java.util.ArrayList<IconDecOption> saved = new java.util.ArrayList<>();
                try (android.database.Cursor cursor = store.resolver.query(
                        store.moduleProvider.settings.getUri("icon_decorator_name"), null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        org.json.JSONArray array = new org.json.JSONArray(cursor.getString(0));
                        for (int i = 0; i < array.length(); i++) {
                            saved.add(app.decorator.picker.IconDecoratorStore.readOption(array.getJSONObject(i)));
                        }
                    }
                } catch (org.json.JSONException | RuntimeException e) {
                    saved.clear();
                }
                new android.os.Handler(android.os.Looper.getMainLooper())
                        .post(new com.android.wallpaper.module.WallpaperBitmapTask(5, b, saved));
                break;
            }
            case 20: {
                // The wallpaper just handed to a WallpaperPreviewer (a, by CompositeCallback or
                // WallpaperChangeListener): read off the main thread, it shows in the preview's image view (b),
                // and the preview surface draws it.
                com.android.customization.picker.WallpaperPreviewer previewer =
                        (com.android.customization.picker.WallpaperPreviewer) a;
                android.widget.ImageView imageView = (android.widget.ImageView) b;
                com.android.wallpaper.model.WallpaperInfo info = previewer.wallpaperInfo;
                android.content.Context context = previewer.activity.getApplicationContext();
                com.android.wallpaper.model.WallpaperInfo.colorExecutor.execute(() -> {
                    android.graphics.Bitmap bitmap = info.getThumbAsset(context).getBitmap(context);
                    imageView.post(() -> {
                        imageView.setImageBitmap(bitmap);
                        previewer.wallpaperRenderer.draw(previewer.surfaceView.getHolder());
                    });
                });
                break;
            }
            case 21:
                // WidgetLoadTask's frame capture, once the picture is saved under the frame view's imageFileName:
                // the follow-up b (WallpaperBitmapTask kind 8) stores it for the widget and closes the editor.
                ((Runnable) b).run();
                break;
            default:
                break;
        }
    }
}
