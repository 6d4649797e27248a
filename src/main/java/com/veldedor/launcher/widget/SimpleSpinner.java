package com.veldedor.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

/**
 * A "more" button that opens a drop-down of its adapter's entries and tells its listener which one
 * was picked.
 */
public class SimpleSpinner extends ImageView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private SimpleDropDownAdapter adapter;
    private SimpleSpinner$OnDropDownListener listener;
    private ListPopupWindow popup;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnDropDownListener(SimpleSpinner$OnDropDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (adapter == null) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        // the rows are black (SimpleDropDownAdapter): white under them, whatever the host's theme
        popup.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.WHITE));
        popup.setAdapter(adapter);
        popup.setModal(true);
        popup.setContentWidth((int) (getResources().getDisplayMetrics().density * 220));
        popup.setOnItemClickListener(this);
        popup.show();
    }

    /** The drop-down goes with the button (a folder closed by Home), as a Spinner's does. */
    @Override
    protected void onDetachedFromWindow() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popup != null) {
            popup.dismiss();
        }
        if (listener != null) {
            listener.onDropDownItemClick(adapter.getItem(position));
        }
    }
}
