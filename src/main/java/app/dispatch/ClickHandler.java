/*
 * Handles clicks for many unrelated screens in one listener. The kind given at construction picks
 * the action, and target is cast to the type that action needs, so a wrong pairing throws
 * ClassCastException on click. Several kinds just finish an activity or dismiss a popup. Others
 * open the weather screen, run and dismiss a dialog's positive action, drive music controls,
 * switch pager tabs or toggle a theme's like. Any kind above 18 builds and shows a color picker
 * dialog for a ColorPickerPalette.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.colorpicker2.ColorPickerDelegate;
import app.image2.ClickListenerHolder;
import app.launcher.weather.WeatherCardWidget;
import app.jalraro.ThemeNavigator;
import app.notifications.ui.ViewPagerTabs;
import app.search.GoogleSearchWidgetView;
import app.store.ui.DialogButtonListener;
import app.task.callbacks.Callback;

import com.da.config.activity.AppRecommendActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.android.colorpicker.ColorPickerLayout;
import com.android.colorpicker.ColorPickerView;
import com.android.colorpicker.ui.ColorPickerPalette;
import com.weather.widget.WidgetWeatherActivity;
import com.veldedor.blurfilter.TeachingView;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;

import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;

import settings.AllSupportAudioAppActivity;
import settings.ControlCenterButtonSetting;

/** Click listener that picks its action and target by a kind code. */
public final class ClickHandler implements View.OnClickListener {
    /**
     * These are fixed at construction. kind selects a case in the switch, and target is the object
     * that case casts and acts on.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void __$onClick(View view) {
        switch (kind) {
            case 0: {
                WeatherWidget weatherWidget = (WeatherWidget) target;
                // The host is set before open is called. Case 13 keeps the same order for the card
                // widget. The screen is handed the widget, so the weather it refreshes shows there.
                WidgetWeatherActivity.setHost(WeatherWidget.launcherOf(weatherWidget));
                WidgetWeatherActivity.updateClockView(weatherWidget);
                WidgetWeatherActivity.open(weatherWidget);
                break;
            }
            case 1: {
                // The positive listener runs only if one is set, but the holder is dismissed in
                // both cases.
                ClickListenerHolder holder = (ClickListenerHolder) target;
                View.OnClickListener clickListener = holder.positiveListener;
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                holder.dismiss();
                break;
            }
            case 2: {
                MusicControlView musicControlView = (MusicControlView) target;
                // Nothing happens without a callback. With one, its target is taken to be the
                // ControlCenterPanel that owns this music view.
                Callback callback = musicControlView.callback;
                if (callback != null) {
                    int mode = musicControlView.state;
                    ControlCenterPanel panel = (ControlCenterPanel) callback.target;
                    // Without notification listener access, the click only asks for that access,
                    // whatever the state. Once access is granted, state 1 opens the audio app list
                    // and dismisses the panel; other states do nothing.
                    if (! ControlCenterPanel.isNotificationListenerEnabled(panel.context)) {
                        ControlCenterPanel.requestNotificationAccess(panel);
                    } else if (mode == 1) {
                        android.content.Intent i = new android.content.Intent(panel.context, settings.AllSupportAudioAppActivity.class);
                        i.putExtra("isOpenByCenter", true);
                        // FLAG_ACTIVITY_NEW_TASK lets the start work from the panel's context even
                        // when that context is not an Activity.
                        i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                        panel.context.startActivity(i);
                        panel.sendDismissBroadcast();
                    }
                }
                break;
            }
            case 3: {
                MusicPlayComponentView musicPlayComponentView = (MusicPlayComponentView) target;
                int KEYCODE_MEDIA_PLAY_PAUSE = 85;
                // 85 is held in a local named KEYCODE_MEDIA_PLAY_PAUSE and passed to sendMediaKey.
                MusicPlayComponentView.sendMediaKey(KEYCODE_MEDIA_PLAY_PAUSE);
                // check if music is playing
                AudioManager audioManager = (AudioManager) musicPlayComponentView.getContext().getSystemService(Context.AUDIO_SERVICE);
                // The icon is chosen from whether any music is active when this check runs right
                // after the key is sent: active shows ic_music_play_pause, otherwise
                // ic_music_play.
                if (audioManager.isMusicActive()) {
                    musicPlayComponentView.iconView.setBackgroundDrawable(musicPlayComponentView.getContext().getResources()
                            .getDrawable(R.drawable.ic_music_play_pause));
                } else {
                    musicPlayComponentView.iconView.setBackgroundDrawable(musicPlayComponentView.getContext().getResources()
                            .getDrawable(R.drawable.ic_music_play));
                }
                break;
            }
            case 4: { ((WidgetWeatherActivity) target).finish(); break; }
            // Kinds 5 and 10 do nothing on click.
            case 5: { break; }
            case 6: { ((AllSupportAudioAppActivity) target).finish(); break; }
            case 7: { ((ControlCenterButtonSetting) target).finish(); break; }
            case 8: { ((TeachingView) target).close(); break; }
            case 9: { ((AppRecommendActivity) target).finish(); break; }
            case 10: { break; }
            case 11: {
                ((ImageSelectorActivity) target).confirmSelection();
                break;
            }
            case 12: {
                Context context = ((GoogleSearchWidgetView) target).context;
                // All apps is shown only when the widget's context is the Launcher; in any other
                // context the click has no effect.
                if (context instanceof Launcher) {
                    ((Launcher) context).showAllApps(true, true);
                }
                break;
            }
            case 13: {
                WeatherCardWidget weatherCardWidget = (WeatherCardWidget) target;
                // The host is set before open, the same order as in case 0, but this case does not
                // call updateClockView.
                WidgetWeatherActivity.setHost(WeatherCardWidget.launcherOf(weatherCardWidget));
                WidgetWeatherActivity.open(weatherCardWidget);
                break;
            }
            case 14: {
                ViewPagerTabs tabs = (ViewPagerTabs) target;
                // The clicked view must be a key in entryMap. A missing entry unboxes null and
                // throws NullPointerException.
                tabs.viewPager.setCurrentItem(((Integer) tabs.entryMap.get(view)).intValue());
                break;
            }
            case 15: {
                ((PopupWindow) target).dismiss();
                break;
            }
            case 16: {
                ThemeApplyActivity themeApplyActivity = (ThemeApplyActivity) target;
                // A theme with no remoteId is local and uses its package name and local like count; a
                // remote one uses its name and remote like count, as ThemeApplyActivity does. The same
                // choice is made in every write below.
                if (themeApplyActivity.themeData.remoteId == null) {
                    // The like count and the liked flag are read fresh on each click, so the
                    // toggle below follows stored state and not a value cached from an earlier
                    // click. The liked flag is kept in the field named installed.
                    themeApplyActivity.likeCount = ThemeUtils.getLikeNum(themeApplyActivity, themeApplyActivity.themeData.localLikeCount, themeApplyActivity.themeData.packageName);
                    themeApplyActivity.installed = ThemeUtils.isLiked(themeApplyActivity, themeApplyActivity.themeData.packageName);
                }
                else {
                    themeApplyActivity.likeCount = ThemeUtils.getLikeNum(themeApplyActivity, themeApplyActivity.themeData.remoteLikeCount, themeApplyActivity.themeData.name);
                    themeApplyActivity.installed = ThemeUtils.isLiked(themeApplyActivity, themeApplyActivity.themeData.name);
                }

                // The click flips the stored like. For example, count 7 and not liked shows and
                // stores 8, marks the theme liked and logs an event. The next click reads 8 and
                // liked, and goes back to 7.
                if (!themeApplyActivity.installed) {
                    ThemeUtils.voteUp(themeApplyActivity, themeApplyActivity.themeData);
                    themeApplyActivity.countView.setText(String.valueOf(themeApplyActivity.likeCount + 1));
                    String id = themeApplyActivity.themeData.remoteId == null ? themeApplyActivity.themeData.packageName : themeApplyActivity.themeData.name;
                    ThemeUtils.setLikeNum(themeApplyActivity, themeApplyActivity.likeCount + 1, id);
                    if (themeApplyActivity.themeData.remoteId == null) {
                        themeApplyActivity.themeData.localLikeCount = themeApplyActivity.likeCount + 1;
                    } else {
                        themeApplyActivity.themeData.remoteLikeCount = themeApplyActivity.likeCount + 1;
                    }
                    themeApplyActivity.statusIcon.setImageResource(R.drawable.ic_theme_favorite_selected);
                    ThemeUtils.setLiked(themeApplyActivity, themeApplyActivity.themeData.remoteId == null ? themeApplyActivity.themeData.packageName : themeApplyActivity.themeData.name, true);
                    themeApplyActivity.themeData.liked = true;
                    com.welrovan.theme.store.MobclickThemeReceiver.logEvent(themeApplyActivity, "theme_click_favorite");
                }
                else {
                    // The unlike path mirrors the like path with the count lowered by one, but it
                    // logs no analytics event.
                    ThemeUtils.voteDown(themeApplyActivity, themeApplyActivity.themeData);
                    themeApplyActivity.countView.setText(String.valueOf(themeApplyActivity.likeCount - 1));
                    String id = themeApplyActivity.themeData.remoteId == null ? themeApplyActivity.themeData.packageName : themeApplyActivity.themeData.name;
                    ThemeUtils.setLikeNum(themeApplyActivity, themeApplyActivity.likeCount - 1, id);
                    if (themeApplyActivity.themeData.remoteId == null) {
                        themeApplyActivity.themeData.localLikeCount = themeApplyActivity.likeCount - 1;
                    } else {
                        themeApplyActivity.themeData.remoteLikeCount = themeApplyActivity.likeCount - 1;
                    }
                    themeApplyActivity.statusIcon.setImageResource(R.drawable.ic_theme_favorite);
                    ThemeUtils.setLiked(themeApplyActivity, themeApplyActivity.themeData.remoteId == null ? themeApplyActivity.themeData.packageName : themeApplyActivity.themeData.name, false);
                    themeApplyActivity.themeData.liked = false;
                }
                break;
            }
            case 17: { ThemeNavigator.startSearch((ThemeTabActivity) target, "theme"); break; }
            case 18: { ((WallpaperCropperActivity) target).finish(); break; }
            default: {
                // The palette's dialog field supplies the activity, the alpha setting and the
                // starting color for the picker built here.
                ColorPickerPalette colorPickerPalette = (ColorPickerPalette) target;
                ColorPickerDelegate preference = colorPickerPalette.dialog;
                Context activity = preference.getActivity();
                // A new picker layout is inflated on each click, so no state carries over from an
                // earlier dialog.
                ColorPickerLayout picker = (ColorPickerLayout) ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.dialog_color_picker, null);
                boolean useAlpha = preference.alphaEnabled;
                ColorPickerView colorPickerView = picker.colorPickerView;
                // When the alpha setting changes, the three cached images are cleared and a layout
                // is requested so the view redraws for the new setting. When the setting is
                // unchanged, the caches are left as they are.
                if (colorPickerView.alphaSliderEnabled != useAlpha) {
                    colorPickerView.alphaSliderEnabled = useAlpha;
                    colorPickerView.paletteCache = null;
                    colorPickerView.sliderCache = null;
                    colorPickerView.alphaCache = null;
                    colorPickerView.requestLayout();
                }
                // The slider flag is set just above so that the hex length limit here matches it.
                // onColorChanged then rewrites the hex text for the view's current color within
                // that limit.
                if (picker.hexInputEnabled) {
                    if (picker.colorPickerView.alphaSliderEnabled) {
                        picker.hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)}); // "#FF112233"
                    } else {
                        picker.hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)}); // "#112233"
                    }
                    picker.onColorChanged(picker.colorPickerView.getColor());
                }
                if (preference.alphaEnabled) {
                    // Expects "#AARRGGBB"
                    int abgrColor = preference.selectedColor;
                    // With alpha enabled, the preference color is used as stored, alpha byte
                    // included.
                    picker.selectedColor = abgrColor;
                    if (picker.colorPickerView != null) {
                        picker.colorPickerView.setColor(picker.selectedColor, false);
                    }
                    if (picker.colorPreview != null) {
                        picker.colorPreview.color = picker.selectedColor;
                        picker.colorPreview.selectionPaint.setColor(picker.selectedColor);
                        picker.colorPreview.invalidateSelf();
                    }
                } else {
                    // Expects "#RRGGBB" (no alpha)
                    // Example: 0xFF112233 gives "ff112233" and 0x0A112233 gives "0a112233"
                    // (8 digits each). Dropping the alpha byte reduces both to "112233", which
                    // parses as the opaque color 0xFF112233.
                    String rgbHexAlphaRemoved = String.format("%08x", preference.selectedColor).substring(2);
                    // The "%08x" padding keeps colors with a small alpha at eight digits, so
                    // substring(2) always removes exactly the alpha byte.
                    int argbColor = Color.parseColor("#ff" + rgbHexAlphaRemoved);
                    picker.selectedColor = argbColor;
                    if (picker.colorPickerView != null) {
                        picker.colorPickerView.setColor(picker.selectedColor, false);
                    }
                    if (picker.colorPreview != null) {
                        picker.colorPreview.color = picker.selectedColor;
                        picker.colorPreview.selectionPaint.setColor(picker.selectedColor);
                        picker.colorPreview.invalidateSelf();
                    }
                }
                // This runs in both branches, so the hex text matches selectedColor after it is
                // set.
                picker.onColorChanged(picker.selectedColor);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(preference.getActivity(),
                        com.bumptech.glide.e_2.p(preference.getActivity()));
                preference.getResources().getColor(R.color.color_picker_dialog_accent);
                // OK passes the preference and picker to DialogButtonListener kind 1. Cancel has
                // no listener, so it only closes the dialog.
                builder.setView(picker)
                        .setPositiveButton(R.string.ok, new DialogButtonListener(1, preference, picker)).setNegativeButton(R.string.cancel, null).show();
                break;
            }
        }
    }

    @Override
    public final void onClick(View view) { __$onClick(view); }
}
