/*
 * Serves as one click listener for many unrelated screens: the kind fixed at construction picks a
 * branch, and the branch casts target to the type it needs. A kind paired with the wrong target
 * throws ClassCastException only when clicked. The actions include going back, closing screens,
 * confirming a dialog, saving notification toolbar tabs, toggling theme likes and clearing a
 * search field. Kind 5 and every kind above 10 do nothing.
 */
package app.shape.preview


import com.veldedor.launcher.R
import android.app.Activity
import android.view.View
import android.widget.Toast
import app.customization.settings.ConfirmDialogFragment
import app.customization.settings.ToolbarFragment
import com.welrovan.theme.ThemeUtils
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.view.ThemeFeedView
import com.dalnorio.lib.framewidget.FrameEditActivity
import com.veldedor.launcher.hide.HideAppsShowActivity
import com.veldedor.launcher.setting.data.SettingData
import com.veldedor.notificationtoolbar.NotificationToolbarMoreActivity

/** Related: ShapeClickListener2. Dispatches click events via `kind`; the target is cast to the concrete type each kind works on. */
class ShapeClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun onClick(view: View) {
        // Kinds 0 to 10 are matched exactly; every other value, negatives included, falls to the
        // final branch, which does nothing.
        when (kind) {
            // Hands the click to the host activity's back handling instead of popping the fragment
            // itself.
            0 -> (target as ShapeSelectFragment).requireActivity().onBackPressed()

            1 -> HideAppsShowActivity.handleClick(target as HideAppsShowActivity)

            // Opens the store on its "THEME" tab using the feed view's context.
            2 -> KKStoreTabHostActivity.launch("THEME", (target as ThemeFeedView).context, false, 0)

            3 -> (target as ToolbarFragment).mNavigationListener.onNavigateUp()

            4 -> {
                // The result is set before the listener hears of the choice, and the dialog is
                // dismissed last; this listener reports choice 0, while ShapeClickListener2's
                // dialog kind reports 1.
                val dialog = target as ConfirmDialogFragment
                dialog.result = true
                dialog.eventListener.onSelected(0)
                dialog.dismiss()
            }

            5 -> {
            }

            6 -> {
                val activity = target as NotificationToolbarMoreActivity
                // The five tab tags are joined in this fixed order, each followed by a semicolon,
                // e.g. "a;b;c;d;e;"; a missing key is written as "null".
                val listStr = StringBuffer()
                    .append(activity.tabTags["TAB_ALL_APPS"]).append(";")
                    .append(activity.tabTags["TAB_WIFI"]).append(";")
                    .append(activity.tabTags["TAB_DATA"]).append(";")
                    .append(activity.tabTags["TAB_BATTERY"]).append(";")
                    .append(activity.tabTags["TAB_BOOST"]).append(";")
                    .toString()
                SettingData.setNotificationToolbarMore(activity.activity, listStr)
                SettingData.getCommonEnableNotificationToolbar(activity.activity)
                // The screen closes right after the list is saved.
                activity.activity.finish()
            }

            7 -> {
                // The current liked flag picks the branch and is only flipped at the end: a liked
                // theme with 12 likes drops to 11, gets the empty heart, is voted down and stored
                // as not liked.
                val detail = target as ThemeDetailActivity
                if (detail.dataBean.liked) {
                    detail.dataBean.likeCount--
                    detail.binding.likeIcon.setImageResource(R.mipmap.theme_like)
                    ThemeUtils.voteDown(detail, detail.dataBean)
                    ThemeUtils.setLiked(detail, detail.dataBean.name, false)
                } else {
                    detail.dataBean.likeCount++
                    detail.binding.likeIcon.setImageResource(R.mipmap.theme_liked)
                    ThemeUtils.voteUp(detail, detail.dataBean)
                    ThemeUtils.setLiked(detail, detail.dataBean.name, true)
                }
                // The stored and shown counts are the already adjusted value.
                ThemeUtils.setLikeNum(detail, detail.dataBean.likeCount, detail.dataBean.name)
                detail.binding.likeText.text = detail.dataBean.likeCount.toString()
                detail.dataBean.liked = !detail.dataBean.liked
            }

            8 -> {
                // Unlike kind 7, the flag is flipped first and the branch reads the new value; the
                // result is the same, e.g. an unliked theme with 4 likes becomes liked with 5.
                val preview = target as ThemePreviewActivity
                preview.bean.liked = !preview.bean.liked
                if (preview.bean.liked) {
                    preview.bean.likeCount++
                    preview.binding.likeIcon.setImageResource(R.mipmap.theme_liked)
                    ThemeUtils.voteUp(preview, preview.bean)
                } else {
                    preview.bean.likeCount--
                    preview.binding.likeIcon.setImageResource(R.mipmap.theme_like)
                    ThemeUtils.voteDown(preview, preview.bean)
                }
                ThemeUtils.setLikeNum(preview, preview.bean.likeCount, preview.bean.name)
                // The liked state is persisted after the branch, with the new flag.
                ThemeUtils.setLiked(preview, preview.bean.name, preview.bean.liked)
                preview.binding.likeText.text = preview.bean.likeCount.toString()
            }

            9 -> {
                // The first press on a filled field clears it and brings the content back; a press
                // on an empty field closes the screen.
                val search = target as ThemeSearchMainActivity
                if (!search.binding.searchInput.text.isNullOrEmpty()) {
                    search.binding.searchInput.setText("")
                    search.binding.clearButton.setVisibility(View.GONE)
                    search.binding.contentLayout.setVisibility(View.VISIBLE)
                } else {
                    search.finish()
                }
            }

            10 -> (target as FrameEditActivity).finish()

            else -> {
            }
        }
    }
}
