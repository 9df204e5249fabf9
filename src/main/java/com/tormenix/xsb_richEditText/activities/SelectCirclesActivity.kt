/*
 * Hosts the circle-picking step of post publishing. It reads its mode and ids from the launching
 * intent, mounts one of two selection fragments, and receives the user's choice through
 * onSelectedCircles. That method packs the topic, tags and category into a bundle. It then either
 * hands the bundle back to the caller as a result, when the launch asked for a callback, or opens
 * the publish page matching publishType and sends an analytics event. A skip button, shown only
 * under certain publish settings, feeds an empty choice into the same path, and the activity
 * finishes on every route.
 */
package com.tormenix.xsb_richEditText.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.collection.ArrayMap

import cn.torvavel.news.analytics.Analytics

import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ActivitySelectCirclesBinding
import com.tormenix.xsb_richEditText.base.BaseUIActivity
import com.tormenix.xsb_richEditText.ext.isPublishRequiredSubject
import com.tormenix.xsb_richEditText.ext.publishPostProcess
import com.tormenix.xsb_richEditText.ext.publishSelectCirclesType
import com.tormenix.xsb_richEditText.fragment.SelectCircleNormalFragment
import com.tormenix.xsb_richEditText.fragment.SelectCircleSingleCategoryFragment
import com.tormenix.xsb_richEditText.models.ForumCategoryData
import com.tormenix.xsb_richEditText.models.ForumSubjectData
import com.tormenix.xsb_richEditText.models.ForumTagData
import com.pribevan.mvp.utils.AppManager
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.oldSelectTopicText

import java.io.Serializable
import java.util.ArrayList

@NBSInstrumented
class SelectCirclesActivity : BaseUIActivity<ActivitySelectCirclesBinding>() {

    //选择圈子
    companion object {
        const val INTENT_SELECT_TYPE = "intent_select_type"  //跳转类型 1图文 2链接 4新图文
        const val INTENT_TITLE_TYPE = "intent_title_type"  //标题类型
        const val INTENT_SELECT_TOPIC = "intent_select_topic"  //选择类型 话题 ForumSubjectData
        const val INTENT_SELECT_TAG = "intent_select_tag"  //选择类型 标签 - 多选 ForumTagData
        const val INTENT_CATEGORY_ID = "categoryId"
        /**
         * Boolean extra read by chooseCallBack. When it is absent it counts as false, so the
         * activity opens the publish page instead of only returning a result.
         */
        const val INTENT_SELECT_TYPE_IS_CHOOSE = "intent_select_type_is_choose"
    }

    override fun showRightMoreIcon(): Boolean = false //右上角设置

    var topicId: String? = null
    var categoryId: String? = null
    var forumCategoryDataList: MutableList<ForumCategoryData>? = null

    //判断是否需要将刷选数据回传回调
    val chooseCallBack: Boolean by lazy {
        intent.getBooleanExtra(INTENT_SELECT_TYPE_IS_CHOOSE, false)
    }
    /**
     * Read lazily. In the shown code it is first used in onSelectedCircles when no callback is
     * wanted, where it picks the publish route.
     */
    val publishType: Int by lazy {
        JumpUtils.getInt(INTENT_SELECT_TYPE, intent)
    }
    val publishTitle by lazy {
        JumpUtils.getString(INTENT_TITLE_TYPE, intent)
    }

    override fun initRequestData() {

    }

    override fun initObserve() {

    }

    override fun ActivitySelectCirclesBinding.initView() {
        categoryId = JumpUtils.getString(INTENT_CATEGORY_ID, intent)//区域
        topicId = JumpUtils.getString("topicId", intent)

        setTitle(oldSelectTopicText)

        // The skip button appears only when a subject is not required and publishPostProcess is 1.
        if (!isPublishRequiredSubject && publishPostProcess == 1) {
            toolBarView?.findViewById<TextView>(R.id.tvRight)?.apply {
                text = "跳过"
                visibility = View.VISIBLE
                setOnClickListener {
                    // When a callback is requested, skipping finishes without setting a result, so
                    // the caller gets the default cancelled result. Otherwise an empty selection
                    // goes through onSelectedCircles, giving a bundle with at most the category id
                    // and the change flag.
                    if (chooseCallBack) {
                        finish()
                    } else {
                        onSelectedCircles(null, ArrayList())
                    }
                }
            }
        }

        supportFragmentManager.beginTransaction().apply {
            // A publishSelectCirclesType of 1 picks the single-category fragment; any other value
            // picks the normal one.
            add(mBinding.fragmentContainer.id, if (1 == publishSelectCirclesType) {
                SelectCircleSingleCategoryFragment()
            } else {
                SelectCircleNormalFragment()
            })
            commit()
        }
    }


    /**
     * @param subjectData 单选话题
     * @param tagData 多选标签
     * */
    fun onSelectedCircles(subjectData: ForumSubjectData?, tagData: MutableList<ForumTagData>) {
        // Hides any progress indicator, since every path below finishes the activity.
        disMissProgress()

        val bundle = Bundle().apply {
            // An empty tag list is left out, so receivers find no INTENT_SELECT_TAG key rather
            // than an empty list. The subject is stored both as the object and as its id under
            // subjectId.
            if (tagData.isNotEmpty()) {
                putSerializable(INTENT_SELECT_TAG, tagData as Serializable)
            }
            subjectData?.run {
                putSerializable(INTENT_SELECT_TOPIC, this)
                putString("subjectId", this.id)
            }
            //分区不为空则将分区保存下来
            if (!categoryId.isNullOrEmpty()) {
                putString(INTENT_CATEGORY_ID, categoryId)
            }
            putInt("Specially_Subject_canChange", 1)
        }
        // The result is set on every path. Even when the publish page is opened, whoever started
        // this activity still receives RESULT_OK with the same bundle.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtras(bundle)
        })
        if (chooseCallBack) {
            val intent: Intent = Intent().apply {
                putExtras(bundle)
            }
            setResult(Activity.RESULT_OK, intent)
        } else {
            //跳转发布页面
            JumpUtils.activityJump(this@SelectCirclesActivity,
                    when (publishType) {
                        1 -> R.string.are_router_post_ImageText_forum
                        2 -> R.string.are_router_post_link_forum
                        4 -> R.string.are_router_post_NewImageText_forum
                        else -> R.string.are_router_post_ImageText_forum
                    }, bundle)
            (AppManager.getAppManager().lastActivity() as? PublishForumActivity)?.finish()

            //统计
            val trackBuilder = Analytics.create(this, "40003", "社区", false)
                    .setActionName("选择话题及标签")
            // Reads the track builder's private mSHWValue field by reflection. If it holds an
            // ArrayMap, an ext entry with the subject and tags as JSON is added to it. Any
            // exception is ignored, so the event is still built and sent without the entry.
            try {
                val declaredField = trackBuilder::class.java.getDeclaredField("mSHWValue")
                declaredField.isAccessible = true
                val get: Any? = declaredField.get(trackBuilder)
                val jsonObject = com.alibaba.fastjson.JSONObject().apply {
                    put("subject", subjectData)
                    put("label", tagData)
                }
                (get as? ArrayMap<String, String>)?.put("ext", jsonObject.toJSONString())
            } catch (e: Exception) {
            }
            trackBuilder.build().send()
        }
        finish()
    }

    /**
     * Reports each touch event to the NBS gesture instrumentation before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }


}
