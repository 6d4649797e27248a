/*
 * Animates a wallpaper preview card on each animator frame. For any type other than 0, it reads
 * the animated float and sets the card's width from it. It then scales and shifts the controller's
 * wallpaperTarget so that it follows that width, and requests a layout pass.
 */
package app.widget2;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.widgets.TaskDispatcher;

import com.android.wallpaper.model.WallpaperSectionController;

/**
 * Type 0 does nothing (nothing creates it); any other type needs a WallpaperSectionController,
 * otherwise the cast fails.
 */
public final class SectionAnimator implements ValueAnimator.AnimatorUpdateListener
{
	public final int animationType;

	public final Object target;

	public SectionAnimator(Object target, int animationType)
	{
		this.animationType = animationType;
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator)
	{
		switch (this.animationType)
		{
			case 0:
				break;
			default:
				// The animator must produce Float values, as ValueAnimator.ofFloat does, or the
				// unboxing cast fails.
				float f = (Float) valueAnimator.getAnimatedValue();
				WallpaperSectionController controller = (WallpaperSectionController) this.target;
				ViewGroup.LayoutParams layoutParams = controller.previewCard.getLayoutParams();
				int measuredWidth = ((ViewGroup) controller.previewCard.getParent()).getMeasuredWidth();
				float aspectRatio = TaskDispatcher.getInstance().getAspectRatio(controller.previewCard.getContext());
				layoutParams.width = (int) android.support.v4.media.a_2.D((float) measuredWidth, 0.5f, f, ((float) measuredWidth) * 0.5f);
				// Scale is relative to half the parent width: a parent 1000 wide and a card 600
				// wide give 600 / 500 = 1.2.
				float scale = ((float) layoutParams.width) / (((float) measuredWidth) * 0.5f);
				controller.wallpaperTarget.setScaleX(scale);
				controller.wallpaperTarget.setScaleY(scale);
				// Shifting by half the width times (scale - 1) offsets the growth: with scale 1.2
				// and parent 1000, that is 500 * 0.2 = 100.
				controller.wallpaperTarget.setTranslationX(((float) ((ViewGroup) controller.previewCard.getParent()).getMeasuredWidth()) * 0.5f * (scale - 1.0f));
				// The vertical shift is half the height difference implied by the aspect ratio:
				// half-width 500, card 600 and ratio 2 give (1000 - 1200) / 2 = -100.
				controller.wallpaperTarget.setTranslationY(((((float) measuredWidth) * 0.5f) * aspectRatio - ((float) layoutParams.width) * aspectRatio) / 2.0f);
				// The new width only takes effect after the layout pass requested here.
				controller.previewCard.requestLayout();
				break;
		}
	}
}
