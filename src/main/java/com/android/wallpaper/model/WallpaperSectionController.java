package com.android.wallpaper.model;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import animation2.InterpolatedUpdateListener;
import app.animation.state.ConditionalAnimatorListener;
import app.bitmap.ShapeHelper;
import app.controlcenter.toggles.DialogAnimatorListener;
import app.controlcenter.toggles.SectionAnimatorListener;
import app.customization.settings.ColorSectionState;
import app.dispatch.CallbackAdapter;
import app.iconrender.WallpaperSectionModel;
import app.picker2.ApplyWallpaperClickListener;
import app.picker2.LiveDataViewModel;
import app.picker2.Registry;
import app.picker2.SectionController;
import app.picker2.SectionNavigator;
import app.picker2.Selectable;
import app.picker2.WallpaperPickerViewModel;
import app.task.SectionClickListener;
import app.widget2.SectionAnimator;
import app.widgets.TaskDispatcher;

import com.android.wallpaper.module.WallpaperUtils2;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperSectionView;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.veldedor.launcher.R;

/**
 * The customization picker's wallpaper section (first in SectionControllerFactory's list;
 * PermissionFragment puts its view at the top of the collapsing header). It shows the current home
 * wallpaper in a card half the header wide and hands its colours to the colour section through the
 * load-state live data, then the lock wallpaper's (WallpaperColorWrap.lockColors) through
 * wallpaperColors. Tapping the section opens the wallpaper settings (SectionClickListener kind 6),
 * tapping the card opens the wallpaper's preview (ApplyWallpaperClickListener). When the
 * app bar is fully expanded the card grows to the full width, and shrinks back once it collapses.
 */
public final class WallpaperSectionController implements SectionController, AppBarLayout.OnOffsetChangedListener {
    /** The host activity (a CustomizationPickerActivity for ApplyWallpaperClickListener). */
    public final FragmentActivity activity;
    public final LifecycleOwner lifecycleOwner;
    public final Registry registry;
    public final WallpaperPickerViewModel viewModel;
    /** Holds the wallpaper colours that ColorLiveDataObserver kind 1 pushes into the colour state. */
    public final LiveDataViewModel wallpaperColorState;
    public final SectionNavigator navigator;
    public final Selectable selectable;
    public WallpaperSectionView sectionView;
    /** The preview card: its width goes from half to all of its parent's width. */
    public View previewCard;
    /** The wallpaper image inside the card, scaled with it. */
    public ImageView wallpaperTarget;
    /** The section's label, hidden while the card resizes (setLabelVisibility). */
    public View label;
    /** The wallpaper shown; onWallpaperChanged (CallbackAdapter) shows it again. */
    public WallpaperInfo wallpaper;
    /** The shown wallpaper's colours; PermissionFragment caches them when its view goes. */
    public WallpaperColorWrap colorWrap;
    public ColorSectionState colorSectionState;
    public WallpaperSectionModel sectionModel;
    /** The running grow (growAnimator) and shrink (shrinkAnimator) animations; their listeners clear them at the end. */
    public ValueAnimator growAnimator;
    public ValueAnimator shrinkAnimator;
    public boolean expanded;
    /** Told when the wallpaper changes (wallpaper.WallpaperChangeListener). */
    public final CallbackAdapter wallpaperChangeListener = new CallbackAdapter(this, 0);

    public WallpaperSectionController(FragmentActivity activity, LifecycleOwner lifecycleOwner, Registry registry, WallpaperPickerViewModel viewModel, LiveDataViewModel wallpaperColorState, SectionNavigator navigator, Selectable selectable, Bundle savedInstanceState) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.registry = registry;
        this.viewModel = viewModel;
        this.wallpaperColorState = wallpaperColorState;
        this.navigator = navigator;
        this.selectable = selectable;
        // The colours the picker showed last stand until the wallpaper is read again.
        this.colorWrap = WallpaperColorWrap.cachedColors;
    }

    /** Shows or hides the label while the card animates (INVISIBLE at the start, VISIBLE at the end). */
    public static void setLabelVisibility(WallpaperSectionController controller, int visibility) {
        if (controller.label != null) {
            controller.label.setVisibility(visibility);
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public SectionView createSectionView(Context context) {
        sectionView = (WallpaperSectionView) LayoutInflater.from(context).inflate(R.layout.wallpaper_section_view, null);
        previewCard = sectionView.findViewById(R.id.wallpaper_section_card);
        wallpaperTarget = sectionView.findViewById(R.id.wallpaper_section_preview);
        label = sectionView.findViewById(R.id.wallpaper_section_title);
        sectionView.setOnClickListener(new SectionClickListener(this, 6));
        // Once laid out, the card is half its parent wide and as tall as the screen's aspect
        // ratio makes that width (the header PermissionFragment sizes holds it).
        sectionView.post(() -> {
            android.view.ViewGroup.LayoutParams layoutParams = previewCard.getLayoutParams();
            layoutParams.width = ((View) previewCard.getParent()).getMeasuredWidth() / 2;
            layoutParams.height = (int) (layoutParams.width * TaskDispatcher.getInstance().getAspectRatio(previewCard.getContext()));
            previewCard.requestLayout();
        });
        // The home wallpaper as the system shows it now (which 1), unless the page takes a chosen one over a remake.
        if (wallpaper == null) {
            wallpaper = new CurrentWallpaperInfoVN(new ArrayList<>(), null, 0, 0, null, 1);
        }
        showWallpaper(wallpaper, wallpaperTarget);
        return sectionView;
    }

    /** Reads the wallpaper's image off the main thread, then shows it and publishes its colours. */
    public void showWallpaper(WallpaperInfo info, ImageView target) {
        Context context = target.getContext().getApplicationContext();
        WallpaperInfo.colorExecutor.execute(() -> {
            Bitmap bitmap = info.getThumbAsset(context).getBitmap(context);
            WallpaperColorWrap colors = bitmap != null ? WallpaperColorWrap.fromBitmap(bitmap) : null;
            target.post(() -> {
                target.setImageBitmap(bitmap);
                if (colors != null) {
                    colorWrap = colors;
                    viewModel.getLoadState().setValue(colors);
                }
                ((MutableLiveData) viewModel.wallpaperColors.getValue()).setValue(WallpaperColorWrap.lockColors);
                previewCard.setOnClickListener(new ApplyWallpaperClickListener(this, info, true, (ShapeHelper) WallpaperUtils2.getInstance().e(context)));
            });
        });
    }

    /** Offset 0 is the fully expanded app bar: the card grows then, and shrinks when it leaves. */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean full = verticalOffset == 0;
        if (previewCard == null || full == expanded) {
            return;
        }
        expanded = full;
        if (full) {
            if (shrinkAnimator != null) {
                shrinkAnimator.cancel();
            }
            growAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            growAnimator.addUpdateListener(new SectionAnimator(this, 1));
            growAnimator.addListener(new DialogAnimatorListener(this, 2));
            growAnimator.addListener(new SectionAnimatorListener(this, 1));
            growAnimator.start();
        } else {
            if (growAnimator != null) {
                growAnimator.cancel();
            }
            shrinkAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            shrinkAnimator.addUpdateListener(new InterpolatedUpdateListener(this, 1));
            shrinkAnimator.addListener(new ConditionalAnimatorListener(this, 2));
            shrinkAnimator.addListener(new SectionAnimatorListener(this, 1));
            shrinkAnimator.start();
        }
    }

    @Override
    public void onBind() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void release() {
        if (growAnimator != null) {
            growAnimator.cancel();
        }
        if (shrinkAnimator != null) {
            shrinkAnimator.cancel();
        }
    }
}
