/*
 * Handles two kinds of animation, picked by the branch number. Branch 0 closes a folder: start
 * announces a fixed string and sets animation state 1, and end completes the close, removes the
 * view layer and sets state 0. Any other branch resets a BubbleTextView press animation. On cancel
 * only branch 1 resets; on end every non-zero branch resets.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Folder$11 extends AnimatorListenerAdapter {
    public final int branch;
    /**
     * Cast to Folder for branch 0 and to BubbleTextView for every other branch.
     */
    final View target;

    public Folder$11(int i, View view) {
        branch = i;
        target = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch(branch) {
            case 1:
            {
                BubbleTextView bubbleTextView = (BubbleTextView) target;
                // Removes every listener on the press animator, this one included, before the
                // press state is reset.
                BubbleTextView.getPressAnimator(bubbleTextView).removeAllListeners();
                BubbleTextView.resetPressAnimation(bubbleTextView);
            }
            break;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch(branch) {
            case 0:
            {
                Folder folder = (Folder) target;
                Folder.onCloseComplete(folder);
                folder.setLayerType(View.LAYER_TYPE_NONE, null);
                // State 0 is stored only after the close-complete step and the layer reset have
                // run.
                Folder.setAnimationState(folder, 0);
            }
            break;
            default:
            {
                BubbleTextView bubbleTextView = (BubbleTextView) target;
                BubbleTextView.getPressAnimator(bubbleTextView).removeAllListeners();
                BubbleTextView.resetPressAnimation(bubbleTextView);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch(branch) {
            case 0:
            {
                Folder folder = (Folder) target;
                // The resource string is announced as is, with no format arguments.
                String msg = folder.getContext().getString(R.string.folder_opened_scrollable_format);
                Folder.sendAccessibilityAnnouncement(folder, msg);

                Folder.setAnimationState(folder, 1);
            }
            break;
            default:
            super.onAnimationStart(animator);
        }
    }
}
