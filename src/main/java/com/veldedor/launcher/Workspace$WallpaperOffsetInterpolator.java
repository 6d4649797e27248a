/*
 * Keeps the wallpaper's horizontal offset in step with workspace scrolling. syncWithScroll turns
 * the current scroll into a target offset from 0 to 1, starts a 250 ms eased transition when the
 * number of scrolling pages changes, then forces an update. doFrame runs the same update without
 * force, which acts only while mWaitingForUpdate is set. Each update moves mCurrentOffset toward
 * mFinalOffset and, if it moved, pushes it to the WallpaperManager and the blur wallpaper
 * provider's listeners. syncWithScroll works through outer.mWallpaperOffset rather than this
 * instance's fields.
 */
package com.veldedor.launcher;

import android.os.Build;
import android.view.Choreographer;
import android.view.animation.DecelerateInterpolator;

import app.blur.BlurWallpaperTask;
import blur.WallpaperChangeListener;
import app.flags.DeviceFlags;

public final class Workspace$WallpaperOffsetInterpolator implements Choreographer.FrameCallback {
    /**
     * True while a page-count transition runs; the first update at or past 250 ms clears it.
     */
    boolean mAnimating;
    float mAnimationStartOffset;
    long mAnimationStartTime;
    /**
     * Last page count seen, excluding custom content and a counted extra empty screen; 0 means no
     * sync yet, which suppresses the transition on the first sync.
     */
    int mNumScreens;
    boolean isHW8Phone;
    float mFinalOffset;
    /**
     * Starts at 0.5, the middle of the 0 to 1 range, while the target starts at 0.
     */
    float mCurrentOffset;

    final DecelerateInterpolator mInterpolator;

    boolean mWaitingForUpdate;
    final Workspace outer;

    public Workspace$WallpaperOffsetInterpolator(Workspace workspace) {
        this.outer = workspace;
        mFinalOffset = 0.0f;
        mCurrentOffset = 0.5f;

        Choreographer.getInstance();

        // Factor 1.5 gives 1 - (1 - x)^3, so halfway through the time the offset has covered 87.5%
        // of the distance.
        mInterpolator = new DecelerateInterpolator(1.5f);

        // From Android O on, isHW8Phone is set when the launcher may not read the wallpaper (no
        // storage permission). updateOffset then never pushes offsets to the wallpaper or the blur provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !com.bumptech.glide.d.hasStoragePermission(workspace.mLauncher)) {
            isHW8Phone = true;
        }
    }

    private void updateOffset(boolean force) {
        // Without force an update runs only when a previous step left the offset short of its
        // target.
        if (mWaitingForUpdate || force) {
            mWaitingForUpdate = false;

            float oldOffset = mCurrentOffset;
            if (mAnimating) {
                // E.g. start 0.2, target 0.6, 125 ms elapsed: x = 0.5, t = 0.875, so the offset
                // becomes 0.2 + 0.4 * 0.875 = 0.55.
                long timeSinceStart = System.currentTimeMillis() - mAnimationStartTime;
                final float t = mInterpolator.getInterpolation(timeSinceStart / 250f);
                mCurrentOffset = (mFinalOffset - mAnimationStartOffset) * t + mAnimationStartOffset;
                mAnimating = timeSinceStart < 250;
            } else {
                // With no transition running the offset jumps straight to the target.
                mCurrentOffset = mFinalOffset;
            }

            // Still short of the target, so another frame is requested through mWaitingForUpdate.
            if (Math.abs(mCurrentOffset - mFinalOffset) > 0.0000001f && !mWaitingForUpdate) {
                mWaitingForUpdate = true;
            }

            // Offsets are pushed only when the value really moved, the workspace has a window
            // token, wallpaper scrolling is on and isHW8Phone is false.
            if (Math.abs(oldOffset - mCurrentOffset) > 0.0000001f && Workspace.getWindowToken(outer) != null
                    && outer.isEnableWallpaperScroll && !isHW8Phone) {
                BlurWallpaperTask blurWallpaperProvider = outer.mLauncher.mBlurWallpaperProvider;
                if (blurWallpaperProvider != null) {
                    float offset = outer.mWallpaperOffset.mCurrentOffset;
                    if (blurWallpaperProvider.blurBitmap != null) {
                        // availableW is display width minus wallpaper width, negative for a wider
                        // wallpaper. E.g. display 1080, wallpaper 2160, offset 0.5: nudgePx =
                        // (int)(0 + 0.5 - 540) = -539, so the provider offset is min(539, 1080) =
                        // 539.
                        int availableW = blurWallpaperProvider.displayMetrics.widthPixels - blurWallpaperProvider.wallpaperWidth;
                        int nudgePx = availableW < 0
                                ? (int) ((offset - 0.5f) * availableW + 0.5f + availableW / 2) : availableW / 2;
                        // The clamp holds the pixel offset between 0 and the width overhang; a
                        // wallpaper no wider than the display always gets 0.
                        blurWallpaperProvider.offset = Math.max(0, Math.min(-nudgePx, blurWallpaperProvider.wallpaperWidth - blurWallpaperProvider.displayMetrics.widthPixels));
                        if (DeviceFlags.enabled) {
                        }
                        // Every registered listener receives the new pixel offset.
                        for (WallpaperChangeListener listener : blurWallpaperProvider.listeners) {
                            listener.onOffsetChanged(blurWallpaperProvider.offset);
                        }
                    }
                }

                // The vertical offset is held at 0.5; any exception from these WallpaperManager
                // calls is caught below so the update does not propagate it.
                try {
                    Workspace.getWallpaperManager(outer).setWallpaperOffsets(Workspace.getWindowToken(outer),
                            outer.mWallpaperOffset.mCurrentOffset, 0.5f);
                    // One wallpaper offset step per page: {1 / (number of pages - 1), 1}
                    Workspace.getWallpaperManager(outer.mWallpaperOffset.outer).setWallpaperOffsetSteps(1.0f / (outer.mWallpaperOffset.outer.getChildCount() - 1), 1.0f);
                } catch (Exception e) {
                    androidx.core.graphics.b_2.A("Error updating wallpaper offset: ", "Launcher.Workspace", e);
                }
            }
        }
    }

    public final void syncWithScroll() {
        float offset = 0.0f;
        // With zero or one child the target offset stays 0.
        if (outer.getChildCount() > 1) {
            int hasExtraEmptyScreen = 0;
            int pageCount = outer.getChildCount() - (outer.hasCustomContent() ? 1 : 0);
            // An extra empty screen is left out of the range only when at least three pages, not
            // counting custom content, exist.
            if (pageCount >= 3 && outer.hasExtraEmptyScreen()) {
                hasExtraEmptyScreen = 1;
            }

            // A custom-content page at index 0 is left out of the range; in RTL the first and last
            // indexes swap.
            int firstIndex = outer.hasCustomContent() ? 1 : 0;
            int lastIndex = (outer.getChildCount() - 1) - hasExtraEmptyScreen;
            if (outer.isLayoutRtl()) {
                int swap = lastIndex;
                lastIndex = firstIndex;
                firstIndex = swap;
            }
            final int startScroll = outer.getScrollForPage(firstIndex);
            int scrollRange = outer.getScrollForPage(lastIndex) - startScroll;
            // A zero range leaves the offset at 0 and avoids dividing by zero below.
            if (scrollRange != 0) {
                // In RTL the left edge of the last child minus mFirstChildLeft is taken off the
                // scroll; in LTR nothing is.
                int workspaceWidth = outer.isLayoutRtl()
                        ? outer.getChildAt(outer.getChildCount() - 1).getLeft() - outer.mFirstChildLeft : 0;
                int curScroll = outer.getScrollX();

                int numScrollingPages = outer.getChildCount()
                        - (outer.getChildCount() - (outer.hasCustomContent() ? 1 : 0) >= 3
                        && outer.hasExtraEmptyScreen() ? 1 : 0)
                        - (outer.hasCustomContent() ? 1 : 0);
                // Looping desktop: map the overscroll past either end back into the page range
                if (outer.isDesktopLooper && outer.mState != 5) {
                    // Overscroll is folded back into the range, scaled by the page count. E.g.
                    // range 3000, 4 pages: scroll 3100 becomes 3000 - 100 * 4 = 2600, and scroll
                    // -50 becomes 200.
                    if (curScroll > scrollRange) {
                        curScroll = scrollRange - ((curScroll - scrollRange) * numScrollingPages);
                    } else if (curScroll < 0) {
                        curScroll = -curScroll * numScrollingPages;
                    }
                }
                // Progress through the page range, clamped to 0..1.
                final float scrollProgress = Math.max(0.0f, Math.min(1.0f, (curScroll - startScroll - workspaceWidth) / (float) scrollRange));
                // At least 3 is used as the divisor. In LTR, 2 pages give progress * 1 / 3, so a
                // full scroll only reaches 0.33; 4 pages give progress * 3 / 3. In RTL the factor
                // equals numDistinctPages, so the offset is the progress itself.
                final int numDistinctPages = Math.max(3, numScrollingPages - 1);
                offset = scrollProgress
                        * ((outer.isLayoutRtl() ? numDistinctPages - numScrollingPages + 1 : 0) + numScrollingPages - 1)
                        / numDistinctPages;
            }
        }

        Workspace$WallpaperOffsetInterpolator wallpaperOffset = outer.mWallpaperOffset;
        if (!wallpaperOffset.mWaitingForUpdate) {
            wallpaperOffset.mWaitingForUpdate = true;
        }
        // The target is clamped to 0..1 whatever the scroll math produced.
        wallpaperOffset.mFinalOffset = Math.max(0f, Math.min(offset, 1f));

        Workspace workspace = wallpaperOffset.outer;
        int newNumScreens = workspace.getChildCount()
                - (workspace.getChildCount() - (workspace.hasCustomContent() ? 1 : 0) >= 3
                && workspace.hasExtraEmptyScreen() ? 1 : 0)
                - (workspace.hasCustomContent() ? 1 : 0);
        if (newNumScreens != wallpaperOffset.mNumScreens) {
            // After the first sync, a page-count change starts a transition from the current
            // offset; the first sync only stores the count.
            if (wallpaperOffset.mNumScreens > 0) {
                wallpaperOffset.mAnimating = true;
                wallpaperOffset.mAnimationStartOffset = wallpaperOffset.mCurrentOffset;
                wallpaperOffset.mAnimationStartTime = System.currentTimeMillis();
            }
            wallpaperOffset.mNumScreens = workspace.getChildCount()
                    - (workspace.getChildCount() - (workspace.hasCustomContent() ? 1 : 0) >= 3
                    && workspace.hasExtraEmptyScreen() ? 1 : 0)
                    - (workspace.hasCustomContent() ? 1 : 0);
        }
        // A forced update applies the new target at once, or the first step of a transition.
        outer.mWallpaperOffset.updateOffset(true);
    }

    @Override
    public final void doFrame(long j) {
        // Unforced, so a frame does nothing unless an earlier step left the offset short of its
        // target.
        updateOffset(false);
    }
}
