/*
 * Abstract widget host view drawn as a desktop app icon: it inflates a BubbleTextView and gives it
 * a placeholder ShortcutInfo whose intent starts the LauncherSetting activity. onMeasure fills the
 * whole measure spec, pushes the icon down so it sits like one grid cell, and on its first pass
 * sets the theme's icon background as the icon. updateLableColor applies the desktop label
 * settings from SettingData.
 */
package com.veldedor.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.veldedor.launcher.BubbleTextView;
import com.veldedor.launcher.DeviceProfile;
import com.veldedor.launcher.DynamicGrid;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.LauncherKKWidgetHostView;
import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.R;
import com.veldedor.launcher.ShortcutInfo;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.data.SettingData;

public abstract class ShortcutStyleWidgetView extends LauncherKKWidgetHostView {
	public BubbleTextView bubbleView;
	public Context context;
	public DeviceProfile deviceProfile;
	public boolean iconApplied = false;

	public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.avd_new_launcher_app_icon, this);
		// The inflated layout's root is the first child and is cast to BubbleTextView.
		bubbleView = (BubbleTextView) getChildAt(0);
		ShortcutInfo info = new ShortcutInfo();
		info.title = null;
		// Uses the shared icon texture size when it is positive; otherwise a 1x1 bitmap avoids
		// createBitmap rejecting a zero width.
		int w = Utilities.sIconTextureWidth;
		if (w > 0) {
			int h = Utilities.sIconTextureHeight;
			info.mIcon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		} else {
			info.mIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
		}
		info.intent = new Intent(Intent.ACTION_MAIN);
		info.intent.addCategory(Intent.CATEGORY_LAUNCHER);
		info.intent.setComponent(new ComponentName(context,
				LauncherSetting.class.getName()));
		info.container = -100L;
		bubbleView.setTag(info);

		bubbleView.applyFromShortcutInfo(info, null, 1);
		bubbleView.mNoSelectedState = true; // 不需要点击效果
		updateLableColor(context);
	}

	public ShortcutStyleWidgetView(Context context, AttributeSet attrs, int defStyle) {
		// This constructor leaves bubbleView and context unset, while onMeasure and
		// updateLableColor use bubbleView.
		super(context, attrs, defStyle);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
		LauncherAppState app = LauncherAppState.getInstance(getContext());
		DynamicGrid grid = app.getDynamicGrid();
		DeviceProfile normalProfile = grid.getDeviceProfile();

		// The icon content is capped at one grid cell height and the rest becomes top padding
		// split in half: heightSize 600 with cellHeightPx 200 gives paddingTop 200, and heights at
		// or below one cell give 0.
		int scaleHeight = Math.min(getMeasuredHeight(),
				normalProfile.cellHeightPx);
		ViewGroup.LayoutParams layoutParams = bubbleView.getLayoutParams();

		layoutParams.width = widthSize;
		layoutParams.height = heightSize;
		int paddingTop = (int) Math.max(0, (heightSize - scaleHeight) / 2f);
		// Side padding is half the edge margin, e.g. 16px gives 8px on each side.
		int padding = (int) (normalProfile.edgeMarginPx / 2f);
		String brand = Build.BRAND;
		bubbleView.setPadding(padding, paddingTop, padding, 0);
		// The theme lookup happens once; iconApplied is set even when no background drawable was
		// returned, so that case is not retried. The theme must return a BitmapDrawable for the
		// cast.
		if (!iconApplied) {
			BitmapDrawable defaultIcon = (BitmapDrawable) LauncherAppState.INSTANCE
					.getNoCreate().getIconCache()
					.getThemeUtil().getIconBackgroundDrawable(null);
			if (defaultIcon != null) {
				Bitmap defaultBackground = defaultIcon.getBitmap();
                Bitmap iconBg = Utilities.createIconBitmap(
						new BitmapDrawable(getContext().getResources(), defaultBackground), getContext());
				BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), iconBg);
				int realImageSize = Utilities.getIconSize(getContext(), 1);
				bubbleView.setIcon(drawable, realImageSize);
				// Fetched lazily and kept for later passes.
				if (deviceProfile == null) {
					deviceProfile = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile();
				}
				bubbleView.setDrawablePadding(deviceProfile);
			}
			iconApplied = true;
		}

		// The bubble is measured exactly at the full size just written into its layout params.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.width,
				MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height,
				MeasureSpec.EXACTLY);

		bubbleView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void updateLableColor(Context context) {
		// Labels are hidden when the user hides them or the icon scale is 1.3 or more; then color
		// and shadows are left as they were.
		if (SettingData.getDesktopHideIconLabel(context) || SettingData.getDesktopIconScale(context) >= 1.3f) {
			bubbleView.setTextVisibility(false);
		} else {
			bubbleView.setTextColor(SettingData.getDesktopIconLabelColor(context));
			bubbleView.setShadowsEnabled(SettingData.getDesktopEnableFontShadows(context));
		}
	}

}
