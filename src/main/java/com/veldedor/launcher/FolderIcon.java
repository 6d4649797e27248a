package com.veldedor.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.veldedor.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * A folder on the desktop: a preview of its first apps, drawn by the preview style provider that
 * the folder preview setting picks, above the folder's title. A tap opens its Folder.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {
    public FolderInfo mInfo;
    public Folder mFolder;
    public FolderPreviewStyleProvider mPreviewProvider;
    private Launcher mLauncher;
    private BubbleTextView mFolderName;
    private final PreviewDrawable mPreview = new PreviewDrawable();

    public FolderIcon(Context context) {
        super(context);
    }

    /** A new icon for info, with its Folder, listening to the folder's changes. */
    static FolderIcon fromInfo(Launcher launcher, FolderInfo info) {
        FolderIcon icon = new FolderIcon(launcher);
        icon.mLauncher = launcher;
        icon.mInfo = info;
        icon.setTag(info);
        icon.mFolderName = new BubbleTextView(launcher);
        icon.addView(icon.mFolderName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Folder folder = Folder.fromXml(launcher);
        folder.mFolderIcon = icon;
        folder.bind(info);
        icon.mFolder = folder;
        info.addListener(icon);
        icon.applyPreviewStyle();
        icon.onTitleChanged(info.title);
        return icon;
    }

    public Folder getFolder() {
        return mFolder;
    }

    /** Applies the folder preview background again for info (the preview style); animate is unused here. */
    public void setPreviewBackground(FolderInfo info, boolean animate) {
        applyPreviewStyle();
    }

    /** Picks the preview provider again from the folder preview setting and redraws. */
    void applyPreviewStyle() {
        mPreviewProvider = FolderPreviewStyleProvider.forStyle(this, SettingData.getFolderPreviewBackground(getContext()));
        // sized and coloured as the app icons beside it: the drawer's (container -200) or the desktop's and dock's
        DeviceProfile grid = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile();
        boolean inDrawer = mInfo.container == -200;
        int iconSizePx = inDrawer ? grid.allAppsIconSizePx : grid.iconSizePx;
        mPreview.setBounds(0, 0, iconSizePx, iconSizePx);
        mFolderName.setCompoundDrawables(null, mPreview, null, null);
        mFolderName.setCompoundDrawablePadding(grid.edgeMarginPx / 2);
        mFolderName.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                inDrawer ? grid.allAppsIconTextSizePx : grid.iconTextSizePx);
        mFolderName.setTextColor(inDrawer ? SettingData.getDrawerIconLabelColor(getContext())
                : SettingData.getDesktopIconLabelColor(getContext()));
        mFolderName.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyPreviewStyle();
    }

    @Override
    public void onItemsChanged() {
        mFolderName.invalidate();
        invalidate();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        mFolderName.setText(title);
        setContentDescription(title);
    }

    /** The folder's preview as the icon above the title; it draws through the current provider. */
    private class PreviewDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            ArrayList<Bitmap> icons = new ArrayList<>();
            IconCache cache = Launcher.getIconCache(mLauncher);
            for (ShortcutInfo item : mInfo.contents) {
                icons.add(item.getIcon(cache));
            }
            mPreviewProvider.drawPreview(canvas, getBounds(),
                    SettingData.getFolderPreviewBackgroundColor(getContext()), icons);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** Stores a new app in this folder, at the end of its apps, and shows it. */
    public void addItem(ShortcutInfo item) {
        int n = mInfo.contents.size();
        int cols = Math.max(1, mLauncher.getDeviceProfile().folderNumColumns);
        LauncherAppState.addItemToDatabase(getContext(), item, mInfo.id, 0, n % cols, n / cols);
        mInfo.add(item);
    }

    /** The preview update put off until now: the icon redraws with the folder's apps. */
    static void runDeferredUpdate(FolderIcon icon) {
        icon.onItemsChanged();
    }

    /** The padding around a folder's preview background, in pixels. */
    public static int mPreviewBackgroundPadding;

    /** Lays the folder's icon out in its cell once the workspace shows the folder's screen. */
    public static void onSnappedToScreen(CellLayout cellLayout, FolderIcon icon, FolderInfo info, Workspace workspace,
            int[] cell) {
        workspace.addInScreen(icon, info.container, workspace.getIdForScreen(cellLayout), cell[0], cell[1], info.spanX,
                info.spanY);
    }
}
