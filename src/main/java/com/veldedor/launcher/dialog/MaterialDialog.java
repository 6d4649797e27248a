/*
 * Builds the whole dialog body in code in the constructor, as a vertical stack of title, message,
 * content holder and a right-aligned button row, and keeps those same view objects for its
 * lifetime. The platform Dialog is created only on the first show() and then reused, so text set
 * earlier or later lands in the views it displays. The title, message, view and button setters
 * return this for chaining.
 */
package com.veldedor.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The launcher's simple dialog: an optional title, message or content view, and one positive
 * button. The button hands the click to its listener, which dismisses the dialog itself (the
 * callers' listeners all end in dismiss()); with no listener the button only dismisses.
 * Setters work before and after show().
 */
public class MaterialDialog {
    private final Context mContext;
    private final LinearLayout mRoot;
    private final TextView mTitle;
    private final TextView mMessage;
    private final LinearLayout mContent;
    private final TextView mPositive;
    private Dialog mDialog;

    public MaterialDialog(Context context) {
        mContext = context;
        // Padding is 24 dp in pixels. At density 2.0 that is 48 px, and half of it (24 px) goes
        // above the message and around the button text.
        int pad = dp(24);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setPadding(pad, pad, pad, 0);
        mTitle.setVisibility(View.GONE);
        mMessage = new TextView(context);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mMessage.setTextColor(Color.DKGRAY);
        mMessage.setPadding(pad, pad / 2, pad, 0);
        mMessage.setVisibility(View.GONE);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mPositive = new TextView(context);
        mPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mPositive.setTextColor(0xff1e88e5);
        mPositive.setGravity(Gravity.CENTER);
        mPositive.setPadding(pad, pad / 2, pad, pad / 2);
        mPositive.setVisibility(View.GONE);
        // Default action, kept until a non-null listener replaces it in setPositiveButton.
        mPositive.setOnClickListener(v -> dismiss());
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(mPositive);
        mRoot.addView(mTitle);
        mRoot.addView(mMessage);
        mRoot.addView(mContent);
        mRoot.addView(buttons);
    }

    private int dp(int value) {
        // The cast truncates: at density 1.5, 24 dp gives 36 px; at 1.33 it gives 31.92, cut to
        // 31.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(mContext.getText(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getText(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    /** The content view takes the dialog's whole body. */
    public MaterialDialog setView(View view) {
        mContent.removeAllViews();
        // A view that already has a parent cannot be added elsewhere, so it is detached first.
        // Clearing the holder beforehand means only the latest view is shown.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContent.addView(view);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        mPositive.setText(mContext.getText(resId));
        mPositive.setVisibility(View.VISIBLE);
        // A null listener leaves the current click action in place, whether that is the dismiss
        // default or an earlier listener.
        if (listener != null) {
            mPositive.setOnClickListener(listener);
        }
        return this;
    }

    /** The positive button's background (the colour picker puts a tinted check icon there). */
    public void setBackground(Drawable drawable) {
        mPositive.setBackground(drawable);
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            // Window features must be requested before content is set.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRoot);
            // The constructor gives the body a white background, so it is null here only if
            // removeBackground ran before the first show. The window part of that call could not
            // run then, as no Dialog existed, so it is done now.
            if (mRoot.getBackground() == null) {
                removeBackground();
            }
        }
        mDialog.show();
    }

    /** Clears the window's and the body's backgrounds, for content views that draw their own. */
    public void removeBackground() {
        mRoot.setBackground(null);
        if (mDialog != null && mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        // Before the first show there is nothing to dismiss. Afterwards the Dialog is kept, so a
        // later show reuses it.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
