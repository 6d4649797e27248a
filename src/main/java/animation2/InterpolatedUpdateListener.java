/*
 * Drives one of several view animations from a ValueAnimator, and mode picks both the type target
 * is cast to and the work done on each frame. Mode 0 does nothing. Mode 1 resizes a
 * WallpaperSectionController's preview card and scales and shifts its wallpaper view to match.
 * Mode 2 slides a PicMotionActivity's root layout and middle control panel vertically, and any
 * other mode nudges a GuideSetDefaultView's indicator. For modes other than 0 the animated value
 * must be a Float and target must be of the matching type, or the casts throw.
 */
package animation2;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.widgets.TaskDispatcher;

import com.android.wallpaper.model.WallpaperSectionController;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.tortadex.picmotion.PicMotionActivity;

public final class InterpolatedUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int mode;

    public InterpolatedUpdateListener(Object o, int mode) {
        this.mode = mode;
        target = o;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                return;
            case 1:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WallpaperSectionController wallpaperSectionController = (WallpaperSectionController) target;
                ViewGroup.LayoutParams layoutParams = wallpaperSectionController.previewCard.getLayoutParams();
                // Parent width is read after layout, so it is 0 if the parent has not been
                // measured yet.
                int measuredWidth = ((ViewGroup) wallpaperSectionController.previewCard.getParent()).getMeasuredWidth();
                float aspectRatio = TaskDispatcher.getInstance().getAspectRatio(wallpaperSectionController.previewCard.getContext());
                float width = measuredWidth;
                float halfWidth = width * 0.5f;
                layoutParams.width = (int) android.support.v4.media.a_2.D(width, 0.5f, floatValue, halfWidth);
                // Scale is the new card width divided by half the parent width. With a 1000 px
                // parent, halfWidth is 500, so a card width of 750 gives a scale of 1.5.
                float scale = layoutParams.width / halfWidth;
                wallpaperSectionController.wallpaperTarget.setScaleX(scale);
                wallpaperSectionController.wallpaperTarget.setScaleY(scale);
                // offsetX grows with scale. For a scale of 1.5 and a parent width of 1000 it is
                // 0.5 × 1000 × 0.5 = 250 px.
                float offsetX = (scale - 1.0f) * ((ViewGroup) wallpaperSectionController.previewCard.getParent()).getMeasuredWidth() * 0.5f;
                float offsetY = android.support.v4.media.a_2.B(layoutParams.width, aspectRatio, halfWidth * aspectRatio, 2.0f);
                wallpaperSectionController.wallpaperTarget.setTranslationX(offsetX);
                wallpaperSectionController.wallpaperTarget.setTranslationY(offsetY);
                // requestLayout makes the changed layoutParams.width take effect in the next
                // layout pass.
                wallpaperSectionController.previewCard.requestLayout();
                return;
            case 2:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                PicMotionActivity picMotionActivity = (PicMotionActivity) target;
                // The animated value is a fraction of the root's measured height, so 0.5 on a 2000
                // px root moves the view down 1000 px. Both views use the root's height, so they
                // move together.
                picMotionActivity.binding.rootLayout.setTranslationY(floatValue2 * ((float) picMotionActivity.binding.rootLayout.getMeasuredHeight()));
                picMotionActivity.binding.controlPanelMiddle.setTranslationY(floatValue2 * ((float) picMotionActivity.binding.rootLayout.getMeasuredHeight()));
                return;
            default:
                GuideSetDefaultView guideSetDefaultView = (GuideSetDefaultView) target;
                // The value is added to the current translation on every frame, so movement builds
                // up. Values of 2 on three frames move the indicator 6 px along both axes.
                float translationX = guideSetDefaultView.indicatorView.getTranslationX();
                float translationY = guideSetDefaultView.indicatorView.getTranslationY();
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                guideSetDefaultView.indicatorView.setTranslationX(translationX + floatValue3);
                guideSetDefaultView.indicatorView.setTranslationY(translationY + floatValue3);
                return;
        }
    }
}
