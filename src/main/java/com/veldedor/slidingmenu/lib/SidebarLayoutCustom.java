package com.veldedor.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldedor.launcher.views.ObservableNestedScrollView;
import com.veldedor.slidingmenu.custom.SidebarTaboolaNews;

import java.util.ArrayList;

/**
 * The sidebar: a scrolling list of cards (modules) in the order the sidebar editor saved under
 * "sidebar_list_cfg". contentLayout and its parts are set up once, then initContent fills
 * container with the cards.
 */
public class SidebarLayoutCustom extends FrameLayout {
    public static boolean DEBUG_MODE = false;
    /** Raised when the editor saved a new module list, so the cards are built again. */
    public static boolean refreshPending;

    public boolean initialized;
    public ConstraintLayout contentLayout;
    public ViewGroup userInfoPart;
    public BlurConstraintLayout listParent;
    public TextView clockText;
    public ObservableNestedScrollView scrollParent;
    public View marginView;
    public LinearLayout container;
    public final ArrayList<View> cardViews = new ArrayList<>();
    public SidebarTaboolaNews taboolaNews;
    public View menuView;
    public View loadingBar;
    public boolean darkText;

    public SidebarLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text of every card follows the background: dark text on a light background. */
    public void refresh(boolean darkText) {
        this.darkText = darkText;
        for (View card : cardViews) {
            if (card instanceof BlurConstraintLayoutWidget) {
                ((BlurConstraintLayoutWidget) card).refresh(darkText);
            }
        }
    }
}
