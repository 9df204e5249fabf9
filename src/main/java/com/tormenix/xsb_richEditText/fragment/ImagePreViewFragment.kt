/*
 * A full-screen dialog that pages through a list of image strings loaded by Glide inside a
 * ViewPager2, with a two-digit "current/total" counter and an optional delete button. Callers set
 * it up through setters that write into the fragment's arguments Bundle before it is shown, and
 * onCreateView reads those values back through private getters to build the adapter and pick the
 * starting page. Tapping an image slides the title and bottom bars in or out together, and a busy
 * flag blocks new taps until an animation ends. A delete reports the index through onDelClick,
 * removes the item and closes the dialog once no images remain.
 */
package com.tormenix.xsb_richEditText.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.FragmentTracker
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreFragmentImagePreviewFragmentBinding
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.commone.i.IAnimationView
import com.pribevan.mvp.utils.ClickTracker
import com.pribevan.utils.AnimUtils
import com.pribevan.utils.LogUtils

@NBSInstrumented
class ImagePreViewFragment : DialogFragment(), IAnimationView, View.OnClickListener {

    private var binding: AreFragmentImagePreviewFragmentBinding? = null
    /**
     * Set when a bar toggle starts and cleared in onAnimationEnd, so taps that arrive during the
     * 300 ms animation are ignored.
     */
    private var isAnimIng = false
    /**
     * Tracks whether the bars are visible, which decides whether disMissTitle plays the out pair
     * or the in pair.
     */
    private var isShow = true
    private var adapter: BaseRecyclerAdapter<String, BaseRecycleViewHolder>? = null
    /**
     * Called with the page index before the item is removed, so the index refers to the list as it
     * was before the delete.
     */
    var onDelClick: ((index: Int) -> Unit)? = null
    /**
     * Overwritten from the arguments in onCreateView, so a value assigned here directly is
     * replaced there; setIsFromForumNewImageTextDetailFragment stores it in the arguments instead.
     */
    @JvmField
    var isFromForumNewImageTextDetailFragment = false

    /**
     * Keys under which the setters store their values in the arguments Bundle and the getters read
     * them back.
     */
    companion object {
        const val DATA_KEY = "DATA_KEY"
        const val DATA_CURRENT_INDEX = "DATA_CURRENT_INDEX"
        const val DATA_HAS_DEL = "DATA_HAS_DEL"
        const val IS_ForumNewImageTextDetailFragment = "IS_ForumNewImageTextDetailFragment"
    }

    private fun initImmersionBar() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme and only removes the title area.
        setStyle(STYLE_NO_TITLE, 0)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        dialog?.setCanceledOnTouchOutside(true)
        binding = AreFragmentImagePreviewFragmentBinding.inflate(inflater, container, false)
        // The transparent background, zero decor padding and MATCH_PARENT size make the dialog
        // cover the whole screen.
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
        }
        // Each getter reads the arguments again, so the values are read once here and used for the
        // whole setup.
        val currentIndex = currentIndex//当前显示图片的位置
        val data = data //数据
        val hasDel = hasDel
        isFromForumNewImageTextDetailFragment = isFromForumNewImageTextDetailFragment()//是否来自阅读界面的 ForumNewImageTextDetailFragment
        binding?.apply {
            imgBack.setOnClickListener(this@ImagePreViewFragment)
            imgDel.setOnClickListener(this@ImagePreViewFragment)
            // hasDel shows or hides the delete button and the complete button together.
            imgDel.visibility = if (hasDel) View.VISIBLE else View.GONE
            rtvComplete.visibility = if (hasDel) View.VISIBLE else View.GONE
            rtvComplete.setOnClickListener(this@ImagePreViewFragment)

            // The item layout's root view is cast to ImageView, so that layout must have an
            // ImageView as its root.
            adapter = object : BaseRecyclerAdapter<String, BaseRecycleViewHolder>(data, R.layout.are_item_post_img_photo) {
                override fun setViewData(holder: BaseRecycleViewHolder, data: String?, position: Int) {
                    Glide.with(holder.itemView).load(data).into(holder.itemView as ImageView)
                    // 点击图片时切换标题栏和底栏的显示
                    holder.itemView.setOnClickListener { disMissTitle() }
                }
            }
            // Keeps the counter in step with every page change, including moves the pager makes
            // after a deletion.
            vpImages.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    setTvIndex(position, adapter?.data?.size ?: 0)
                }
            })

            //展示 1/1
            setTvIndex(currentIndex, adapter?.data?.size ?: 0)

            vpImages.adapter = adapter
            // Passing false jumps straight to the starting page without a scroll animation.
            vpImages.setCurrentItem(currentIndex, false)
        }
        val root = binding?.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return root
    }


    //以两位数显示当前序号和总数，例如 01/05
    private fun setTvIndex(current: Int, total: Int) {
        // current is zero-based, so index 8 shows "09" and index 9 shows "10"; with no images both
        // parts fall back to "0" and "/0".
        binding?.rtvFirstIndex?.text = if (total == 0) "0"
        else {
            if (current >= 9) {
                (current + 1).toString()
            } else {//当current在1-9时，前面补0
                "0" + (current + 1).toString()
            }
        }

        binding?.rtvSecondIndex?.text = if (total == 0) "/0"
        else {
            // A total of 5 shows "/05" and a total of 12 shows "/12"; larger numbers are printed
            // in full.
            if (total > 9) {
                "/$total"
            } else {
                "/0$total"
            }
        }
    }


    private val currentIndex: Int
        get() {
            // Falls back to the first page when no arguments or no index were set.
            return arguments?.getInt(DATA_CURRENT_INDEX, 0) ?: 0
        }


    private val data: java.util.ArrayList<String>?
        get() {
            // Returns null when setData was never called, and that null is passed straight to the
            // adapter.
            return arguments?.getStringArrayList(DATA_KEY)
        }

    private val hasDel: Boolean
        get() {
            // The delete controls are shown by default unless setHasDel(false) was called.
            return arguments?.getBoolean(DATA_HAS_DEL, true) ?: true
        }

    private fun isFromForumNewImageTextDetailFragment(): Boolean {
        return arguments?.getBoolean(IS_ForumNewImageTextDetailFragment, false) ?: false
    }

    /**
     * Each setter creates the Bundle on first use and only affects the view if it is called before
     * onCreateView reads the arguments.
     */
    fun setIsFromForumNewImageTextDetailFragment(isFromForumNewImageTextDetailFragment: Boolean) {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putBoolean(IS_ForumNewImageTextDetailFragment, isFromForumNewImageTextDetailFragment)
    }
    fun setCurrentIndex(index: Int) {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putInt(DATA_CURRENT_INDEX, index)
    }

    fun setData(data: java.util.ArrayList<String>?) {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putStringArrayList(DATA_KEY, data)
    }

    fun setHasDel(setHasDel: Boolean) {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putBoolean(DATA_HAS_DEL, setHasDel)
    }


    /**
     * The fragment passes itself as the listener to AnimUtils, so this callback is what lets
     * disMissTitle run again.
     */
    override fun onAnimationEnd(animation: Animation?) {
        isAnimIng = false
    }

    fun disMissTitle() {
        if (isAnimIng) return
        isAnimIng = true
        val animTopRes: Int
        val animBottomRes: Int
        // When the bars are visible both play out animations, otherwise both play in animations,
        // and the two bars always move together.
        if (isShow) {
            animTopRes = R.anim.xsb_view_down_top_out
            animBottomRes = R.anim.xsb_view_top_down_out
        } else {
            animTopRes = R.anim.xsb_view_top_down_in
            animBottomRes = R.anim.xsb_view_down_top_in
        }
        AnimUtils.startAnimation(context, binding?.flTitle, animTopRes, 300L, this@ImagePreViewFragment)
        AnimUtils.startAnimation(context, binding?.clBottom, animBottomRes, 300L, this@ImagePreViewFragment)
        // The flag flips as soon as the animations start, not when they end, so the next allowed
        // tap picks the opposite pair.
        isShow = !isShow
    }



    override fun dismiss() {
        LogUtils.log("-------------dismiss-------->")
        super.dismiss()
    }

    @SuppressLint("NotifyDataSetChanged")
    @QtDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // A double click returns early but still sends the tracking and exit calls, so each enter
        // call is matched by an exit call.
        if (ClickTracker.isDoubleClick()) {
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v)
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        when (v?.id) {
            R.id.imgBack -> {
                //退出当前页面
                dismiss()
            }
            R.id.imgDel -> {
                // Falls back to -1 only when the binding is gone, and then nothing is deleted.
                val currentItem = binding?.vpImages?.currentItem ?: -1
                if (currentItem != -1) {

                    //派发点击删除的事件
                    onDelClick?.invoke(currentItem)

                    adapter?.data?.removeAt(currentItem)
                    // Rebuilds every page because the list has shifted down by one from the
                    // removed position.
                    adapter?.notifyDataSetChanged()

                    // The dismiss call does not return, so the counter below still updates and
                    // shows "0" and "/0".
                    if (adapter?.data?.isEmpty() == true) {
                        dismiss()
                    }

                    // The total is recounted after removal, for example deleting one of 3 images
                    // makes the total "/02".
                    setTvIndex(binding?.vpImages?.currentItem ?: 0, adapter?.data?.size ?: 0)
                }
            }

            R.id.rtvComplete -> {
                dismiss()
            }
        }
        com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v)
        NBSActionInstrumentation.onClickEventExit()
    }

    @QtDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reports every hidden or shown change to both trackers after the base class has handled
        // it.
        FragmentTracker.trackOnHiddenChanged(this, hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @QtDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTracker.trackFragmentPause(this)
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @QtDataInstrumented
    override fun onResume() {
        // The begin and end calls wrap super.onResume so the session can time the resume step.
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        FragmentTracker.trackFragmentResume(this)
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        // The start step is wrapped in begin and end calls in the same way as onResume.
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        // The trackers get the view only after the base class has finished its own onViewCreated
        // work.
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @QtDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


}
