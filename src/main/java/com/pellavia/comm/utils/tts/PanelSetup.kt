/*
 * Binds a panel's view holder: sets the title, sizes the root to app screen width less 12dp, and
 * attaches throttled click listeners to the title, close and play views, the last two driving the
 * controller. Views come through cachedView, which caches them in the holder's sparseArray by id.
 */
package com.pellavia.comm.utils.tts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pellavia.comm.R
import com.pellavia.comm.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import unnamed.ViewHolder

class PanelSetup(private val title: String, private val controller: TTSOriginalController) : (ViewHolder) -> Unit {

    override fun invoke(viewHolder: ViewHolder) {
        viewHolder.text(R.id.panel_title_tv, title)
        // For example, a 1080px screen with dp2px(12f) returning 36 gives a width of 1044px.
        viewHolder.cachedView<ConstraintLayout>(R.id.panel_root_cl)?.layoutParams?.width = (ScreenUtils.getAppScreenWidth() - AppUtils.dp2px(12f))
        viewHolder.cachedView<TextView>(R.id.panel_title_tv)?.let { it.setOnClickListener(TitleClickListener(it, 800)) }
        // 800 ms must pass between handled close clicks.
        viewHolder.cachedView<ImageView>(R.id.panel_close_iv)?.let { it.setOnClickListener(StopClickListener(it, 800, controller)) }
        viewHolder.cachedView<ImageView>(R.id.panel_play_iv)?.let { it.setOnClickListener(PlayClickListener(it, 200, controller)) }
    }

    // Looks the view up in the holder's cache first, caching it after a findViewById hit.
    private inline fun <reified T : View> ViewHolder.cachedView(id: Int): T? {
        val cached = sparseArray.get(id)
        if (cached == null) {
            val found = magnetView.findViewById<View>(id)
            // A view that is not found is not cached, so each later call searches again; as? gives
            // null on a type mismatch instead of throwing.
            if (found != null) {
                sparseArray.put(id, found)
            }
            return found as? T
        }
        return cached as? T
    }

}
