/*
 * Custom ConstraintLayout for a wallpaper display widget: a title row above a horizontally paging
 * RecyclerView, plus an indicator container and an empty view. onFinishInflate finds the children,
 * matches the title size to the device profile, and wires the adapter, spacing decoration, snap
 * helper and scroll listener, each given this view. onMeasure then derives cellWidth and
 * cellHeight so three cells fit across, and centers the widget with margins; the helpers can read
 * these public fields.
 */
package com.veldedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.task.callbacks.ClickRouter;
import app.widget2.SnapScrollListener;
import app.widget2.SpacingItemDecoration;
import app.widget2.WidgetPagerAdapter;

import com.veldedor.launcher.DeviceProfile;
import com.veldedor.launcher.DynamicGrid;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;

import java.util.ArrayList;

public class ParallaxWallpaperDisplayWidgetView extends ConstraintLayout {

	public static final int DEFAULT_OFFSET = 0;
    public View emptyView;
    public TextView titleView;
    public RecyclerView pageRecycler;
    public LinearLayout indicatorContainer;
    public int spacing;
    public int cellWidth = 0;
    public int cellHeight = 0;
    public LayoutInflater layoutInflater;
    public final ArrayList items = new ArrayList<>();
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
    	if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_CANCEL) {
    		
    	}
    	else if (ev.getAction() == MotionEvent.ACTION_UP) {
    		
    	}
        return super.dispatchTouchEvent(ev);
    }
    
	
	/**
	 * Delegates with a defStyle of 0.
	 */
	public ParallaxWallpaperDisplayWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
        titleView = findViewById(R.id.widget_title);
        pageRecycler = findViewById(R.id.page_recycler);
        indicatorContainer = findViewById(R.id.indicator_container);
        emptyView = findViewById(R.id.new_wall_empty_view);
        // The title takes the launcher's icon label size in pixels when both the grid and its
        // device profile exist; otherwise the size from the layout stays.
        DynamicGrid dynamicGrid = LauncherAppState.getInstance(getContext()).getDynamicGrid();
        DeviceProfile deviceProfile = null;
        if (dynamicGrid != null) {
            deviceProfile = dynamicGrid.getDeviceProfile();
            if (deviceProfile != null) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        deviceProfile.iconTextSizePx);
            }
        }

        // The adapter, decoration and scroll listener all receive this view, so they share its
        // public fields such as spacing and the cell sizes.
        final WidgetPagerAdapter adapter = new WidgetPagerAdapter(this);
        pageRecycler.setAdapter(adapter);

        // 设置分割线
        RecyclerView.ItemDecoration spacingDecoration = new SpacingItemDecoration(this);
        pageRecycler.addItemDecoration(spacingDecoration);

        // 设置 LinearLayoutManager 并添加 SnapHelper
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        pageRecycler.setLayoutManager(layoutManager);

        // PagerSnapHelper settles each scroll on one item, and the same helper instance is handed
        // to SnapScrollListener.
        PagerSnapHelper snapHelper = new PagerSnapHelper(); // 用于实现页面切换效果
        snapHelper.attachToRecyclerView(pageRecycler);

        pageRecycler.addOnScrollListener(new SnapScrollListener(this, snapHelper));
		// 8dp converted to pixels for the screen density, e.g. 24px at density 3.0; it is set
		// before any measure pass reads it.
		spacing = Utilities.pxFromDp(8.0F, getResources().getDisplayMetrics());


        // This inflater carries MissTheme_veldedor, so views it inflates use that theme rather than
        // the host context's.
        layoutInflater = (LayoutInflater)
                new ContextThemeWrapper(getContext(), R.style.MissTheme_veldedor).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getContext();
		setOnClickListener(new ClickRouter(this, 10));
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The parent must supply MarginLayoutParams. Sizing runs only while all four margins are
		// zero, so once a nonzero margin has been set, later passes keep the default measurement.
		ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
		if (lp.topMargin == 0 && lp.bottomMargin == 0 && lp.leftMargin == 0 && lp.rightMargin == 0) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			// Height left for the cells after the title's parent row and one spacing gap.
			int heightToShow = height - ((ViewGroup) titleView.getParent()).getMeasuredHeight() - spacing;
			cellHeight = heightToShow;
			// Three cells and four gaps (both edges and between cells) share the width.
			cellWidth = (width - 4 * spacing) / 3;
			
			// 1.77 is used as the cell's height-to-width ratio. Example with spacing 24: width
			// 1080, height 900, title row 100 gives heightToShow 776 and cellWidth (1080-96)/3 =
			// 328; 328*1.77 = 580.56 < 776, so cellHeight 580, the view height 580+100+24 = 704
			// and the top and bottom margins each (900-704)/2 = 98.
			int cellH = (int) (cellWidth * 1.77f);
			if (cellWidth * 1.77f < heightToShow) {
				cellHeight = cellH;
				int h = cellH + ((ViewGroup) titleView.getParent()).getMeasuredHeight() + spacing;
				lp.topMargin = lp.bottomMargin = (height - h)/2;
				setMeasuredDimension(width, h);
			}
			else {
				// Cells would be too tall, so height decides: with heightToShow 500, cellWidth =
				// 500/1.77 = 282, total width 282*3+96 = 942 and each side margin (1080-942)/2 =
				// 69.
				cellWidth = (int) (heightToShow / 1.77f);
				int w = cellWidth * 3 + 4 * spacing;
				lp.leftMargin = lp.rightMargin = (width - w)/2;
				setMeasuredDimension(w, height);
			}
		}
	}

	@Override
	public final void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			getContext();
		}
	}

	public ParallaxWallpaperDisplayWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
