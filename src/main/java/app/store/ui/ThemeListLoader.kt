/*
 * Runs as a coroutine body that fills the search activity's lists according to its current tab. On
 * the "theme" tab it clears the theme search results, fetches a JSON config, and builds one
 * ThemeItem per entry of its "themes" array. It adds an item to activity.themeBeans only when the
 * theme's category is "latest" and its local file is absent. On any other tab it copies the
 * tracked wallpaper list into wpaperBeans, and parses fetched wallpaper JSON only if that list is
 * still empty. invoke creates a fresh instance with the given continuation and runs its body at
 * once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.store.ui

import android.net.Uri
import app.imaging.support.ActivityTracker
import model.ThemeItem
import com.bumptech.glide.d
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.config.ThemeConfigService
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class ThemeListLoader(
    val activity: ThemeSearchMainActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * The receiver o is not kept; only the activity and the new completion carry over.
     */
    override fun create(o: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ThemeListLoader(activity, completion as Continuation<Any?>)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        (create(o as CoroutineScope, o1 as Continuation<*>) as ThemeListLoader).invokeSuspend(Result.success(Unit))
        // The body's result is dropped and Unit is returned instead.
        return Unit
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        // A failed resumption is rethrown here, before any list is cleared.
        o.throwOnFailure()
        // Only the exact string "theme" takes this branch; any other value, including null, loads
        // wallpapers.
        if (activity.tab == "theme") {
            activity.themeSearchResults.clear()

            // When the config is null, the only effect of this branch is the clear above;
            // malformed JSON makes the JSONObject constructor throw a JSONException.
            val responseStr = ThemeConfigService.getThemeConfig()
            responseStr?.let { str ->
                val jsonObj = JSONObject(str)
                // A missing "themes" key, or one that does not hold an array, gives null, and no
                // items are built.
                val arr = jsonObj.optJSONArray("themes")
                
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        // Each entry must be a JSON object, or the cast throws.
                        val themeJsonObj = arr.get(i) as JSONObject
                        val themeBean = ThemeItem().apply {
                            name = themeJsonObj.optString("theme_name")
                            directory = d.b
                            themeId = themeJsonObj.optInt("theme_id")
                            likeCount = themeJsonObj.optInt("theme_like")
                            // The opt calls fall back to defaults for missing keys: an empty
                            // string, 0, or NaN for zip_size.
                            zipSize = themeJsonObj.optDouble("zip_size")
                            // prime is true only when prime_tag is exactly 1.
                            prime = themeJsonObj.optInt("prime_tag") == 1
                            
                            val previewArr = themeJsonObj.optJSONArray("theme_preview")
                            if (previewArr != null) {
                                for (j in 0 until previewArr.length()) {
                                    val preview = previewArr.getString(j)
                                    // Characters in the second argument stay unencoded, so URL
                                    // separators and existing percent escapes survive while
                                    // characters such as spaces are percent-encoded.
                                    previews.add(Uri.encode(preview, "-![.:/,%?&=]"))
                                }
                            }
                            if (d.isNotEmptyCollection(previews)) {
                                // The first preview doubles as the thumbnail.
                                thumbnailUrl = previews[0]
                            }
                            
                            val tagArr = themeJsonObj.optJSONArray("tag_category")
                            if (tagArr != null) {
                                for (k in 0 until tagArr.length()) {
                                    // Every tag entry must be a string, or the cast throws.
                                    val item = tagArr.get(k) as String
                                    tags.add(item)
                                }
                            }
                            
                            // the first category_name is also the theme's category
                            val catArr = themeJsonObj.optJSONArray("category_name")
                            // Category names are added to tags after the tag_category entries.
                            if (catArr != null) {
                                for (l in 0 until catArr.length()) {
                                    val item = catArr.get(l) as String
                                    tags.add(item)
                                    if (l == 0) {
                                        category = catArr.get(l) as String
                                    }
                                }
                            }
                            
                            zipUrl = Uri.encode(themeJsonObj.optString("zip_url"), "-![.:/,%?&=]")
                            online = true
                            // The prefix "com.welrovan.theme." is 19 characters, so substring(19)
                            // below gets the name back, e.g. "com.welrovan.theme.Ocean" gives
                            // "Ocean".
                            packageName = "com.welrovan.theme.$name"
                        }
                        
                        // For the name "Ocean" this gives the directory value followed by
                        // "/Ocean".
                        val themeFilePath = themeBean.directory + "/" + themeBean.packageName!!.substring(19)
                        val themeFile = File(themeFilePath)
                        
                        // The category match ignores case: "Latest" passes, "popular" does not,
                        // and a theme already on disk is skipped.
                        if (!themeFile.exists() && themeBean.category != null && themeBean.category!!.equals("latest", ignoreCase = true)) {
                            // Adds are made while holding the list's own monitor.
                            synchronized(activity.themeBeans) {
                                activity.themeBeans.add(themeBean)
                            }
                        }
                    }

                    val size = activity.themeBeans.size
                }
            }
        } else {
            // The tracker's list is appended to whatever wpaperBeans already holds.
            activity.wpaperBeans.addAll(ActivityTracker.wallpaperList)

            // The JSON fallback runs only when wpaperBeans is still empty after that copy.
            if (activity.wpaperBeans.isEmpty()) {
                val mainWpapersStr = ActivityTracker.getWallpaperJson()
                // The wallpaper search results are cleared only on this fallback path.
                activity.wpaperSearchResults.clear()
                
                mainWpapersStr?.let { str ->
                    activity.wpaperBeans.addAll(ActivityTracker.parseWallpapers(str))
                }
            }
        }
        return Unit
    }
}
