package com.veldedor.widget.freestyle.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.freestyle.adapter.FreeStyleAdapter;
import styles.WidgetStyle;

/**
 * Preview of a free-style widget: the style's app slots, each with its app's icon (an empty ring
 * where no app is set) and, when the style shows titles, the app's label; drawn at scale.
 */
public class ShapeView extends View {
    public float scale = 1.0f;
    public WidgetStyle style;
    public final List<Drawable> icons = new ArrayList<>();
    public final List<CharSequence> titles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the icon and label of each app in the style's slots; a tap then opens the app picker for them. */
    public void reload() {
        icons.clear();
        titles.clear();
        if (style == null)
            return;
        PackageManager pm = getContext().getPackageManager();
        ArrayList apps = style.getAppInfos();
        for (int i = 0; i < style.getAppCount() && apps != null && i < apps.size(); i++) {
            FreeStyleAppInfo app = (FreeStyleAppInfo) apps.get(i);
            try {
                icons.add(pm.getActivityIcon(app.componentName));
                titles.add(pm.getActivityInfo(app.componentName, 0).loadLabel(pm));
            } catch (PackageManager.NameNotFoundException e) {
                icons.add(null);
                titles.add("");
            }
        }
        setOnClickListener(this::pickApps);
        invalidate();
    }

    /** The free-style adapter's app picker for the style's apps and count, answered to the settings screen (request 4001). */
    private void pickApps(View v) {
        FreeStyleAdapter adapter = new FreeStyleAdapter(getContext());
        adapter.setAppInfos(style.getAppInfos());
        adapter.maxItems = style.getAppCount();
        adapter.openAppChooser();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (style == null)
            return;
        int w = getWidth();
        int h = getHeight();
        canvas.save();
        canvas.scale(scale, scale, w / 2f, h / 2f);
        int iconSize = Math.min(w, h) / 6;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(iconSize / 3f);
        for (int i = 0; i < style.getAppCount(); i++) {
            PointF c = style.getItemCenter(i, w, h);
            Drawable icon = i < icons.size() ? icons.get(i) : null;
            if (icon != null) {
                icon.setBounds((int) c.x - iconSize / 2, (int) c.y - iconSize / 2, (int) c.x + iconSize / 2, (int) c.y + iconSize / 2);
                icon.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(c.x, c.y, iconSize / 2f, paint);
            }
            if (style.isShowAppTitle() && i < titles.size()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawText(titles.get(i).toString(), c.x, c.y + iconSize, paint);
            }
        }
        canvas.restore();
    }
}
