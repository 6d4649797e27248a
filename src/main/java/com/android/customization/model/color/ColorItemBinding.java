/*
 * One object whose three Object slots (owner, view, context) are read differently by each
 * interface method it serves, so a caller must fill the slots with the types that method casts
 * them to. onAction treats them as an app entry, a launcher host and a Context, and turns an
 * action code into a broadcast, a settings or uninstall intent, or a toast. transcode routes a
 * Glide drawable resource to one of two other transcoders, getRoot returns the view slot as a
 * layout, and toString formats kind 1 as labelled pressure, visibility and humidity fields.
 * onFailure clears ColorSectionController.sectionHolder at once, while onSuccess leaves that to
 * the WallpaperColorTask it posts when listenerRef is set.
 */
package com.android.customization.model.color;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import bitmap.BitmapResource;
import com.android.wallpaper.module.WallpaperUtils2;
import com.example.search.SearchActivity;
import callback.ResultCallback;
import app.flags.DeviceFlags;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import launcher.AppActionHost;
import app.action.ActionListener;
import com.bumptech.glide.load.Options;
import grid.OptionGridHelper;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import app.wallpaper2.ThemedIconPrefs;
import com.bumptech.glide.load.engine.Resource;
import app.shortcut.ControlAppInfo;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import app.util.BitmapLoader;
import com.veldedor.launcher.R;

public final class ColorItemBinding implements ResultCallback, ViewBinding, ResourceTranscoder, ActionListener {
    /**
     * Only toString reads kind: 1 selects the labelled format, and any other value falls back to
     * Object.toString.
     */
    public final int kind;
    public Object owner;
    public Object view;
    public Object context;

    /**
     * Leaves owner, view and context null, so any method that dereferences a slot fails on an
     * object built this way.
     */
    public ColorItemBinding(int kind) {
        this.kind = kind;
    }

    /**
     * Arguments map in order to owner, view and context.
     */
    public ColorItemBinding(Object view, Object view2, int kind, Object view3) {
        this.kind = kind;
        this.owner = view;
        this.view = view2;
        this.context = view3;
    }

    /**
     * The argument order differs from the other constructor: the first goes to view, the second to
     * context and the third to owner, and flag is ignored.
     */
    public ColorItemBinding(Object object, Object view, Object view2, int kind, boolean flag) {
        this.kind = kind;
        this.view = object;
        this.context = view;
        this.owner = view2;
    }

    @Override
    public void onFailure() {
        ColorSectionController.sectionHolder = null;
    }

    @Override
    public void onAction(int action) {
        // Here view must hold the app entry, owner the AppActionHost and context the Context that
        // sends broadcasts; any other type fails with ClassCastException.
        ControlAppInfo appInfo = (ControlAppInfo) view;
        String packageName = appInfo.packageName;
        AppActionHost host = (AppActionHost) owner;
        Context ctx = (Context) context;
        Toast toast;
        // Codes 100 and 103 leave the switch by break to reach the shared toast.show() below;
        // every other path returns without showing anything.
        switch (action) {
            case 100: {
                // An intent without an explicit component gives null here, and the action then
                // does nothing.
                ComponentName component = appInfo.intent.getComponent();
                if (null != component) {
                    Intent intent = new Intent();
                    // The action name is built from ctx's package, and the broadcast is limited to
                    // ctx's package, the last value given to setPackage.
                    intent.setAction(ctx.getPackageName() + ".ACTION_SEND_TO_DESKTOP");
                    // The component is sent as its toString text here, but as a Parcelable
                    // ComponentName in case 103.
                    intent.putExtra("componentName", component.toString()).setPackage(host.context.getPackageName());
                    intent.setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(intent);
                    toast = Toast.makeText(host.context, R.string.sent_to_home_screen, Toast.LENGTH_SHORT);
                    break;
                } else {
                    return;
                }
            }

            case 101: {
                if (null != packageName) {
                    BitmapLoader.openAppDetails(ctx, packageName);
                    return;
                }

                return;
            }

            case 102: {
                if (null != packageName) {
                    // Builds a package: URI, such as package:com.example.app, for the system
                    // DELETE (uninstall) action.
                    Uri uri = Uri.parse("package:".concat(packageName));
                    DeviceFlags.launchIntent(ctx, new Intent("android.intent.action.DELETE", uri));
                }

                return;
            }

            case 103: {
                ComponentName component = appInfo.intent.getComponent();
                // Needs both a component and a SearchActivity context, because that activity is
                // finished after the broadcast; otherwise an Error toast is shown.
                if (component != null && ctx instanceof SearchActivity) {
                    Intent intent = new Intent();
                    intent.setAction(ctx.getPackageName() + ".ACTION_PISITIONING");
                    intent.putExtra("componentName", component).setPackage(host.context.getPackageName());
                    intent.setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(intent);
                    ((SearchActivity)ctx).finish();
                    return;
                }

                toast = Toast.makeText(ctx, "Error", Toast.LENGTH_SHORT);
                break;
            }

            default: {
                return;
            }
        }

        toast.show();
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable)resource.get();
        Object converter;
        // A BitmapDrawable is wrapped and handed to the converter in context. A GifDrawable
        // goes unchanged to the converter in owner. Any other drawable yields null.
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped with the BitmapPool held in view; context and owner must both
            // hold ResourceTranscoders.
            resource = BitmapResource.wrapIfNotNull(((BitmapDrawable)drawable).getBitmap(), (BitmapPool)this.view);
            converter = this.context;
        } else {
            if (!(drawable instanceof GifDrawable)) {
                return null;
            }

            converter = this.owner;
        }

        return ((ResourceTranscoder)converter).transcode(resource, options);
    }

    @Override
    public View getRoot() {
        // Throws ClassCastException unless view holds a RelativeLayout.
        RelativeLayout root = (RelativeLayout)this.view;
        return root;
    }
    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                // Kind 1 needs three String slots. Example: view "1013", context "10", owner "80"
                // gives |pressure:1013|rising:null|visibility:10|humidity:80, with the rising
                // field fixed text.
                return "|pressure:" + ((String)this.view) + "|rising:null|visibility:" + ((String)this.context) + "|humidity:" + ((String)this.owner);

            default:
                return super.toString();
        }
    }

    @Override
    public void onSuccess() {
        // Here owner must be the ColorSectionController, and view and context the new and old
        // OptionGridHelper that are passed on to the task.
        ColorSectionController controller = (ColorSectionController) owner;
        controller.getSectionView().announceForAccessibility(controller.getSectionView().getContext().getString(R.string.picker_color_applied));
        controller.colorManager.getClass();
        if (controller.listenerRef != null) {
            // The themed-icon flag read from preferences becomes the value the task pushes into
            // listenerRef's LiveData.
            boolean isThemeIconEnabled = ((ThemedIconPrefs) WallpaperUtils2.getInstance().getPreferences(controller.getSectionView().getContext())).isThemedIconEnabled();
            // Posting to the pager runs the task on the main thread, where LiveData.setValue must
            // be called.
            controller.primaryPager.post(new WallpaperColorTask(this, isThemeIconEnabled, (OptionGridHelper) view, (OptionGridHelper) context));
        }
        // The counter is shown only when the label exists and K returns more than 1. Its arguments
        // are the page item count, then that value. The save runs on the colour executor, so the
        // label is set through a post to the main thread, as the task above is.
        if (controller.countLabel != null && com.bumptech.glide.e_2.K(controller.activity) > 1) {
            Resources res = controller.activity.getResources();
            int itemCount = controller.getPageItems().size();
            int total = com.bumptech.glide.e_2.K(controller.activity);
            controller.countLabel.post(() -> controller.countLabel.setText(res.getString(R.string.color_count_label, itemCount, total)));
        }
    }
}
