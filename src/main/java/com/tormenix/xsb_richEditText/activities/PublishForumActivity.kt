/*
 * Both buttons run the same path: a user who is not signed in is sent to login and nothing else
 * happens. Otherwise type 1 (image-text) or type 2 (link) is either passed as an extra to the
 * circle page or opens its editor route directly.
 */
package com.tormenix.xsb_richEditText.activities

import android.os.Bundle
import com.pribevan.mvp.utils.JumpUtils
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreActivityPublishForumBinding
import com.tormenix.xsb_richEditText.base.BaseUIActivity
import com.tormenix.xsb_richEditText.ext.publishPostProcess
import com.tormenix.xsb_richEditText.utils.RequestUtil

/**
 * The "post" entry: choose what to publish (an image-text post or a link). When circles are chosen
 * first (publishPostProcess 1) the circle page comes next and closes this one after opening the
 * editor; otherwise the editor opens directly.
 */
class PublishForumActivity : BaseUIActivity<AreActivityPublishForumBinding>() {
    override fun showRightMoreIcon(): Boolean = false

    override fun initObserve() {
    }

    override fun initRequestData() {
    }

    override fun AreActivityPublishForumBinding.initView() {
        setTitle(R.string.forum_publish_choose)
        tvImageText.setOnClickListener { publish(1, R.string.are_router_post_ImageText_forum) }
        tvLink.setOnClickListener { publish(2, R.string.are_router_post_link_forum) }
    }

    private fun publish(type: Int, editorRoute: Int) {
        if (RequestUtil.checkLoginAndToLogin(this, 0)) return
        if (publishPostProcess == 1) {
            // This page stays open here; only the direct path finishes it.
            JumpUtils.activityJump(this, R.string.are_router_select_topic, Bundle().apply {
                putInt(SelectCirclesActivity.INTENT_SELECT_TYPE, type)
            })
        } else {
            // Finishing after the jump removes the chooser from the back stack, so going back from
            // the editor skips it.
            JumpUtils.activityJump(this, editorRoute)
            finish()
        }
    }
}
