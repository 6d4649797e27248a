package com.veldedor.widget.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.mode.WidgetItem;
import com.veldedor.launcher.mode.WidgetsModel;

import java.util.ArrayList;

/**
 * The panel of the flip widget sheet that lists the widgets a page can hold (the sheet's model, already cut to the
 * flip widget's span): one row per widget, by label; a row tapped goes to the selection listener. getContentView is
 * the list the sheet shows and hides.
 */
public class FlipWidgetContainer extends FrameLayout {
    public final ArrayList<WidgetItem> items = new ArrayList<>();
    public final RecyclerView contentView;
    /** The sheet's selection listener. */
    public FlipWidgetCallback selectListener;

    public FlipWidgetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new RecyclerView(context);
        contentView.setLayoutManager(new LinearLayoutManager(context));
        contentView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                row.setTextColor(0xFF212121);
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
                };
                row.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        selectListener.onWidgetSelected(items.get(position));
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position).label);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFlipWidgetSelect(FlipWidgetCallback listener) {
        selectListener = listener;
    }

    /** Lists every widget of the model, package by package. */
    public void addWidgets(WidgetsModel widgets) {
        items.clear();
        for (ArrayList<WidgetItem> list : widgets.mWidgetsList.values()) {
            items.addAll(list);
        }
        contentView.getAdapter().notifyDataSetChanged();
    }

    public View getContentView() {
        return contentView;
    }
}
