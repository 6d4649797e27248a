/*
 * Builds one view per slot of a free-style icon layout. With a FreeStyleItemBean, a
 * FreeStyleIconCache loaded for that style supplies the slot count, the slot positions, the center
 * and random icons, and asynchronously loaded styled icons. Without a bean, the slot count is
 * maxItems (capped by points) and the positions come from points. getItem finds the placed app
 * whose position equals the slot index and matches it to an app entry by component and user. It
 * then either uses the style cache or reshapes the raw icon on a shared canvas. Slots with no
 * placed app get a placeholder view.
 */
package app.freestyle.adapter;

import app.folder.IconLoadTask;
import i1.ExifOrientation;
import apps.AppEntry;
import app.flags.TaskExecutor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.veldedor.widget.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import com.veldedor.launcher.R;

public final class FreeStyleAdapter extends BaseFreeStyleAdapter implements GridAdapterHost {
    /**
     * One canvas for all instances; it is retargeted to each new bitmap, so every use is
     * synchronized on it.
     */
    public static final Canvas sharedCanvas = new Canvas();
    /**
     * Loaded lazily once, scaled to the size of the first icon drawn, and reused for every later
     * icon.
     */
    public static BitmapDrawable sharedHoleDrawable;
    public int columnCount;
    public boolean drawLabel;
    public int focusIndex;
    public FreeStyleItemBean itemBean;
    public FreeStyleIconCache iconCache;
    public int maxItems;
    public ArrayList points;

    public FreeStyleAdapter(Context context, FreeStyleItemBean freeStyleItemBean) {
        super(context);
        this.maxItems = 13;
        this.drawLabel = false;
        this.focusIndex = -1;
        this.itemBean = freeStyleItemBean;
        this.iconCache = new FreeStyleIconCache(context);
        this.iconCache.loadStyle(context, freeStyleItemBean.getName());
    }

    /**
     * No style cache and no bean, so getItemCount returns maxItems, which stays 0 until
     * setItemCount is called; points must be assigned before then.
     */
    public FreeStyleAdapter(Context context) {
        super(context);
        this.focusIndex = -1;
    }

    @Override
    public final void setAppInfos(List list) {
        this.appInfos = list;
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final int getFocusedIndex() {
        return this.focusIndex;
    }

    @Override
    public final int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public final void setCompactMode() {
        this.layoutMode = 1;
    }

    @Override
    public final void setShowLabels(boolean showLabels) {
        this.drawLabel = showLabels;
    }

    @Override
    public final void setItemCount(int i) {
        // Applies only without a bean; for example, a request for 20 with 13 points gives 13. With
        // a bean, the count comes from the style's point list.
        if (this.itemBean == null) {
            this.maxItems = Math.min(i, this.points.size());
        }
    }

    @Override
    public final View getItem(int index) {
        // Item side is the smaller of one sixth of the screen width and 58dp; for example, 1080px
        // at density 3 gives min(180, 174) = 174.
        int itemSize = Math.min(this.screenWidth / 6, (int) ((Resources.getSystem().getDisplayMetrics().density * 58.0f)));
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The first placed app whose position equals the slot index wins; if none matches, the
        // empty placeholder below is returned.
        for (FreeStyleAppInfo freeStyleAppInfo : (List<FreeStyleAppInfo>) this.appInfos) {
            if (freeStyleAppInfo.position == index) {
                ComponentKey key = freeStyleAppInfo.componentKey;
                Iterator it = this.appEntries.iterator();
                AppEntry appEntry;
                // Ends with appEntry null when no entry matches both the component name and the
                // user.
                do {
                    if (!it.hasNext()) {
                        appEntry = null;
                        break;
                    }
                    appEntry = (AppEntry) it.next();
                } while (!key.componentName.equals(appEntry.componentName) || !key.user.getUser().equals(appEntry.user));
                View view;
                // A placed app with no matching entry gives a null return, not the empty
                // placeholder.
                if (appEntry == null) {
                    view = null;
                } else {
                    // Mode 0 is the icon-only layout; mode 1, set by setCompactMode, adds a title.
                    int mode = this.layoutMode;
                    if (mode != 0) {
                        view = mode != 1 ? null : View.inflate(this.context, R.layout.freestyle_item_icon_title, null);
                    } else {
                        view = View.inflate(this.context, R.layout.freestyle_item_icon, null);
                    }
                    ImageView imageView = (ImageView) view.findViewById(R.id.freestyle_item_icon);
                    TextView textView = (TextView) view.findViewById(R.id.title_text);
                    // The image view's tag is read back below as the key into the style's icon
                    // cache.
                    view.setTag(key);
                    imageView.setTag(key);
                    FreeStyleIconCache cache = this.iconCache;
                    // The styled path is used when the cache has apps, entries or a default icon;
                    // otherwise the raw app icon is reshaped here.
                    if (cache != null && (com.bumptech.glide.d.isNotEmptyCollection(cache.apps) || com.bumptech.glide.d.isNotEmptyMap(this.iconCache.entries) || this.iconCache.defaultIcon != null)) {
                        FreeStyleIconCache styleCache = this.iconCache;
                        ComponentKey tag = (ComponentKey) imageView.getTag();
                        if (tag != null) {
                            CachedIcon cachedIcon = (CachedIcon) styleCache.iconCache.get(tag);
                            Bitmap bitmap;
                            // On a miss, an empty CachedIcon is registered before loading, so
                            // later calls for the same key reuse that object; the image stays
                            // unset until IconLoadTask, run through TaskExecutor, fills it.
                            if (cachedIcon == null || (bitmap = cachedIcon.bitmap) == null) {
                                if (cachedIcon == null) {
                                    cachedIcon = new CachedIcon();
                                    styleCache.iconCache.put(tag, cachedIcon);
                                }
                                TaskExecutor.execute(new IconLoadTask(styleCache, tag, cachedIcon, imageView));
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    } else {
                        Context context = this.context;
                        Bitmap icon = appEntry.icon;
                        Rect rect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                        int height = icon.getHeight();
                        int width = icon.getWidth();
                        int horizontalHits = 0;
                        int verticalHits = 0;
                        int diagonalHits = 0;
                        int antiDiagonalHits = 0;
                        // Count opaque pixels on the middle row, middle column and both diagonals to guess the icon's shape
                        for (int pos = 0; pos < width; pos++) {
                            // An alpha of 200 or more counts a pixel as opaque.
                            if (Color.alpha(icon.getPixel(pos, height / 2)) >= 200) {
                                horizontalHits++;
                            }
                            // Guards against columns past the bottom edge when the icon is wider
                            // than it is tall.
                            if (pos < height && Color.alpha(icon.getPixel(width / 2, pos)) >= 200) {
                                verticalHits++;
                            }
                            // The diagonals are sampled only over the left half, which is why
                            // their counts are doubled below.
                            if (pos < width / 2) {
                                if (pos < height && Color.alpha(icon.getPixel(pos, pos)) >= 200) {
                                    diagonalHits++;
                                }
                                // Samples (pos, width-1-pos), walking up from the bottom-left
                                // corner; for a width of 100, pos 0 reads y 99.
                                if (width - (pos + 1) < height && Color.alpha(icon.getPixel(pos, width - (pos + 1))) >= 200) {
                                    antiDiagonalHits++;
                                }
                            }
                        }
                        int diagonalLength = diagonalHits * 2;
                        int antiDiagonalLength = antiDiagonalHits * 2;
                        // Ratio of the shorter center line to the longer one; it is 1.0 when both
                        // lines are equally covered.
                        float min = (Math.min(horizontalHits, verticalHits) * 1.0f) / Math.max(horizontalHits, verticalHits);
                        // If either center line covers less than 78.2% of its dimension, the icon
                        // is flagged irregular with 0.819. For example, 70 opaque pixels across a
                        // width of 100 gives 0.7.
                        if (Math.min((horizontalHits * 1.0f) / width, (verticalHits * 1.0f) / height) < 0.782) {
                            min = 0.819f;
                        }
                        // A difference of more than 20 pixels between the two diagonals also flags
                        // the icon as irregular.
                        if (min != 0.819f && Math.abs(diagonalLength - antiDiagonalLength) > 20) {
                            min = 0.819f;
                        }
                        if (min != 0.819f && (Math.abs(horizontalHits - verticalHits) <= 10 || Math.abs(diagonalLength - antiDiagonalLength) <= 12)) {
                            // For a roughly symmetric icon, a diagonal whose coverage times 1.414
                            // falls more than 10 pixels short of the shorter center line flags it
                            // irregular. A full 100px square gives 100 - 100*1.414 < 10, so it is
                            // kept.
                            if (Math.min(horizontalHits, verticalHits) - Math.min(diagonalLength, antiDiagonalLength) * 1.414d > 10.0d) {
                                min = 0.819f;
                            }
                        }
                        // The second value is the enlargement that makes the shorter opaque center
                        // line span the width, reduced by 0.908; for example, width 100 and a
                        // shorter line of 90 give about 1.009.
                        float[] shapeInfo = {min, ((width * 1.0f) / Math.min(horizontalHits, verticalHits)) * 0.908f};
                        Canvas canvas = sharedCanvas;
                        Bitmap result;
                        // Locked because the shared static canvas is retargeted with setBitmap,
                        // and concurrent calls would draw into each other's bitmaps.
                        synchronized (canvas) {
                            // Irregular icons are shrunk onto a backing shape; square-like ones are enlarged and masked by it
                            if (shapeInfo[0] < 0.83f) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(icon);
                                bitmapDrawable.setBounds(rect);
                                result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                                canvas.setBitmap(result);
                                canvas.save();
                                // Shrinks the icon to 75% around its center.
                                canvas.scale(0.75f, 0.75f, rect.width() / 2, rect.height() / 2);
                                bitmapDrawable.draw(canvas);
                                canvas.restore();
                                if (sharedHoleDrawable == null) {
                                    sharedHoleDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.freestyle_icon_hole);
                                    // Scaled to this icon's size; icons of other sizes reuse it,
                                    // and setBounds stretches it to their rect.
                                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(sharedHoleDrawable.getBitmap(), icon.getWidth(), icon.getHeight(), false);
                                    sharedHoleDrawable = new BitmapDrawable(createScaledBitmap);
                                }
                                if (sharedHoleDrawable != null) {
                                    sharedHoleDrawable.setBounds(rect);
                                    // Color -1 is opaque white; SRC_ATOP whitens the hole shape,
                                    // and DST_OVER draws it behind the shrunken icon as a white
                                    // backing.
                                    sharedHoleDrawable.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                                    sharedHoleDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                                    sharedHoleDrawable.draw(canvas);
                                }
                            } else {
                                float iconScale = shapeInfo[1];
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(icon);
                                bitmapDrawable.setBounds(rect);
                                result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                                canvas.setBitmap(result);
                                canvas.save();
                                // Enlarges the icon by the computed factor so its opaque body
                                // fills the mask.
                                canvas.scale(iconScale, iconScale, rect.width() / 2, rect.height() / 2);
                                bitmapDrawable.draw(canvas);
                                canvas.restore();
                                if (sharedHoleDrawable == null) {
                                    sharedHoleDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.freestyle_icon_hole);
                                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(sharedHoleDrawable.getBitmap(), icon.getWidth(), icon.getHeight(), false);
                                    sharedHoleDrawable = new BitmapDrawable(createScaledBitmap);
                                }
                                if (sharedHoleDrawable != null) {
                                    sharedHoleDrawable.setBounds(rect);
                                    // DST_IN keeps only the icon pixels inside the hole shape's
                                    // alpha, so a white filter left from the other branch does not
                                    // change the result.
                                    sharedHoleDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                    sharedHoleDrawable.draw(canvas);
                                }
                            }
                        }
                        imageView.setImageBitmap(result);
                    }
                    view.setOnTouchListener(this.touchListener);
                    // Labels come from the app entry's title only when setShowLabels enabled them;
                    // otherwise the title view is hidden with GONE.
                    if (this.drawLabel) {
                        textView.setText(appEntry.title);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
                if (view == null) {
                    return null;
                }
                // The scale is applied last, so setScale affects only views built after it is
                // called.
                view.setScaleY(this.scale);
                view.setScaleX(this.scale);
                view.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
                view.setOnClickListener(this.clickListener);
                // The slot index is stored as the view id.
                view.setId(index);
                return view;
            }
        }
        // No placed app has this position, so a placeholder is shown. The layout's root must be an
        // ImageView, because it is cast to one when a style supplies random icons.
        View view = View.inflate(this.context, R.layout.freestyle_item_empty, null);
        FreeStyleIconCache cache = this.iconCache;
        if (cache != null) {
            BitmapDrawable bitmapDrawable = null;
            if (com.bumptech.glide.d.isNotEmptyCollection(cache.randomIcons)) {
                // A random icon from the style, chosen again on each call.
                bitmapDrawable = (BitmapDrawable) cache.randomIcons.get(new Random().nextInt(cache.randomIcons.size()));
            }
            if (bitmapDrawable != null) {
                ((ImageView) view).setImageDrawable(bitmapDrawable);
            }
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        view.setOnClickListener(this.clickListener);
        view.setId(index);
        view.setScaleX(this.scale);
        view.setScaleY(this.scale);
        return view;
    }

    @Override
    public final int getItemCount() {
        // With a bean, the count is the number of style points; without one, it is maxItems.
        if (this.itemBean != null) {
            return this.iconCache.pointList.size();
        }
        return this.maxItems;
    }

    @Override
    public final GridPoint getPoint(int index) {
        // Style points are converted from PointF; the index must be below getItemCount.
        if (this.itemBean != null) {
            PointF pointF = (PointF) this.iconCache.pointList.get(index);
            return new GridPoint(pointF.x, pointF.y);
        }
        return (GridPoint) this.points.get(index);
    }

    @Override
    public final void bindIcon(ImageView imageView) {
        FreeStyleIconCache cache = this.iconCache;
        if (cache != null) {
            BitmapDrawable bitmapDrawable = cache.centerIcon;
            if (bitmapDrawable != null) {
                imageView.setImageDrawable(bitmapDrawable);
                return;
            }
        }
        ExifOrientation.bindDefaultIcon(this, imageView);
    }

    @Override
    public final void setScale(float value) {
        // Styled layouts always keep scale at 1.0 and ignore the requested value.
        this.scale = this.iconCache != null ? 1.0f : value;
    }
}
