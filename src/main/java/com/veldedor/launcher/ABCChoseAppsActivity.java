/*
 * Lists every launchable app, sorted by label, as a multiple-choice list with the caller's earlier
 * choice ticked, leaving out this app's own package and any package in the caller's filter. The
 * reply's form follows from the extra the caller sent: a JSON string of App objects
 * (startActivityForJsonResult) or a ComponentName list with a filter
 * (startActivityForComponentNameResult). The Done button answers in that same form under
 * EXTRA_APPS with RESULT_OK. mApps and the list rows share indices, which is how ticks map back to
 * components.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldedor.launcher.compat.UserHandleCompat;
import com.veldedor.launcher.hideapps.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks apps for a feature: every launchable app but those of the filtered packages, the chosen ones
 * ticked. Done returns them under "intent_key_apps", as a JSON list of {@link App} when the caller
 * gave JSON, else as a list of ComponentNames.
 */
public class ABCChoseAppsActivity extends Activity {
    /**
     * Carries the chosen apps both ways, as a ComponentName list or as a JSON string depending on
     * the mode.
     */
    static final String EXTRA_APPS = "intent_key_apps";
    static final String EXTRA_JSON = "intent_key_json";
    static final String EXTRA_FILTER_PKGS = "extra_filter_pkgs";
    static final String EXTRA_TITLE = "extra_activity_title";

    ListView mList;
    final ArrayList<ResolveInfo> mApps = new ArrayList<>();

    public static void startActivityForJsonResult(Activity activity, String json, String title, int requestCode) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        // An empty or null json becomes "[]", so EXTRA_JSON is always present and the screen still
        // answers in JSON even when nothing was chosen before.
        intent.putExtra(EXTRA_JSON, TextUtils.isEmpty(json) ? "[]" : json);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected,
            String filterPkgs, String title, int requestCode) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_APPS, selected);
        intent.putExtra(EXTRA_FILTER_PKGS, filterPkgs);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The drawer folders' picker: request 34; the hidden apps are not offered (they leave the drawer and its folders). */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected, String title) {
        startActivityForComponentNameResult(activity, selected, hiddenPackages(activity), title, 34);
    }

    /** The hidden apps' packages as the pickers' filter takes them, "pkg;pkg;". */
    static String hiddenPackages(Context context) {
        // Each hidden package is followed by ';': hidden packages a.b and c.d give "a.b;c.d;".
        StringBuilder hidden = new StringBuilder();
        for (App app : com.veldedor.launcher.setting.data.SettingData.getHideApps(context)) {
            hidden.append(app.getPackageName()).append(';');
        }
        return hidden.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        String json = intent.getStringExtra(EXTRA_JSON);
        // No EXTRA_JSON means the ComponentName mode; the JSON side then contributes no ticks.
        List<App> chosenApps = json == null ? Collections.emptyList()
                : new Gson().<List<App>>fromJson(json, new TypeToken<List<App>>() {}.getType());
        ArrayList<ComponentName> chosen = intent.getParcelableArrayListExtra(EXTRA_APPS);
        String filterPkgs = intent.getStringExtra(EXTRA_FILTER_PKGS);

        PackageManager pm = getPackageManager();
        // Only activities answering MAIN with category LAUNCHER are offered.
        List<ResolveInfo> all = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(all, new ResolveInfo.DisplayNameComparator(pm));
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo ri : all) {
            String pkg = ri.activityInfo.packageName;
            // A package is dropped when the filter contains it followed by ';': with filter
            // "com.a;com.b;", the activities of com.b are skipped.
            if (pkg.equals(getPackageName()) || (!TextUtils.isEmpty(filterPkgs) && filterPkgs.contains(pkg + ";"))) {
                continue;
            }
            mApps.add(ri);
            labels.add(ri.loadLabel(pm));
        }
        mList = new ListView(this);
        mList.setId(android.R.id.list); // so the ticks are kept when the chooser is made again (turned)
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(keyedRows(this, labels, i -> componentOf(mApps.get(i))));
        for (int i = 0; i < mApps.size(); i++) {
            ComponentName cn = componentOf(mApps.get(i));
            // A row is ticked if its component is in the given ComponentName list or, in flattened
            // form, equals any App's component name.
            boolean checked = chosen != null && chosen.contains(cn);
            for (App app : chosenApps) {
                checked |= cn.flattenToString().equals(app.getComponentName());
            }
            mList.setItemChecked(i, checked);
        }
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        // The reply's form is fixed here by whether JSON came in.
        done.setOnClickListener(v -> finishWithChoice(json != null));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the list take all the height the Done button leaves.
        layout.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(done);
        setContentView(layout);
    }

    /** Multiple-choice rows whose ids are their apps' (keyOf): the ticks kept over a turn stay on their apps when apps came or went meanwhile. */
    public static ArrayAdapter<CharSequence> keyedRows(Context context, List<CharSequence> labels, java.util.function.IntFunction<Object> keyOf) {
        // Each row uses the platform's checkable layout; the list's choice mode holds the ticks,
        // not the adapter.
        return new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_multiple_choice, labels) {
            @Override
            public boolean hasStableIds() {
                return true;
            }

            @Override
            public long getItemId(int position) {
                // The id is the key's hash, here a ComponentName's; a position past the labels
                // gets -1.
                return position < labels.size() ? keyOf.apply(position).hashCode() : -1;
            }
        };
    }

    private static ComponentName componentOf(ResolveInfo ri) {
        return new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
    }

    void finishWithChoice(boolean asJson) {
        ArrayList<ComponentName> picked = new ArrayList<>();
        ArrayList<App> pickedApps = new ArrayList<>();
        // Rows are read by index: row i is entry i of mApps, since both were filled in the same
        // loop.
        for (int i = 0; i < mApps.size(); i++) {
            if (mList.isItemChecked(i)) {
                ComponentName cn = componentOf(mApps.get(i));
                picked.add(cn);
                App app = new App();
                app.setComponentName(cn.flattenToString());
                // Each picked App is stamped with the hash of the current user's handle.
                app.setUserHandle(UserHandleCompat.myUserHandle().hashCode());
                pickedApps.add(app);
            }
        }
        Intent result = new Intent();
        if (asJson) {
            result.putExtra(EXTRA_APPS, new Gson().toJson(pickedApps));
        } else {
            result.putParcelableArrayListExtra(EXTRA_APPS, picked);
        }
        // The result is always RESULT_OK; with nothing ticked the reply is an empty list, or "[]"
        // in JSON.
        setResult(RESULT_OK, result);
        finish();
    }
}
