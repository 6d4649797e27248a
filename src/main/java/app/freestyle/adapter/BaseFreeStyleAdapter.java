/*
 * Holds the state shared by a grid of app slots: a list copied from AppEntry.allApps, the apps
 * currently placed (appInfos), the item scale, the layout mode, the selected index, and touch and
 * click listeners bound to this adapter. Subclasses supply getItemCount, which openAppChooser uses
 * as the selection limit when it starts the app picker for request code 4001. roundBitmap is a
 * separate static helper.
 */
package app.freestyle.adapter;

import app.dispatch.ViewClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.veldedor.widget.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import apps.AppEntry;
import p5.AppChooserCallback;

public abstract class BaseFreeStyleAdapter {
    public ArrayList appEntries;
    public List appInfos;
    public AdapterListener callback;
    public final Context context;
    public int layoutMode;
    public final ViewClickListener clickListener;
    public float scale;
    public final int screenWidth;
    public int selectedIndex;
    public final ItemTouchListener touchListener;

    public BaseFreeStyleAdapter(Context context) {
        this.scale = 1.0f;
        this.appInfos = new ArrayList();
        this.layoutMode = 0;
        this.selectedIndex = -1;
        this.touchListener = new ItemTouchListener(this);
        this.clickListener = new ViewClickListener(this, 18);
        this.context = context;
        // A new list built from AppEntry.allApps, so apps added to allApps after construction are
        // not seen by lookups over appEntries.
        this.appEntries = new ArrayList(AppEntry.allApps);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Draws an anti-aliased rounded rectangle with a 30-pixel corner radius into a transparent
     * bitmap of the same size, then draws the source with SRC_IN, so only source pixels inside the
     * rounded shape remain and the corners stay transparent.
     */
    public static Bitmap roundBitmap(Bitmap bitmap) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, 30.0f, 30.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return createBitmap;
    }

    /**
     * The context must be an Activity because of the cast below; the component keys of the placed
     * apps are sent as the preselected set.
     */
    public final void openAppChooser() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.appInfos.size(); i++) {
            Objects.toString(this.appInfos.get(i));
            arrayList.add(((FreeStyleAppInfo) this.appInfos.get(i)).componentKey);
        }
        Activity activity = (Activity) this.context;
        int itemCount = getItemCount();
        int selectState = ChoseAppsActivity.NONE;
        Intent intent = new Intent(activity, ChoseAppsActivity.class);
        intent.putParcelableArrayListExtra("extra_selected_apps", arrayList);
        intent.putExtra("extra_filter_pkgs", (String) null);
        intent.putExtra("extra_request_code", 4001);
        intent.putExtra("extra_activity_title", "Chose apps");
        // The picker may select at most as many apps as there are slots, as reported by the
        // subclass.
        intent.putExtra("extra_max_select", itemCount);
        activity.startActivityForResult(intent, 4001);
        AdapterListener listener = this.callback;
        // The callback is published only when one is set, and it must also be an
        // AppChooserCallback or the cast fails.
        if (listener != null) {
            AppChooserCallback.pendingCallback = (AppChooserCallback) listener;
        }
    }

    public abstract int getItemCount();

    public void setScale(float scale) {
        this.scale = scale;
    }
}
