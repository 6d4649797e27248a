/*
 * Builds the app shortcuts shown in a theme preview, stores them in the shared
 * ThemePreviewActivity.previewCache, then starts the preview task that uses them. load() follows a
 * fixed order. It reads ranked package names from a zipped asset, or from a built-in list, and
 * resolves dialer, camera, SMS and browser targets through PackageManager. It then fills the
 * remaining slots with the first activity of each ranked package, and only after that loads the
 * theme and launches the preview coroutine. The cache size read at the start of load() decides how
 * many package shortcuts fit, and the cache is appended to at the end.
 */
package app.store.ui

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.AssetManager
import android.net.Uri
import android.os.UserHandle
import android.provider.MediaStore
import android.text.TextUtils
import com.welrovan.theme.store.ThemePreviewActivity
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URISyntaxException
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import app.launcher.AppQuery
import app.launcher.UserKey
import model.ShareTarget
import org.json.JSONObject
import handler.RecommendResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.launcher.LauncherAppInfo
import app.imaging.support.DeviceUtils

/**
 * Keeps no state besides the activity; every result of load() goes into the activity's shared
 * cache, theme utility and adapters.
 */
class ShareTargetLoader(val activity: ThemePreviewActivity) {

    /**
     * Load collection shortcuts and system level app shortcuts as share targets
     */
    fun load() {
        // 剩余的位置, 总共 12 个
        val count = 12 - ThemePreviewActivity.previewCache.size

        // package names listed in the zipped rank_100 asset
        val nameList = ArrayList<String>()
        // A null AssetManager or a missing asset leaves nameList empty, which selects the built-in
        // fallback list further down.
        val assets: AssetManager? = activity.assets
        if (assets != null) {
            val buffer = StringBuffer()
            var stream: InputStream?
            try {
                stream = assets.open("rank_100")
            } catch (e: IOException) {
                e.printStackTrace()
                stream = null
            }
            if (stream != null) {
                // The asset is read as a zip archive: the text of every non-directory entry is
                // appended to one buffer in archive order, so only entries that together form a
                // single JSON object can be parsed.
                val zipStream = ZipInputStream(stream)
                try {
                    while (true) {
                        val entry: ZipEntry = zipStream.nextEntry ?: break
                        if (entry.isDirectory) {
                            continue
                        }
                        // The reader over zipStream stops at the end of the current entry; the
                        // readers are not closed per entry, because closing them would close
                        // zipStream before nextEntry is called.
                        val reader = InputStreamReader(zipStream, "GBK")
                        val bufferedReader = BufferedReader(reader)
                        while (true) {
                            val line = bufferedReader.readLine() ?: break
                            // readLine drops line terminators, so lines are joined with nothing
                            // between them.
                            buffer.append(line)
                        }
                    }
                    val json = buffer.toString()
                    val key = com.bumptech.glide.e_2.k().uppercase(Locale.getDefault())
                    if (!TextUtils.isEmpty(json)) {
                        // If the JSON has no object under this key, optJSONObject returns null and
                        // keys() throws; malformed JSON throws too. The empty catch below swallows
                        // either case, and any names added before the failure are kept.
                        val iterator = JSONObject(json).optJSONObject(key).keys()
                        while (iterator.hasNext()) {
                            nameList.add(iterator.next())
                        }
                    }
                } catch (e: Exception) {
                } finally {
                    // Closing in finally runs after a normal end and after a parse failure; a
                    // failure to close is ignored because nothing more is read.
                    try {
                        zipStream.close()
                    } catch (ce: IOException) {
                    }
                }
            }
        }
        // The fallback applies only when the asset produced no names at all, whether it was
        // missing, empty, unparsable or lacked the key; a partial list from the asset is used as
        // it is.
        if (nameList.size == 0) {
            nameList.add("com.facebook.katana")
            nameList.add("com.twitter.android")
            nameList.add("com.whatsapp")
            nameList.add("com.tencent.mm")
            nameList.add("com.tencent.mobileqq")
            nameList.add("jp.naver.line.android")
            nameList.add("com.skype.rover")
            nameList.add("com.kakao.talk")
            nameList.add("com.instagram.android")
            nameList.add("com.android.vending")
            nameList.add("com.google.android.gm")
            nameList.add("com.evernote")
        }

        val shareTargets = ArrayList<ShareTarget>()

        // 第一个位置打电话
        val pm = activity.packageManager
        // Candidates are tried in array order and the first one PackageManager knows is used, so
        // earlier entries take priority.
        val dialers = arrayOf(
            ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer"),
            ComponentName("com.android.contacts", "com.android.dialer.DialtactsActivity"),
            ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity"),
            ComponentName("com.android.contacts", "com.android.contacts.DialtactsActivity"),
            ComponentName("com.yulong.android.contacts.dial", "com.yulong.android.contacts.dial.DialActivity")
        )
        var dialerFound = false
        var dialerInfo: ActivityInfo? = null
        // Each candidate is looked up first under its own package name, then under the name
        // returned by currentToCanonicalPackageNames; when both lookups throw
        // NameNotFoundException, the loop moves to the next candidate.
        for (i in dialers.indices) {
            try {
                dialerInfo = pm.getActivityInfo(dialers[i], 0)
                dialerFound = true
                break
            } catch (e: PackageManager.NameNotFoundException) {
            }
            try {
                val cp = dialers[i].packageName
                val canoP = pm.currentToCanonicalPackageNames(arrayOf(cp))[0]
                dialerInfo = pm.getActivityInfo(
                        ComponentName(canoP, dialers[i].className), 0)
                dialerFound = true
                break
            } catch (ne: PackageManager.NameNotFoundException) {
            }
        }
        // If no candidate matched, a bare CALL_BUTTON action intent is used in place of a specific
        // component.
        var dialerIntent: Intent?
        if (dialerFound && dialerInfo != null) {
            dialerIntent = DeviceUtils.createLaunchIntent(dialerInfo.packageName,
                    dialerInfo.name)
        } else {
            dialerIntent = Intent()
            dialerIntent.action = "android.intent.action.CALL_BUTTON"
        }
        // createShareTarget may return null; that slot is then dropped, later slots move up, and
        // fewer than four system targets are built.
        val shareTargetDialer = DeviceUtils.createShareTarget(activity, dialerIntent, pm)
        if (shareTargetDialer != null) {
            shareTargets.add(shareTargetDialer)
        }

        //
        // 第二个位置相机
        val cameras = arrayOf(
            ComponentName("com.android.camera", "com.android.camera.Camera"),
            ComponentName("com.android.camera", "com.android.camera.CameraEntry"),
            ComponentName("com.android.gallery3d", "com.android.camera.Camera"),
            ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"),
            ComponentName("com.google.android.camera", "com.android.camera.Camera"),
            ComponentName("com.google.android.camera", "com.android.camera.VideoCamera"),
            ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"),
            ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"),
            ComponentName("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity"),
            ComponentName("com.android.camera", "com.android.camera.ArcCamera"),
            ComponentName("com.android.lgecamera", "com.android.lgecamera.ArcCamera"),
            ComponentName("com.android.lgecamera", "com.android.lgecamera.CameraLoading"),
            ComponentName("com.arcsoft.camera", "com.arcsoft.camera.ArcCameraApp"),
            ComponentName("com.arcsoft.cameraV4_5", "com.arcsoft.cameraV4_5.ArcCamera"),
            ComponentName("com.cm7.camera", "com.cm7.camera.Camera"),
            ComponentName("com.lge.camera", "com.lge.camera.CameraApp"),
            ComponentName("com.lge.camera", "com.lge.camera.CameraLoading"),
            ComponentName("com.lge.camera", "com.lge.camera.CameraMain"),
            ComponentName("com.lge.stereo.camcorder", "com.lge.stereo.camcorder.StereoCamera"),
            ComponentName("com.sonyericsson.camera", "com.sonyericsson.album.grid.GridActivity"),
            ComponentName("com.google.android.gallery3d", "com.android.camera.CameraLauncher"),
            ComponentName("com.android.camera", "com.android.camera.CameraLoading3D"),
            ComponentName("com.android.camera", "com.android.camera.CameraLoading"),
            ComponentName("com.android.camera", "com.android.camera.CameraSplash"),
            ComponentName("com.android.cameravideo", "com.android.camera.CameraVideoLauncher"),
            ComponentName("com.lge.camera", "com.lge.camera.CamLoading"),
            ComponentName("com.miui.camera", "com.miui.camera.Camera"),
            ComponentName("com.miui.camera1", "com.miui.camera1.Camera"),
            ComponentName("com.oppo.camera", "com.oppo.camera.Camera")
        )

        // Same two-step lookup as for the dialer; with no match, the generic still-image camera
        // action is used.
        var cameraFound = false
        var cameraInfo: ActivityInfo? = null
        for (i in cameras.indices) {
            try {
                cameraInfo = pm.getActivityInfo(cameras[i], 0)
                cameraFound = true
                break
            } catch (e: PackageManager.NameNotFoundException) {
            }
            try {
                val cp = cameras[i].packageName
                val canoP = pm.currentToCanonicalPackageNames(arrayOf(cp))[0]
                cameraInfo = pm.getActivityInfo(
                        ComponentName(canoP, cameras[i].className), 0)
                cameraFound = true
                break
            } catch (ne: PackageManager.NameNotFoundException) {
            }
        }
        val cameraIntent: Intent?
        if (!cameraFound) {
            cameraIntent = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
        } else if (cameraInfo != null) {
            cameraIntent = DeviceUtils.createLaunchIntent(cameraInfo.packageName,
                    cameraInfo.name)
        } else {
            cameraIntent = null
        }
        val shareTargetCamera = DeviceUtils.createShareTarget(activity, cameraIntent, pm)
        if (shareTargetCamera != null) {
            shareTargets.add(shareTargetCamera)
        }

        //
        // Third item SMS
        val sms = arrayOf(
            ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"),
            ComponentName("com.android.mms", "om.yulong.android.mms.ui.MmsMainListFormActivity"),
            ComponentName(
                "com.google.android.apps.messaging",
                "com.google.android.apps.messaging.ui.ConversationListActivity"
            ),
            ComponentName("com.google.android.talk", "com.google.android.talk.SigningInActivity"),
            ComponentName(
                "com.android.contacts",
                "com.android.mms.ui.ConversationList"
            )
        )
        // Same two-step lookup over the messaging candidates.
        var smsFound = false
        var smsInfo: ActivityInfo? = null
        for (aSMS in sms) {
            try {
                smsInfo = pm.getActivityInfo(aSMS, 0)
                smsFound = true
                break
            } catch (e: PackageManager.NameNotFoundException) {
            }
            try {
                val cp = aSMS.packageName
                val canoP = pm.currentToCanonicalPackageNames(arrayOf(cp))[0]
                smsInfo = pm.getActivityInfo(
                        ComponentName(canoP, aSMS.className), 0)
                smsFound = true
                break
            } catch (ne: PackageManager.NameNotFoundException) {
            }
        }
        // The default SMS intent views the mms-sms type; it is replaced only when
        // DeviceUtils.supportsAppMessaging is true and no listed component matched.
        var smsIntent: Intent? = Intent(Intent.ACTION_VIEW)
        smsIntent!!.type = "vnd.android-dir/mms-sms"
        if (DeviceUtils.supportsAppMessaging && !smsFound) {
            var pIntent: Intent? = null
            try {
                pIntent = Intent.parseUri("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end", 0)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
            if (pIntent != null) {
                // When the default resolution would open a chooser, getSingleSystemActivity picks
                // from the candidates instead; if that yields null, the mms-sms view intent is
                // kept.
                var defaultInfo: ResolveInfo? = pm.resolveActivity(pIntent, 65536)
                val candidates = pm.queryIntentActivities(pIntent, 65536)
                if (DeviceUtils.wouldLaunchResolverActivity(
                                defaultInfo, candidates)) {
                    defaultInfo = DeviceUtils.getSingleSystemActivity(pm, candidates)
                }
                if (defaultInfo != null) {
                    // getLaunchIntentForPackage can return null, in which case smsIntent becomes
                    // null, the flags below are skipped and null reaches createShareTarget.
                    smsIntent = pm.getLaunchIntentForPackage(
                            defaultInfo.activityInfo.packageName)
                }
                if (smsIntent != null) {
                    smsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                }
            }
        }
        // A matched component always takes precedence over the intent built above.
        val smsAppz = if (smsFound && smsInfo != null)
            DeviceUtils.createLaunchIntent(smsInfo.packageName, smsInfo.name)
        else
            smsIntent
        val shareTargetSMS = DeviceUtils.createShareTarget(activity, smsAppz, pm)
        if (shareTargetSMS != null) {
            shareTargets.add(shareTargetSMS)
        }

        //
        // Fourth item Browser
        val browsers = arrayOf(
            ComponentName("com.android.browser", "com.android.browser.BrowserActivity"),
            ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"),
            ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
            ComponentName(
                "com.android.browser",
                "com.android.browser.BrowserActivityWithLauncher"
            ),
            ComponentName("me.android.browser", "me.android.browser.BrowserActivity"),
            ComponentName("com.asus.browser", "com.android.browser.BrowserActivity"),
            ComponentName("com.lenovo.browser", "com.lenovo.browser.BrowserActivity"),
            ComponentName("cn.miren.browser", "cn.miren.browser.ui.BrowserActivity"),
            ComponentName("com.ios.browser", "com.ios.browser.activities.BrowserActivity"),
            ComponentName("com.android.browser", "com.opera.android.OupengStartActivity"),
            ComponentName("com.htc.sense.browser", "com.htc.sense.browser.BrowserActivity"),
            ComponentName("com.lenovo.FileBrowser", "com.lenovo.FileBrowser.FileBrowserActivity"),
            ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"),
            ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
            ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
            ComponentName("de.mkrtchyan.aospinstaller", "de.mkrtchyan.aospinstaller.AOSPBrowserInstaller"),
            ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity")
        )

        // Same two-step lookup over the browser candidates.
        var browserFound = false
        var browserInfo: ActivityInfo? = null
        for (i in browsers.indices) {
            try {
                browserInfo = pm.getActivityInfo(browsers[i], 0)
                browserFound = true
                break
            } catch (e: PackageManager.NameNotFoundException) {
            }

            try {
                val cp = browsers[i].packageName
                val canoP = pm.currentToCanonicalPackageNames(arrayOf(cp))[0]
                browserInfo = pm.getActivityInfo(ComponentName(canoP, browsers[i].className), 0)
                browserFound = true
                break
            } catch (ne: PackageManager.NameNotFoundException) {
            }
        }
        var browserIntent: Intent? = Intent(Intent.ACTION_VIEW)
        browserIntent!!.addCategory(Intent.CATEGORY_DEFAULT)
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        val uri2 = Uri.parse("http://")
        browserIntent.setDataAndType(uri2, null)
        val browserApps = if (browserFound && browserInfo != null)
            DeviceUtils.createLaunchIntent(browserInfo.packageName,
                    browserInfo.name)
        else
            browserIntent
        val shareTargetBrowser = DeviceUtils.createShareTarget(activity, browserApps, pm)
        if (shareTargetBrowser != null) {
            shareTargets.add(shareTargetBrowser)
        }

        // A copy of the system targets; package shortcuts are appended to this copy, and this copy
        // is what goes into the cache.
        val systemShortcutList: MutableList<ShareTarget> = ArrayList(shareTargets)

        //
        // Then item collection shortcuts;
        val pm1 = activity.packageManager
        val densityDpi = activity.resources.displayMetrics.densityDpi
        for (s in nameList) {
            try {
                // Activities are queried only for the user profile of the running process.
                val handle: UserHandle = android.os.Process.myUserHandle()
                val user = UserKey()
                user.user = handle
                val shortcuts = AppQuery.getInstance(activity).queryActivities(s, user)
                // count caps the whole list, system targets included, but the system targets are
                // added without checking it. Example: a cache of 5 gives count 7, so 4 system
                // targets plus at most 3 packages; a cache of 10 gives count 2, so no packages are
                // added and all 4 system targets still are.
                if (!com.bumptech.glide.d.isNotEmptyCollection(shortcuts) || systemShortcutList.size >= count) {
                    continue
                }
                // only the first activity of each package
                val iterator = shortcuts.iterator()
                if (iterator.hasNext()) {
                    // A result that is not a LauncherAppInfo throws ClassCastException here, and
                    // the Throwable catch below turns that into skipping this package.
                    val shortcut = iterator.next() as LauncherAppInfo
                    val item = ShareTarget()
                    item.componentName = shortcut.componentName
                    item.packageName = shortcut.componentName.packageName
                    item.className = shortcut.componentName.className
                    item.label = "" + shortcut.label
                    // Icons are requested at the screen density read once before the loop.
                    item.icon = DeviceUtils.createIconBitmap(shortcut.getIcon(densityDpi), activity)
                    systemShortcutList.add(item)
                }
            } catch (e: Throwable) {
                // A failure for one package, including a query error, skips only that package; the
                // loop goes on with the next name.
                e.printStackTrace()
            }
        }
        // A preview left meanwhile has emptied the cache for the next one (onDestroy): its apps stay out of it.
        if (activity.isDestroyed) return
        // The cache is appended to, not replaced, so each load() that gets this far grows it by
        // the size of this list.
        ThemePreviewActivity.previewCache.addAll(systemShortcutList)

        // A bean whose package name is this app's own package plus .ios or .androidL is treated as
        // a non-APK theme and loaded by package name; any other bean is loaded by its name, and
        // isApkTheme is left unchanged.
        if (activity.bean.packageName == activity.packageName + ".ios"
            || activity.bean.packageName == activity.packageName + ".androidL"
        ) {
            activity.themeUtil.isApkTheme = false
            activity.themeUtil.loadTheme(
                activity,
                activity.bean.packageName
            )
        } else {
            activity.themeUtil.loadTheme(
                activity,
                activity.bean.name
            )
        }
        // Starts the preview task and hands its result to the adapter refresh (kind 3), and to a shape panel already
        // showing (brought back by a turn, or opened before the apps came in), which took none of them.
        val themed = activity.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher; the theme and the cache are already set, because both
            // steps above finish on the calling thread before this launch.
            ApplyPreviewCoroutine(activity, null).invokeSuspend(Unit)
        }
        // invokeOnCompletion fires once the task ends, whether it completed normally, failed or
        // was cancelled.
        themed.invokeOnCompletion(RecommendResultHandler(activity.adapter, 3))
        activity.launch {
            themed.join()
            // The panel is refreshed only if the fragment exists and its view has been created;
            // otherwise this coroutine ends without touching it.
            val panel = activity.wallpaperFragment?.takeIf { it.view != null } ?: return@launch
            // Clearing first makes the panel's list equal to the whole cache, so shapes it already
            // showed are not added twice.
            panel.savedShapes.clear()
            panel.savedShapes.addAll(ThemePreviewActivity.previewCache)
            panel.adapter.notifyDataSetChanged()
        }
    }
}
