package app.theme.listeners

import android.view.View
import android.view.animation.AnimationUtils
import app.store.ui.ThemeDetailAdapter
import app.util.BitmapLoader
import app.layoutbinding.ThemeLatestViewItemBinding
import model.ThemeItem
import com.android.wallpaper.widget.BottomActionBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welrovan.theme.ThemeUtils
import java.io.Serializable

/**
 * mode decides how the arguments are cast. 0 expects a BottomActionBar, a BottomAction and a
 * View.OnClickListener. Any other value expects a ThemeDetailAdapter, a ThemeItem and a
 * ThemeLatestViewItemBinding. A mismatch throws ClassCastException on click.
 */
class ActionClickListener(private val target: Any, private val payload: Serializable,private val listener: Any?, private val mode: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val bottomActionBar = target as BottomActionBar
                val prevAction = bottomActionBar.selectedAction
                val behavior = bottomActionBar.behavior

                // Deselect the previously selected action
                if (prevAction == null || !((bottomActionBar.actionViews[prevAction] as View).isSelected)) {
                    bottomActionBar.selectedAction = null
                } else {
                    bottomActionBar.setActionSelected(bottomActionBar.selectedAction, false)
                    if (bottomActionBar.hasSheetContent(bottomActionBar.selectedAction)) {
                        behavior.queueState(BottomSheetBehavior.STATE_COLLAPSED)
                    }
                }

                // Select the new action, unless it was already the value of selectedAction

                val selectedAction = bottomActionBar.selectedAction
                val action = payload as BottomAction

                // Clicking the action that is already selected toggles it off, so afterwards no
                // action is selected.
                if (action == selectedAction) {
                    bottomActionBar.selectedAction = null
                } else {
                    // Select the new action
                    bottomActionBar.selectedAction = action
                    bottomActionBar.lastSelectedAction = action
                    // Then highlight it and, if applicable, expand the bottom sheet
                    bottomActionBar.setActionSelected(action, true)
                    if (bottomActionBar.hasSheetContent(bottomActionBar.selectedAction)) {
                        behavior.queueState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }
                (listener as View.OnClickListener).onClick(v)
                val behaviorHidden = behavior.pendingStates.isEmpty()
                // The state is applied only when behavior.pendingStates has entries, and then it uses the
                // first one.
                if (!behaviorHidden) {
                    behavior.setState(behavior.pendingStates.first())
                    behavior.applying = true
                }
            }
            else->{
                val adapter = target as ThemeDetailAdapter
                val dataBean = payload as ThemeItem
                val binding = listener as ThemeLatestViewItemBinding
                val mContext = adapter.context
                val islike =ThemeUtils.isLiked(mContext,dataBean.name)
                // steps from the count the card shows, the kept one (a like on the theme's page raised it)
                dataBean.likeCount = ThemeUtils.getLikeNum(mContext, dataBean.likeCount, dataBean.name)
                // On a like, voteUp receives the bean after its count is incremented. On an
                // unlike, voteDown receives it before the decrement. The shown text always matches
                // the updated count.
                if (!islike) {
                    binding.likeCount.text = (++dataBean.likeCount).toString()
                    ThemeUtils.voteUp(mContext,dataBean)
                    // The stored count is what the adapters compare against when binding, which
                    // allows a gap of one.
                    ThemeUtils.setLikeNum(mContext,dataBean.likeCount,dataBean.name)
                    binding.likeIcon.setImageResource(com.welrovan.theme.R.drawable.favorite_red)
                    dataBean.liked =true
                    BitmapLoader.logEvent(mContext,"theme_click_favorite")
                    ThemeUtils.setLiked(mContext,dataBean.name,true)
                } else {
                    ThemeUtils.voteDown(mContext,dataBean)
                    binding.likeCount.text = (--dataBean.likeCount).toString()
                    ThemeUtils.setLikeNum(mContext,dataBean.likeCount,dataBean.name)
                    dataBean.liked =false
                    binding.likeIcon.setImageResource(com.welrovan.theme.R.drawable.favorite)
                    ThemeUtils.setLiked(mContext,dataBean.name,false)
                }
                // The animation plays for both like and unlike.
                binding.likeIcon.startAnimation(AnimationUtils.loadAnimation(mContext,com.welrovan.theme.R.anim.favorite_click))
            }
        }
    }
}
