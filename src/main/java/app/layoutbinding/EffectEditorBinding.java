package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.binding.BaseBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.views.BackEditText;
import com.welrovan.theme.store.util.FlowLayout;

/**
 * Views of layout/theme_lib_search_layout, the theme search screen: back and clear buttons, the search box,
 * the suggestion groups (a tag flow and a title each; the first group's title is not bound) in a scroll view,
 * and the results list in its frame. It observes no fields.
 */
public abstract class EffectEditorBinding extends BaseBinding {
    public final ImageView backButton;
    public final ImageView clearButton;
    public final BackEditText searchInput;
    public final FlowLayout groupAFlow;
    public final FlowLayout groupBFlow;
    public final TextView groupBTitle;
    public final FlowLayout groupCFlow;
    public final TextView groupCTitle;
    public final FlowLayout groupDFlow;
    public final TextView groupDTitle;
    public final FlowLayout groupEFlow;
    public final TextView groupETitle;
    public final RecyclerView resultList;
    public final FrameLayout resultFrame;
    public final ScrollView contentLayout;

    public EffectEditorBinding(Object bindingComponent, View root, ImageView backButton, ImageView clearButton,
            BackEditText searchInput, FlowLayout groupAFlow, FlowLayout groupBFlow, TextView groupBTitle,
            FlowLayout groupCFlow, TextView groupCTitle, FlowLayout groupDFlow, TextView groupDTitle,
            FlowLayout groupEFlow, TextView groupETitle, RecyclerView resultList, FrameLayout resultFrame,
            ScrollView contentLayout) {
        super(bindingComponent, root, 0);
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.groupAFlow = groupAFlow;
        this.groupBFlow = groupBFlow;
        this.groupBTitle = groupBTitle;
        this.groupCFlow = groupCFlow;
        this.groupCTitle = groupCTitle;
        this.groupDFlow = groupDFlow;
        this.groupDTitle = groupDTitle;
        this.groupEFlow = groupEFlow;
        this.groupETitle = groupETitle;
        this.resultList = resultList;
        this.resultFrame = resultFrame;
        this.contentLayout = contentLayout;
    }
}
