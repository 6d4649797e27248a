/*
 * Packs a captured object and two arguments into a Runnable whose work depends on branch. Branch 0
 * hands a WidgetsModel to the launcher, and any other value rewrites purchase button labels on
 * PrimeSubsectionActivity. The arguments are typed only by the casts inside run. Callers must
 * therefore pass the types each branch expects, or a ClassCastException is thrown when the task
 * runs rather than when it is built.
 */
package com.veldedor.launcher

import com.veldedor.launcher.mode.WidgetsModel

// Runnable shared by several callers; branch selects which work is run.
class LauncherModelBindTask(private val captured: Any?, private val firstArg: Any?, val branch: Int, private val secondArg: Any?) : Runnable {
    override fun run() {
        when (this.branch) {
            0 -> {
                val launcherModel = this.captured as LauncherModel
                // The callbacks captured at creation are bound only if they are still the ones the
                // model holds right now. If they differ, or none are held, the widgets model is
                // dropped and nothing is bound.
                val oldCallbacks = launcherModel.mCallbacks.get()
                val callbacks = this.firstArg as LauncherModel.Callbacks?
                if (callbacks === oldCallbacks && oldCallbacks != null) {
                    (callbacks as Launcher).bindWidgetsModel(this.secondArg as WidgetsModel?)
                    return
                }
                return
            }
            else -> {
                // Every branch value other than 0 lands here, not just 1.
                val details = this.firstArg as com.android.billingclient.api.r
                val productId = details.a()
                val prefix = this.secondArg as String?
                val activity = this.captured as PrimeSubsectionActivity
                // Each of the four fixed ids rewrites one label to the prefix followed by a fixed
                // suffix. Any other value leaves the screen unchanged.
                when (productId) {
                    "one_s20_launcher_prime_remove_ad" -> {
                        activity.activityPrimeSubSectionBinding.primeSubRemoveAd.primeSubRemoveAd.text = "${prefix}  Remove AD forever"
                        return
                    }
                    "s20_launcher_pro_onetime_buy" -> {
                        activity.activityPrimeSubSectionBinding.primeSubAll.primeSubAll.text = "${prefix}  VIP forever"
                        return
                    }
                    "one_s20_launcher_prime_theme_wp" -> {
                        activity.activityPrimeSubSectionBinding.primeSubUnlockTheme.primeSubUnlockTheme.text = "${prefix}  Themes &amp; Live WP"
                        return
                    }
                    "one_s20_launcher_prime_settings" -> {
                        activity.activityPrimeSubSectionBinding.primeSubUnlockFeature.primeSubUnlockFeature.text = "${prefix}  Unlock pro settings"
                        return
                    }
                    else -> return
                }
            }
        }
    }


}
