package com.veldedor.draggablegridviewpager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionClickListener2;

import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.AppsCustomizePagedView;
import com.veldedor.launcher.BubbleTextView;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.R;
import com.veldedor.launcher.data.DrawerResortManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The drawer's custom sort: every app in its current custom order; a long press drags an app to
 * another place, and Save stores the new places and turns the drawer to the custom order (sort 3).
 * The caller (the launcher, request 301) reloads the drawer on RESULT_OK.
 */
public class DraggableGridViewPagerTestActivity extends Activity {
    public DrawerResortManager resortManager;
    /** Places of apps that have none stored yet, written on save. */
    public final ArrayList<DrawerResortManager.SortApps> pendingInsert = new ArrayList<>();
    /** New places of apps whose stored place changed, written on save. */
    public final ArrayList<DrawerResortManager.SortApps> pendingUpdate = new ArrayList<>();

    private ArrayList<AppInfo> mApps;
    private HashMap<String, Integer> mStoredPositions;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draggable_grid_view_pager);
        mApps = LauncherAppState.getInstance(this).getAllApps();
        Collections.sort(mApps, AppsCustomizePagedView.getCustomComparator(this));
        mStoredPositions = DrawerResortManager.getInstance(this).getPositions();
        updatePending();

        RecyclerView grid = findViewById(R.id.draggable_grid_view_pager);
        int columns = (int) LauncherAppState.getInstance(this).getDynamicGrid().getDeviceProfile().numColumns;
        grid.setLayoutManager(new GridLayoutManager(this, columns));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View icon = LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_customize_application, parent, false);
                icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(icon) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((BubbleTextView) holder.itemView).applyFromAppInfo(mApps.get(position));
            }

            @Override
            public int getItemCount() {
                return mApps.size();
            }
        };
        grid.setAdapter(mAdapter);
        int directions = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(directions, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                                  @NonNull RecyclerView.ViewHolder to) {
                moveApp(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(grid);

        findViewById(R.id.sort_save).setOnClickListener(new ActionClickListener2(this, 6));
    }

    /** Moves the app at from to the place to, the apps between shifting by one. */
    void moveApp(int from, int to) {
        mApps.add(to, mApps.remove(from));
        mAdapter.notifyItemMoved(from, to);
        updatePending();
    }

    /** Compares every app's place in the grid with the stored one. */
    private void updatePending() {
        pendingInsert.clear();
        pendingUpdate.clear();
        for (int i = 0; i < mApps.size(); i++) {
            String key = mApps.get(i).componentName.flattenToString();
            Integer stored = mStoredPositions.get(key);
            if (stored == null) {
                pendingInsert.add(new DrawerResortManager.SortApps(key, i));
            } else if (stored != i) {
                pendingUpdate.add(new DrawerResortManager.SortApps(key, i));
            }
        }
    }
}
