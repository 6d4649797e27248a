/*
 * Home-screen search widget view whose look is chosen from three stored settings (background
 * style, color and logo) and rebuilt whenever any of them changes. The constructor inflates the
 * layout, attaches click handlers to the buttons and icons, and loads the logo and mic resource-id
 * arrays. It then calls applySearchBarStyle, which hides the four style containers and shows the
 * one matching the background value. Date styles 3 and 4 fill two text lines from the current
 * calendar through updateDateText. While attached, the view listens for date, time and timezone
 * broadcasts and for preference changes, and detaching unregisters both and removes the posted
 * dateUpdater.
 */
package app.search;

import app.dispatch.ActionClickListener;
import app.dispatch.ActionClickListener2;
import app.dispatch.ClickHandler;
import app.dispatch.ViewClickListener;
import app.task.CallbackAdapter;
import app.widgets.TaskDispatcher;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.billingclient.api.s_2;
import com.example.search.view.RippleView;
import com.facebook.ads.f;
import com.weather.widget.AirplaneModeReceiver;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherKKWidgetHostView;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.SearchDrawable;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.widget.search.SearchPictureView;

import java.util.Calendar;
import com.veldedor.launcher.R;

public final class GoogleSearchWidgetView extends LauncherKKWidgetHostView implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_VALUE = 0;
    /** Read (its value unused) before the "action_create_search_widget_view" broadcast, by Workspace and the search-style screen. */
    public static int initMarker;

    /**
     * Reloaded from SettingData in applySearchBarStyle. searchBarBackground selects the layout
     * branch, searchBarLogo indexes logoResIds and micResIds, and searchBarColor colors the date
     * text and the tinted icons.
     */
    public int searchBarBackground;
    public int searchBarLogo;
    public int searchBarColor;

    /**
     * Prevents registering the receiver twice across repeated attaches, and prevents unregistering
     * one that is not registered, which Context.unregisterReceiver rejects with
     * IllegalArgumentException.
     */
    public boolean receiverRegistered;

    public final Context context;

    public final View micButton;
    public final f dateUpdater;
    public final AirplaneModeReceiver dateChangedReceiver;
    /**
     * Created with new Handler(), so it is bound to the looper of the thread that constructs the
     * view; it posts and removes dateUpdater.
     */
    public final Handler handler;

    public final TextView dateText;
    public final TextView weekDayText;
    public final View searchBar;

    public final SearchPictureView searchPicture;
    public final View searchBarContainer;
    public final View logoPlace;
    public final View iconPlace;
    public final ImageView logoIcon;
    public final ImageView micIcon;
    public final ImageView leftIcon;
    public final ImageView midIcon;
    public final ImageView rightIcon;

    /**
     * Filled from the search_widget_logos and search_widget_mics typed arrays and indexed by the
     * logo setting; an entry that is not a resource becomes 0.
     */
    public final int[] logoResIds;
    public final int[] micResIds;

    public GoogleSearchWidgetView(Context context) {
        super(context, null);
        // Registered in onAttachedToWindow; it rewrites the date lines of the date styles.
        this.dateChangedReceiver = new AirplaneModeReceiver(this, 2);
        this.context = context;
        ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(R.layout.google_search_widget, this);
        // One shared listener serves all three ripple buttons; because it returns false, their
        // long clicks stay unconsumed.
        NoOpLongClickListener noOpLongClickListener = new NoOpLongClickListener();
        RippleView buttonOne = (RippleView) findViewById(R.id.search_widget_date_button);
        buttonOne.setOnLongClickListener(noOpLongClickListener);
        buttonOne.onRippleCompleteListener = new CallbackAdapter(context, 19);
        RippleView buttonTwo = (RippleView) findViewById(R.id.search_widget_second_button);
        buttonTwo.setOnLongClickListener(noOpLongClickListener);
        buttonTwo.onRippleCompleteListener = new s_2(this, context);
        RippleView buttonThree = (RippleView) findViewById(R.id.search_widget_logo_button);
        buttonThree.setOnLongClickListener(noOpLongClickListener);
        buttonThree.onRippleCompleteListener = new TaskDispatcher(4, this, context);
        this.micButton = findViewById(R.id.search_widget_mic);
        this.micButton.setOnClickListener(new ViewClickListener(this, 16));
        this.handler = new Handler();
        this.dateUpdater = new f(this, 10);
        this.searchPicture = (SearchPictureView) findViewById(R.id.search_widget_picture);
        this.searchBarContainer = findViewById(R.id.search_widget_bar_container);
        this.logoPlace = findViewById(R.id.search_widget_date_place);
        this.iconPlace = findViewById(R.id.search_widget_icon_place);
        this.dateText = (TextView) findViewById(R.id.search_widget_date);
        this.weekDayText = (TextView) findViewById(R.id.search_widget_week_day);
        this.searchBar = findViewById(R.id.search_widget_date_bar);
        // The logo and mic icons are looked up inside their buttons rather than in the whole
        // widget.
        this.logoIcon = (ImageView) buttonThree.findViewById(R.id.search_widget_logo);
        this.micIcon = (ImageView) this.micButton.findViewById(R.id.search_widget_mic_icon);
        this.leftIcon = (ImageView) findViewById(R.id.search_widget_left_icon);
        this.midIcon = (ImageView) findViewById(R.id.search_widget_mid_icon);
        this.rightIcon = (ImageView) findViewById(R.id.search_widget_right_icon);
        TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.search_widget_logos);
        int length = obtainTypedArray.length();
        int[] iArr = new int[length];
        // Copies each id out of the typed array so the arrays can be indexed later without the
        // TypedArray; a three-entry array yields ids at indexes 0 to 2.
        for (int i = 0; i < length; i++) {
            iArr[i] = obtainTypedArray.getResourceId(i, 0);
        }
        this.logoResIds = iArr;
        obtainTypedArray = getResources().obtainTypedArray(R.array.search_widget_mics);
        length = obtainTypedArray.length();
        int[] iArr2 = new int[length];
        for (int i2 = 0; i2 < length; i2++) {
            iArr2[i2] = obtainTypedArray.getResourceId(i2, 0);
        }
        this.micResIds = iArr2;
        // findViewById returns null when an id is not in the inflated layout, so each
        // separate-style icon gets a listener only when it is found.
        if (this.rightIcon != null) {
            this.rightIcon.setOnClickListener(new ClickHandler(this, 12));
        }
        if (this.searchPicture != null) {
            this.searchPicture.setOnClickListener(new app.clicks.ClickHandler(this, 11));
        }
        if (this.leftIcon != null) {
            this.leftIcon.setOnClickListener(new ActionClickListener(this, 11));
        }
        if (this.midIcon != null) {
            this.midIcon.setOnClickListener(new ActionClickListener2(this, 11));
        }
        // Applies the stored style once at construction; later changes arrive through
        // onSharedPreferenceChanged.
        applySearchBarStyle();
    }

    /**
     * Acts only when the context is the Launcher activity: recent apps are put on the search page
     * first, then startSearch opens it.
     */
    public static void launchLauncherSearch(GoogleSearchWidgetView widget, Context context) {
        if (context instanceof Launcher) {
            Launcher launcher = (Launcher) context;
            launcher.setRecentAppsToSearchPage();
            launcher.startSearch(null, false, null, true);
        }
    }

    /**
     * Builds the two date lines for background styles 3 and 4 and colors both with searchBarColor;
     * any other style sets both texts to null, which empties them.
     */
    public final void updateDateText() {
        TextView textView = this.weekDayText;
        TextView textView2 = this.dateText;
        Calendar instance = Calendar.getInstance();
        // Calendar.get with 1, 2, 5 and 7 reads YEAR, MONTH (zero-based, so January is 0),
        // DAY_OF_MONTH and DAY_OF_WEEK (Sunday is 1). The month therefore indexes its array
        // directly, while the weekday needs minus one. The arrays must hold seven weekday names
        // starting with Sunday and twelve month names starting with January. Example: DAY_OF_WEEK
        // 4 picks the weekday at index 3.
        int i = instance.get(1);
        int i2 = instance.get(2);
        int i3 = instance.get(5);
        int i4 = instance.get(7);
        int i5 = this.searchBarBackground;
        String format;
        String format2;
        // Style 3 puts month and day on dateText and full weekday and year on weekDayText.
        if (i5 == 3) {
            String[] stringArray = getResources().getStringArray(R.array.search_widget_week_days);
            String[] stringArray2 = getResources().getStringArray(R.array.search_widget_months);
            format = String.format(getResources().getString(R.string.search_widget_month_day), new Object[]{stringArray2[i2], Integer.valueOf(i3)});
            format2 = String.format(getResources().getString(R.string.search_widget_week_day_year), new Object[]{stringArray[i4 - 1], Integer.valueOf(i)});
        } else if (i5 == 4) {
            String[] stringArray3 = getResources().getStringArray(R.array.search_widget_week_days_short);
            String[] stringArray4 = getResources().getStringArray(R.array.search_widget_months);
            format = String.format(getResources().getString(R.string.search_widget_week_day_day), new Object[]{stringArray3[i4 - 1], Integer.valueOf(i3)});
            format2 = String.format(getResources().getString(R.string.search_widget_year_month), new Object[]{Integer.valueOf(i), stringArray4[i2]});
        } else {
            format = null;
            format2 = null;
        }
        textView2.setText(format);
        textView.setText(format2);
        textView2.setTextColor(this.searchBarColor);
        textView.setTextColor(this.searchBarColor);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which starting an activity from a context outside an activity
     * task requires, and returns whether startActivity completed. A SecurityException shows a
     * toast and is logged, and a NullPointerException is printed; both return false.
     * ActivityNotFoundException is not caught here and reaches the caller, and startVoiceSearch
     * relies on this to retry.
     */
    public final boolean launchIntent(View v, Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
            return true;
        } catch (SecurityException e) {
            Toast.makeText(this.context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("SearchWidgetView", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. " +
                    "tag=onClickVoiceButton intent=" + intent, e);
            return false;
        } catch (NullPointerException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Starts a voice web search, first pinned to the package of the system's global search
     * activity when one exists. If that throws ActivityNotFoundException, a second intent with no
     * package lets the system pick any handler. A toast reports failure whether that retry returns
     * false or throws again.
     */
    public final void startVoiceSearch() {
        Context context = this.context;
        try {
            // The "search" service is the SearchManager; getGlobalSearchActivity may return null,
            // and the intent is then left unpinned.
            ComponentName searchableActivity = ((SearchManager)
                    context.getSystemService("search")).getGlobalSearchActivity();
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (searchableActivity != null) {
                intent.setPackage(searchableActivity.getPackageName());
            }
            launchIntent(null, intent, "onClickVoiceButton");
        } catch (ActivityNotFoundException e) {
            // Retry without pinning the global search package
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (!launchIntent(null, intent, "onClickVoiceButton")) {
                    Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException activityNotFoundException) {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does nothing when logoPlace is not in the layout. Otherwise it hides the four containers,
     * reloads the three settings, builds one SearchDrawable from them and shows a single
     * container. That is the picture for 6 and 7, the date bar in logoPlace for 3 and 4, the icon
     * row in iconPlace for 5, and searchBarContainer for any other value. The picture and default
     * branches return early; the other two fall through to the shared setVisibility call at the
     * end.
     */
    public final void applySearchBarStyle() {
        if (this.logoPlace != null) {
            this.searchPicture.setVisibility(View.GONE);
            this.logoPlace.setVisibility(View.GONE);
            this.iconPlace.setVisibility(View.GONE);
            this.searchBarContainer.setVisibility(View.GONE);
            this.searchBarBackground = SettingData.getSearchBarBg(getContext());
            this.searchBarColor = SettingData.getSearchBarColor(getContext());
            this.searchBarLogo = SettingData.getSearchBarLogo(getContext());
            SearchDrawable gSearchDrawableStyle = new SearchDrawable(getContext(),
                    this.searchBarBackground, this.searchBarColor, this.searchBarLogo);
            View findViewById;
            if (this.searchBarBackground == 6 || this.searchBarBackground == 7) {
                // Picture styles
                this.searchPicture.setVisibility(View.VISIBLE);
                this.searchPicture.applyStyle(this.searchBarBackground, this.searchBarColor);
                return;
            } else if (this.searchBarBackground == 3 || this.searchBarBackground == 4) {
                // Date styles
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.searchBar.getLayoutParams();
                int i = this.searchBarLogo;
                // In the date styles, logos 2 and 3 narrow the bar to 100dp; the others give it back its full width.
                if (i >= 2 && i <= 3) {
                    layoutParams.width = Utilities.pxFromDp(100.0f, getResources().getDisplayMetrics());
                } else {
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                this.searchBar.setLayoutParams(layoutParams);
                // Runs after the fields are reloaded above, because updateDateText reads
                // searchBarBackground and searchBarColor.
                updateDateText();
                this.searchBar.setBackgroundDrawable(gSearchDrawableStyle);
                findViewById = this.logoPlace;
            } else if (this.searchBarBackground != 5) {
                if (this.searchBarContainer != null) {
                    this.searchBarContainer.setVisibility(View.VISIBLE);
                    this.searchBarContainer.setBackgroundDrawable(gSearchDrawableStyle);
                }
                if (this.logoIcon != null) {
                    this.logoIcon.setImageResource(this.searchBarLogo == 4 ? R.drawable.search_widget_logo_4 : this.logoResIds[this.searchBarLogo]);
                }
                if (this.micIcon != null) {
                    this.micIcon.setImageResource(this.micResIds[this.searchBarLogo]);
                }
                return;
            } else {
                // Separate icon style
                int i = this.searchBarLogo;
                // This branch checks the logo against both arrays; when it is out of range the
                // three icons keep their previous backgrounds, yet iconPlace is still shown.
                if (i < this.logoResIds.length && i < this.micResIds.length) {
                    int i2 = this.logoResIds[i];
                    Context context = this.context;
                    Drawable drawable = ContextCompat.getDrawable(context, i2);
                    Drawable drawable2 = ContextCompat.getDrawable(context, this.micResIds[i]);
                    // Logos 0 and 2 keep their own colors and pair with the untinted search icon.
                    if (i == 0 || i == 2) {
                        Drawable drawable3 = ContextCompat.getDrawable(context, R.drawable.search_widget_search_icon);
                        this.leftIcon.setBackgroundDrawable(drawable);
                        this.midIcon.setBackgroundDrawable(drawable2);
                        this.rightIcon.setBackgroundDrawable(drawable3);
                    } else {
                        // Other logos are tinted with the chosen bar color
                        Drawable drawable3 = ContextCompat.getDrawable(context, R.drawable.search_widget_search_icon_tint);
                        // mutate() comes before tinting so the tint stays on this drawable
                        // instance instead of spreading through the constant state it shares with
                        // other drawables from the same resource.
                        Drawable wrap = DrawableCompat.wrap(drawable.mutate());
                        DrawableCompat.setTint(wrap, this.searchBarColor);
                        this.leftIcon.setBackgroundDrawable(wrap);
                        wrap = DrawableCompat.wrap(drawable2.mutate());
                        DrawableCompat.setTint(wrap, this.searchBarColor);
                        this.midIcon.setBackgroundDrawable(wrap);
                        wrap = DrawableCompat.wrap(drawable3.mutate());
                        DrawableCompat.setTint(wrap, this.searchBarColor);
                        this.rightIcon.setBackgroundDrawable(wrap);
                    }
                }
                findViewById = this.iconPlace;
            }
            // Reached only by the date and separate-icon branches, which pick the container to
            // reveal.
            findViewById.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Reads the setting anew instead of the cached field. The receiver is registered for
        // every style, so a date style chosen while attached also follows later changes.
        if (SettingData.getSearchBarBg(getContext()) == 3
                || SettingData.getSearchBarBg(getContext()) == 4) {
            // Posting is skipped if either object is missing; onDetachedFromWindow removes the
            // same callback.
            if (!(this.handler == null || this.dateUpdater == null)) {
                this.handler.post(this.dateUpdater);
            }
        }
        // A date rollover, a manual clock change and a timezone change can each alter the
        // displayed day, so all three trigger the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.DATE_CHANGED");
        intentFilter.addAction("android.intent.action.TIME_SET");
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        if (!this.receiverRegistered) {
            Context context = getContext();
            // The receiver is registered with the view's handler from getHandler(), so onReceive
            // is delivered on that handler's thread.
            AirplaneModeReceiver airplaneModeReceiver = this.dateChangedReceiver;
            Handler handler = getHandler();
            ContextCompat.registerReceiver(context, airplaneModeReceiver, intentFilter, null, handler, 2);
            this.receiverRegistered = true;
        }
        // Paired with the unregister in onDetachedFromWindow so that only an attached widget
        // reacts to setting changes.
        PreferenceManager.getDefaultSharedPreferences(this.context)
                .registerOnSharedPreferenceChangeListener(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Undoes the three registrations made on attach, so a detached widget keeps no receiver,
        // posted callback or preference listener.
        if (this.receiverRegistered) {
            getContext().unregisterReceiver(this.dateChangedReceiver);
            this.receiverRegistered = false;
        }
        if (!(this.handler == null || this.dateUpdater == null)) {
            this.handler.removeCallbacks(this.dateUpdater);
        }
        PreferenceManager.getDefaultSharedPreferences(this.context)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Only the three keys that applySearchBarStyle reads trigger a full restyle, and
        // TextUtils.equals also accepts a null key.
        if (TextUtils.equals(str, "pref_search_bar_background")
                || TextUtils.equals(str, "pref_search_bar_color")
                || TextUtils.equals(str, "pref_search_bar_logo")) {
            applySearchBarStyle();
        }
    }
}
