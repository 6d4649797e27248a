/*
 * Widget host view whose mode is fixed at construction. The attribute constructor gives mode 0.
 * There, bindSwitches loads the saved switch order for rahmenId, wires four icon views to toggles
 * and replaces all children with that layout, and attach and detach register the switch update
 * receiver and later unbind the icons and unregister it. The rahmenId constructor gives mode 1: it
 * inflates the photo layout, registers the rahmen update receiver at once and shows a preview of
 * the stored entry, and detach unregisters that receiver. The data field is shared state whose
 * type depends on which code set it last.
 */
package app.launcher.action;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.dispatch.ActionClickListener;
import app.jalraro.ThemeNavigator;
import app.task.CallbackAdapter;

import com.android.billingclient.api.f;
import com.android.wallpaper.module.WallpaperUtils2;
import com.android.wallpaper.module.MultiEventReceiver;
import com.veldedor.launcher.LauncherKKWidgetHostView;
import com.veldedor.switchwidget.SwitchViewImageView;
import com.veldedor.widget.rahmen.CropPhotoActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import toggle.QuickToggle;
import ui.listeners.ClickHandler;
import com.veldedor.launcher.R;

public final class WidgetHolderView extends com.veldedor.launcher.LauncherKKWidgetHostView {
    public static final int DEFAULT_MODE = 0x0;

    /**
     * Assigned only by the rahmenId constructor within this class.
     */
    public BroadcastReceiver updateReceiver;
    /**
     * Holds a CallbackAdapter after the rahmenId constructor and the switch order ArrayList after
     * bindSwitches, so each reader must cast to match whichever ran last.
     */
    public Object data;

    public int rahmenId;
    public View container;
    /**
     * 0 comes from the attribute constructor and 1 from the rahmenId constructor; attach and
     * detach branch on this value.
     */
    public final int mode;

    public WidgetHolderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mode = 0;
    }

    public WidgetHolderView(Context context, int rahmenId) {
        super(context, null);

        mode = 1;

        this.rahmenId = -1;
        this.updateReceiver = new MultiEventReceiver(this, 5);
        this.rahmenId = rahmenId;

        // With this view as root, the layout is attached here and inflate returns the root, so
        // container refers to this view itself.
        this.container = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.photo_switch_widget, (ViewGroup) this);
        View v = this.container.findViewById(R.id.photo_switch_widget_photo);
        v.setOnClickListener((View.OnClickListener) new ActionClickListener(this, 10));

        CallbackAdapter adapter = new CallbackAdapter(context);
        this.data = adapter;

        // Flag 4 is ContextCompat's not-exported flag. The registration lasts until
        // onDetachedFromWindow unregisters it.
        ContextCompat.registerReceiver(context, this.updateReceiver, new IntentFilter("com.veldedor..rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT"), 4);

        // If there is no stored entry for this id, the preview keeps whatever the layout defines.
        f presetItem = adapter.loadEntry(rahmenId);
        if(presetItem != null) {
            this.loadPreview(presetItem);
        }
    }

    // 스위치위젯을 초기화면에 붙여준다.
    public void bindSwitches() {
        // prepare the item
        Context w = this.getContext();
        int rahmenId = this.rahmenId;
        // The saved order must hold at least four names, one for each icon slot below, read in
        // order.
        this.data = WallpaperUtils2.loadSwitchOrder(w, rahmenId);

        // add the item
        View container = View.inflate(w, R.layout.switch_widget_switches, null);
        // Uses rahmenId as the id so that onDetachedFromWindow in mode 0 can find this layout
        // again.
        container.setId(rahmenId);

        // The context must be an Activity, because each toggle is created for one.
        Activity activity = (Activity) w;
        QuickToggle item1 = ThemeNavigator.createSettingsItem(activity, (String) ((ArrayList) this.data).get(0));
        QuickToggle item2 = ThemeNavigator.createSettingsItem(activity, (String) ((ArrayList) this.data).get(1));
        QuickToggle item3 = ThemeNavigator.createSettingsItem(activity, (String) ((ArrayList) this.data).get(2));
        QuickToggle item4 = ThemeNavigator.createSettingsItem(activity, (String) ((ArrayList) this.data).get(3));

        SwitchViewImageView iconView1 = container.findViewById(R.id.switch_widget_icon1);
        SwitchViewImageView iconView2 = container.findViewById(R.id.switch_widget_icon2);
        SwitchViewImageView iconView3 = container.findViewById(R.id.switch_widget_icon3);
        SwitchViewImageView iconView4 = container.findViewById(R.id.switch_widget_icon4);

        final View appContainer = container.findViewById(R.id.switch_widget_app_container);
        appContainer.setOnClickListener(new ClickHandler(2, this, w));

        // Each slot is unbound first, then given its toggle, and then the toggle is attached to
        // it; slots 2 to 4 follow the same order.
        iconView1.unbind();
        iconView1.toggle = item1;
        item1.attach(iconView1);

        iconView2.unbind();
        iconView2.toggle = item2;
        item2.attach(iconView2);

        iconView3.unbind();
        iconView3.toggle = item3;
        item3.attach(iconView3);

        iconView4.unbind();
        iconView4.toggle = item4;
        item4.attach(iconView4);

        // Everything in this view is removed, including the layout from the
        // constructor, before the switch layout is added.
        final ViewGroup vg = this;
        vg.removeAllViews();
        vg.addView(container);
    }

    public void loadPreview(f item) {
        String fileName = null;
        try {
            // Takes the first entry of the item's c list; with an empty list the catch leaves
            // fileName null.
            fileName = (String) ((List) item.c).get(0);
        } catch (IndexOutOfBoundsException e) {
        }

        final ImageView preview = ((ImageView) this.container.findViewById(R.id.photo_switch_widget_preview));
        // Null and empty names both fall back to the first resource that getStyleResources returns
        // for the item's b value.
        if (fileName == null || fileName.equals("")) {
            // no cropped photo: show the preset's default image
            final int resId = CropPhotoActivity.getStyleResources(item.b)[0];
            preview.setImageResource(resId);
        } else {
            // cropped photo saved in the app's files
            InputStream cropped = null;
            try {
                // A missing file is only logged and the stream stays null, so the close below is
                // skipped.
                cropped = this.getContext().openFileInput(fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            final Bitmap bitmap = BitmapFactory.decodeStream(cropped);
            preview.setImageBitmap(bitmap);
            if (cropped != null) {
                try {
                    cropped.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        switch (mode) {
            // default mode
            case DEFAULT_MODE:
                // Mode 0 registers its receiver on each attach, while mode 1 registered its own
                // once, in the constructor.
                super.onAttachedToWindow();

                BroadcastReceiver mReceiver = this.updateReceiver;
                Context context = this.getContext();

                IntentFilter schedule = new IntentFilter("com.veldedor..switchwidget.ACTION_SWITCH_WIDGET_UPDATE");
                ContextCompat.registerReceiver(context, mReceiver, schedule, 4);
                break;

            default: {
                super.onAttachedToWindow();
                break;
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        switch (mode) {
            case WidgetHolderView.DEFAULT_MODE: { // default mode

                super.onDetachedFromWindow();

                // Depends on bindSwitches having run, because the switch layout is found by its
                // rahmenId id. All four icons are unbound before the receiver is released.
                View view = this.findViewById(this.rahmenId);
                SwitchViewImageView widgetBg = ((SwitchViewImageView) view.findViewById(R.id.switch_widget_icon1));
                SwitchViewImageView appLogo = ((SwitchViewImageView) view.findViewById(R.id.switch_widget_icon2));
                SwitchViewImageView appLabel = ((SwitchViewImageView) view.findViewById(R.id.switch_widget_icon3));
                SwitchViewImageView dockPosition = ((SwitchViewImageView) view.findViewById(R.id.switch_widget_icon4));

                widgetBg.unbind();
                appLogo.unbind();
                appLabel.unbind();
                dockPosition.unbind();

                final var receiver = this.updateReceiver;
                if (receiver != null) {
                    try {
                        Context context = this.getContext();
                        // unregisterReceiver throws if the receiver is not registered; the
                        // catch below covers that case.
                        context.unregisterReceiver(receiver);
                    } catch (Exception e) {
                    }
                }

                break;
            }
            default: {
                // Mode 1 does no null check and relies only on the catch.
                super.onDetachedFromWindow();
                final var receiver = this.updateReceiver;
                try {
                    Context context = this.getContext();
                    context.unregisterReceiver(receiver);
                } catch (Exception e) {
                }

                break;
            }
        }
    }
}
