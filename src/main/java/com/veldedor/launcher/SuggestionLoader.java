/*
 * Loads suggestion data for the launcher, with the action id choosing the job. Id 1 turns a ranked
 * list of package names into launchable components and swaps them into
 * LauncherModel.sCommonAppsCN. Id 0 builds theme and wallpaper suggestions from configuration,
 * stores them on the launcher, copies them into ToolboxActivity's static lists and announces the
 * change by broadcast. Any other id calls UMConfigure.init. The target must have the type each job
 * casts it to, or a ClassCastException is thrown.
 */
package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.toolboxlib.ToolboxActivity;
import com.umeng.commonsdk.UMConfigure;
import com.veldedor.launcher.util.FileUtil;

import app.imaging.support.ActivityTracker;
import app.imaging.support.ThemeComparator;
import model.WallpaperData;
import toolbox.ui.ThemeItem;
import toolbox.ui.WallpaperLink;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SuggestionLoader implements Runnable {
   public final int actionId;
   public final Object target;

   public SuggestionLoader(Object target, int someValue) {
      this.actionId = someValue;
      this.target = target;
   }

   @Override
   public final void run() {
       switch (actionId) {
           case 1:
               Launcher launcher = (Launcher) target;
               ArrayList res = new ArrayList();
               // The returned list must be modifiable, because the fallback names are added to it
               // directly when it is empty.
               ArrayList<String> readAssetsRankPkgFile = FileUtil.readAssetsRankPkgFile(launcher);
               // With an empty asset list, twelve built-in package names are used instead, in this
               // fixed order.
               if (readAssetsRankPkgFile.size() == 0) {
                   readAssetsRankPkgFile.add("com.facebook.katana");
                   readAssetsRankPkgFile.add("com.twitter.android");
                   readAssetsRankPkgFile.add("com.whatsapp");
                   readAssetsRankPkgFile.add("com.tencent.mm");
                   readAssetsRankPkgFile.add("com.tencent.mobileqq");
                   readAssetsRankPkgFile.add("jp.naver.line.android");
                   readAssetsRankPkgFile.add("com.skype.rover");
                   readAssetsRankPkgFile.add("com.kakao.talk");
                   readAssetsRankPkgFile.add("com.instagram.android");
                   readAssetsRankPkgFile.add("com.android.vending");
                   readAssetsRankPkgFile.add("com.google.android.gm");
                   readAssetsRankPkgFile.add("com.evernote");
               }
               List<ResolveInfo> findActivitiesForPackage;
               // Rank order is kept, and only the first resolved activity of each package is used.
               // Packages with no activity or a lookup error are skipped silently. For example, 12
               // names with 9 installed give 9 components in rank order.
               Iterator<String> it = readAssetsRankPkgFile.iterator();
               while (it.hasNext()) {
                   try {
                       findActivitiesForPackage = AllAppsList.findActivitiesForPackage(launcher, it.next());
                       if (findActivitiesForPackage.size() > 0) {
                           res.add(new ComponentName(findActivitiesForPackage.get(0).activityInfo.packageName, findActivitiesForPackage.get(0).activityInfo.name));
                       }
                   } catch (Exception e2) {
                   }
               }
               // Clearing and refilling happen under the list's own lock, so readers that
               // synchronize on it never see it empty between the two steps.
               synchronized (LauncherModel.sCommonAppsCN) {
                   LauncherModel.sCommonAppsCN.clear();
                   LauncherModel.sCommonAppsCN.addAll(res);
               }
               break;
           // Default covers every id other than 0 and 1, even though it is written before case 0.
           // The target must be a Folder$1 whose this$0 is a LauncherLoadingTermsView, and the
           // application context of its host context is passed to the init call.
           default:
               UMConfigure.init(LauncherLoadingTermsView.getHostContext((LauncherLoadingTermsView) ((Folder$1) target).this$0).getApplicationContext(), 1, null);
               break;
           case 0:

               Launcher launcher1 = (Launcher) target;
               ArrayList<model.ThemeItem> suggestedThemes = new ArrayList<>();
               String themeConfig = null;
               try {
                   // Any error while fetching the config leaves it null, which skips theme parsing
                   // and leaves the theme suggestions empty.
                   themeConfig = ThemeConfigService.getThemeConfig();
               } catch (Exception e) {
               }
               if (themeConfig != null) {
                   ArrayList<model.ThemeItem> onlineThemes = new ArrayList<>();
                   try {
                       // getJSONArray throws when a key is missing, here and for the preview,
                       // category and tag arrays. That exception ends the whole parse at the catch
                       // below, so the suggestions stay empty even if earlier themes parsed.
                       JSONArray themes = new JSONObject(themeConfig).getJSONArray("themes");
                       for (int i = 0; i < themes.length(); i++) {
                           JSONObject themeJson = themes.getJSONObject(i);
                           model.ThemeItem bean = new model.ThemeItem();
                           // optString, optInt and optDouble give an empty string, 0 or NaN for
                           // absent keys instead of throwing.
                           bean.name = themeJson.optString("theme_name");
                           bean.directory = com.bumptech.glide.d.b;
                           bean.themeId = themeJson.optInt("theme_id");
                           bean.likeCount = themeJson.optInt("theme_like");
                           bean.zipSize = themeJson.optDouble("zip_size");
                           // Only a prime_tag of exactly 1 marks the theme prime.
                           bean.prime = themeJson.optInt("prime_tag") == 1;
                           bean.previewUrls.clear();
                           JSONArray previews = themeJson.getJSONArray("theme_preview");
                           for (int j = 0; j < previews.length(); j++) {
                               // Uri.encode leaves the listed punctuation unescaped, so URL
                               // structure such as :/?&= survives while other characters like
                               // spaces are percent-encoded.
                               bean.previewUrls.add(Uri.encode(previews.getString(j), "-![.:/,%?&=]"));
                           }
                           // The first preview becomes the main preview. With no previews,
                           // previewUrl is not set here.
                           if (bean.previewUrls != null && !bean.previewUrls.isEmpty()) {
                               bean.previewUrl = bean.previewUrls.get(0);
                           }
                           bean.categories.clear();
                           JSONArray categories = themeJson.getJSONArray("category_name");
                           for (int j = 0; j < categories.length(); j++) {
                               bean.categories.add(categories.getString(j));
                           }
                           if (bean.categories != null && !bean.categories.isEmpty()) {
                               // The first category decides below whether the theme counts as
                               // Latest.
                               bean.category = bean.categories.get(0);
                           }
                           bean.tags.clear();
                           JSONArray tags = themeJson.getJSONArray("tag_category");
                           for (int j = 0; j < tags.length(); j++) {
                               bean.tags.add(tags.getString(j));
                           }
                           bean.zipUrl = Uri.encode(themeJson.optString("zip_url"), "-![.:/,%?&=]");
                           bean.online = true;
                           // The prefix "com.welrovan.theme." is 19 characters, so substring(19)
                           // below gives back the theme name for the on-disk path check.
                           bean.packageName = "com.welrovan.theme." + bean.name;
                           // skip themes already present on disk
                           if (!new File(bean.directory + bean.packageName.substring(19)).exists()) {
                               // position records the index in the JSON array, counting themes
                               // that were skipped because they are already on disk.
                               bean.position = i;
                               onlineThemes.add(bean);
                           }
                       }
                       // first "Latest" theme, then shuffled picks from the top five
                       for (model.ThemeItem theme : onlineThemes) {
                           // Only the first theme whose main category equals Latest, ignoring
                           // case, is taken. It stays in onlineThemes, so it can be picked again
                           // from the top five.
                           if ("Latest".equalsIgnoreCase(theme.category)) {
                               suggestedThemes.add(theme);
                               break;
                           }
                       }
                       Collections.sort(onlineThemes, new ThemeComparator(0));
                       // subList is a view, so the shuffle also reorders that range of
                       // onlineThemes. For example, eight themes with one Latest give that one
                       // plus three of the first five after sorting, four in all. Two themes and
                       // no Latest give just those two.
                       List<model.ThemeItem> topThemes = onlineThemes.subList(0, Math.min(5, onlineThemes.size()));
                       Collections.shuffle(topThemes);
                       for (int i = 0; i < topThemes.size() && suggestedThemes.size() < 4; i++) {
                           suggestedThemes.add(topThemes.get(i));
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
               // This is assigned even when empty, so earlier suggestions are replaced rather than
               // kept.
               launcher1.suggestThemeDataBeans = suggestedThemes;
               ArrayList<WallpaperData> suggestedWallpapers = new ArrayList<>();
               String wallpaperConfig = ActivityTracker.getWallpaperJson();
               // A null or empty wallpaper config leaves the wallpaper list empty.
               if (wallpaperConfig != null && wallpaperConfig.length() != 0) {
                   // Copying into a new list means the removals below only affect the copy.
                   ArrayList allWallpapers = new ArrayList(ActivityTracker.parseWallpapers(wallpaperConfig));
                   Iterator iterator = allWallpapers.iterator();
                   while (iterator.hasNext()) {
                       if (!((WallpaperData) iterator.next()).recommended) {
                           iterator.remove();
                       }
                   }
                   Collections.shuffle(allWallpapers);
                   // At most six recommended wallpapers are taken, chosen at random by the
                   // shuffle.
                   for (int i = 0; i < allWallpapers.size() && i < 6; i++) {
                       suggestedWallpapers.add((WallpaperData) allWallpapers.get(i));
                   }
               }
               launcher1.suggestWallpaperBeans = suggestedWallpapers;
               List<ThemeItem> themeItems = new ArrayList<>();
               for (model.ThemeItem themeDataBean : launcher1.suggestThemeDataBeans) {
                   // When the flag is set, every suggested theme is marked prime, which changes
                   // the beans already stored on the launcher.
                   if (Utilities.IS_IOS_REAL_LAUNCHER) {
                       themeDataBean.prime = true;
                   }
                   // Only the name and main preview URL reach the toolbox list. Wallpapers
                   // likewise keep just their name and URL.
                   themeItems.add(new ThemeItem(themeDataBean.name, themeDataBean.previewUrl));
               }
               List<WallpaperLink> wallpaperItems = new ArrayList<>();
               for (WallpaperData wallpaperBean : launcher1.suggestWallpaperBeans) {
                   wallpaperItems.add(new WallpaperLink(wallpaperBean.name, wallpaperBean.url));
               }
               // Each static list is cleared and refilled as a whole, so it ends up holding
               // exactly the current suggestions.
               ToolboxActivity.themeItems.clear();
               ToolboxActivity.themeItems.addAll(themeItems);
               ToolboxActivity.wallpaperItems.clear();
               ToolboxActivity.wallpaperItems.addAll(wallpaperItems);

               Intent intent5 = new Intent("theme_wallpaper_items_change");
               // setPackage limits delivery to receivers in that package.
               intent5.setPackage("com.veldedor.launcher");
               launcher1.sendBroadcast(intent5);
               break;
       }
   }
}
