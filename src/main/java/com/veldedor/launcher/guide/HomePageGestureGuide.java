/*
 * A full-screen overlay that inflates the gesture-guide layout into itself and treats any tap as a
 * request to close. Taps on the close button, on that button's parent and on the frame itself all
 * go to one click handler, which forwards them to the listener given to setOnCloseListener. Insets
 * are accepted and ignored.
 */
package com.veldedor.launcher.guide;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldedor.launcher.Insettable;
import com.veldedor.launcher.R;

public class HomePageGestureGuide extends FrameLayout implements Insettable,
        View.OnClickListener {

    private final View mClose;
    private OnCloseListener mOnCloseListener;

    public HomePageGestureGuide(@NonNull Context context,@Nullable AttributeSet attr){
        this(context,attr,0);
    }

    public HomePageGestureGuide(@NonNull Context context,@Nullable AttributeSet attr,int defaultAttr){
        super(context,attr,defaultAttr);
        LayoutInflater.from(context).inflate(R.layout.home_page_gesture_guide,
                this);
        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(this);
        ((ViewGroup) mClose.getParent()).setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view){
        // With no listener set, taps do nothing, because the view never removes itself.
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
    }

    @Override
    public final void setInsets(Rect insets){
    }

    public final void setOnCloseListener(OnCloseListener onCloseListener){
        mOnCloseListener = onCloseListener;
    }

    public interface OnCloseListener {

        void onClose();
    }
}
