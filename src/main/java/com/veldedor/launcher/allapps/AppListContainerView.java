/*
 * A search page over the app list. The constructor builds a single-line search box above a
 * RecyclerView whose adapter reads mShown. Each edit of the box calls refresh(mApps), which
 * rebuilds mShown from mApps. setApps only stores the list; rows appear once refresh runs, or once
 * show() clears the box and so fires the watcher. Tapping a row launches the AppInfo kept in its
 * tag.
 */
package com.veldedor.launcher.allapps;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The App Library's search page: a search box over the list of all apps; the list keeps the apps
 * whose name holds the typed text, and a tap starts the app and goes back to the library.
 */
public class AppListContainerView extends LinearLayout {
    private final EditText mSearchBox;
    /**
     * The filtered apps the adapter shows. Only refresh rewrites it, and it always follows with
     * notifyDataSetChanged.
     */
    private final ArrayList<AppInfo> mShown = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * The source list that text edits filter. It is held by reference, so the caller's later
     * changes show up at the next refresh.
     */
    private ArrayList<AppInfo> mApps = new ArrayList<>();
    private FrameLayout mLibraryLayout;

    public AppListContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSearchBox = new EditText(context);
        mSearchBox.setSingleLine(true);
        mSearchBox.setHint(R.string.library_search_hint);
        // The box comes first, so it sits above the list in this vertical layout.
        addView(mSearchBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 12dp in pixels for the current density; at density 2.0 this is 24px side padding
                // and 12px top and bottom.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                row.setPadding(pad, pad / 2, pad, pad / 2);
                row.setCompoundDrawablePadding(pad);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The listener is set once per row, and the row's tag supplies whichever app is
                // bound to it at tap time.
                row.setOnClickListener(v -> launch(v, (AppInfo) v.getTag()));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AppInfo info = mShown.get(position);
                TextView row = (TextView) holder.itemView;
                row.setText(info.title);
                // The tag is read back by the click listener, so it must be set on every bind.
                row.setTag(info);
                if (info.iconBitmap != null) {
                    BitmapDrawable icon = new BitmapDrawable(getResources(), info.iconBitmap);
                    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
                    // setCompoundDrawables draws at the drawable's own bounds, so the 36dp size
                    // must be set first or the icon will not show at that size.
                    icon.setBounds(0, 0, size, size);
                    row.setCompoundDrawables(icon, null, null, null);
                } else {
                    // A recycled row may still hold an earlier app's icon, so it is cleared here.
                    row.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public int getItemCount() {
                return mShown.size();
            }
        };
        list.setAdapter(mAdapter);
        // Zero height with weight 1 gives the list all the height left below the search box.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A rerun for every edit filters the full list again, not the last result.
                refresh(mApps);
            }
        });
    }

    /** The library page this search page sits on; a launch goes back to its folders. */
    public void setOsAppLibraryLayout(FrameLayout libraryLayout) {
        mLibraryLayout = libraryLayout;
    }

    public void setApps(ArrayList<AppInfo> apps) {
        mApps = apps;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<AppInfo> getApps() {
        return mApps;
    }

    /** Lists the apps whose name holds the search text (all of them for an empty search). */
    public void refresh(ArrayList<AppInfo> apps) {
        // A query like " Ma" becomes "ma"; whitespace-only text counts as empty.
        String query = mSearchBox.getText().toString().trim().toLowerCase(Locale.getDefault());
        mShown.clear();
        for (AppInfo app : apps) {
            // A case-insensitive substring test: "ma" keeps "Gmail" but not "Camera". An app with
            // a null title is kept only while the query is empty.
            if (query.isEmpty() || (app.title != null && app.title.toString().toLowerCase(Locale.getDefault()).contains(query))) {
                mShown.add(app);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Opens with an empty search and the keyboard up. */
    public void show() {
        // setText fires afterTextChanged, so this also refills the list with every app.
        mSearchBox.setText("");
        mSearchBox.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mSearchBox, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void launch(View v, AppInfo info) {
        Launcher launcher = Launcher.getLauncher(getContext());
        // The keyboard and pages change only after a successful start with a library page set;
        // otherwise the search page stays as it is.
        if (launcher != null && launcher.startActivitySafely(v, info.intent, info) && mLibraryLayout != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            // Hiding the search page and showing the library's apps pane returns the user to the
            // folders.
            setVisibility(GONE);
            mLibraryLayout.findViewById(R.id.library_apps_pane_container).setVisibility(VISIBLE);
        }
    }
}
