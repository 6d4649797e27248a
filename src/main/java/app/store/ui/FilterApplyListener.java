/*
 * Applies the choices from four FlowLayout filter groups (category, style, color and size) to the
 * activity when the filter popup's confirm button is tapped. In each group, the cleared flag drops
 * that filter, a new selection replaces it, and no selection keeps the activity's earlier value;
 * the result is written to the activity's selected fields. The chosen positions are then turned
 * into display names for the activity's active-filter list. The filter bar is shown or hidden to
 * match, message 6 is sent to the activity's handler, and the popup is dismissed.
 */
package app.store.ui;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

import java.util.ArrayList;

public final class FilterApplyListener implements View.OnClickListener {

    public final FlowLayout categoryFlow;
    public final FlowLayout styleFlow;
    public final FlowLayout colorFlow;
    public final NewThemeTabActivity activity;
    public final FlowLayout sizeFlow;
    public final PopupWindow popup;
    public FilterApplyListener(NewThemeTabActivity activity, FlowLayout category, FlowLayout style, FlowLayout color, FlowLayout size, PopupWindow popup) {
        this.categoryFlow = category;
        this.styleFlow =style;
        this.sizeFlow = size;
        this.colorFlow = color;
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        Message localMessage;
        
        // Each selectedPosition is either null or a decimal string that getActiveFilters later
        // parses as an index into the matching names list.
        String category= categoryFlow.selectedPosition;
        String style= styleFlow.selectedPosition;
        String color= colorFlow.selectedPosition;
        String size= sizeFlow.selectedPosition;
        
        // cleared is checked first, so it wins even when the group also has a selectedPosition.
        if (categoryFlow.cleared){
            category = null;
        } else if(category == null){
            category = activity.selectedCategory;
        } 
        activity.selectedCategory = category;

        if(styleFlow.cleared){
            style=null;
        } else if(style == null){
            style= activity.selectedStyle;
        } 
        activity.selectedStyle= style;

        if (colorFlow.cleared){
            color = null;
        } else if(color == null){
            color = activity.selectedColor;
        } 
        activity.selectedColor = color;
        
        if (sizeFlow.cleared){
            size = null;
        }else if(size == null){
            size = activity.selectedSize;
        }  
        activity.selectedSize = size;
        
        // The list is emptied and refilled in place rather than replaced, so anything holding this
        // same list object sees the new entries when notified.
        activity.activeFilters.clear();
        activity.activeFilters.addAll(FilterApplyListener.getActiveFilters(activity, category, style, color, size));

        if(activity.filterAdapter!=null){
            activity.filterAdapter.notifyDataSetChanged();
        }
        
        if (activity.activeFilters.size() > 0) {
            activity.filterBar.setVisibility(View.VISIBLE);
        } else {
            activity.filterBar.setVisibility(View.GONE);
        }
        // The message is sent only after the selected fields and the filter list are updated, so
        // the handler sees the new state.
        localMessage = Message.obtain();
        localMessage.what = 6;
        activity.handler.sendMessage(localMessage);
        this.popup.dismiss();

    }

    /**
     * Turns each non-null position string into a name with Integer.valueOf and a list lookup, in
     * category, style, color, size order, and skips nulls, so the result has 0 to 4 entries.
     * Example: category "2" with the rest null gives a list holding only categoryNames.get(2). A
     * non-numeric string throws NumberFormatException.
     */
    private static ArrayList getActiveFilters(NewThemeTabActivity activity, String category, String style, String color, String size) {
        ArrayList filters = new ArrayList<>();
        if (category != null) {
            category = (String) activity.categoryNames.get(Integer.valueOf(category).intValue());
            filters.add(category);
        }
        if (style != null) {
            style = (String) activity.styleNames.get(Integer.valueOf(style).intValue());
            filters.add(style);
        }
        if (color != null) {
            color = (String) activity.colorNames.get(Integer.valueOf(color).intValue());
            filters.add(color);
        }
        if (size != null) {
            size = (String) activity.sizeNames.get(Integer.valueOf(size).intValue());
            filters.add(size);
        }
        return filters;
    }
}
