/*
 * Shows a floating listen-news bar built with FloatingX and keeps its title in step with the news
 * item that is playing. The constructor first builds and shows the float, which captures the bar's
 * views in initView. It then loads the current item, either from ListenNewsServiceManager.playData
 * or by requesting the default channel through BroadcastListDataViewModel, and finally registers a
 * play listener tied to the activity lifecycle. Collapsing and expanding write the global
 * ListenNewsConfig.mCloseListen flag, so a bar created later opens in the same state. The view
 * fields stay null until initView runs.
 */
package com.lorvivan.listen_news.fragment.helper

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ThreadUtils
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.lorvivan.listen_news.R
import com.lorvivan.listen_news.config.ListenNewsConfig
import com.lorvivan.listen_news.databinding.JxttnMainListenNewsLayoutBinding
import com.lorvivan.listen_news.fragment.BroadcastListDataViewModel
import com.lorvivan.listen_news.fragment.BroadcastingDialogFragment
import com.petterp.floatingx.assist.FxDisplayMode
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.helper.FxScopeHelper
import com.petterp.floatingx.imp.scope.FxScopeControl
import com.petterp.floatingx.listener.IFxViewLifecycle
import com.petterp.floatingx.view.FxViewHolder
import com.pribevan.mvp.utils.getScreenWidth
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news_common.bean.NewsBean

class XToastEventBus(activity: FragmentActivity, bottomMargin: Int, fg: ViewGroup?) {
    /**
     * Null until initEventBus assigns it, so it is always set once the constructor has finished.
     */
    var control: FxScopeControl? = null

    fun getFxScopeControl(): FxScopeControl? = control

    /**
     * Uses the bottom margin as the float's bottom border and attaches the float to fg when it is
     * given, otherwise to the activity.
     */
    private fun initEventBus(activity: FragmentActivity, bottomMargin: Int, fg: ViewGroup?){
        val helper = FxScopeHelper.builder()
            .setLayout(R.layout.jxttn_main_listen_news_layout)
            .setGravity(FxGravity.LEFT_OR_BOTTOM)
            .setBottomBorderMargin(bottomMargin * 1.0f)
            .setDisplayMode(FxDisplayMode.ClickOnly)
            .addViewLifecycle(object : IFxViewLifecycle {
                override fun attach(view: View) {
                }

                @SuppressLint("ClickableViewAccessibility")
                override fun initView(holder: FxViewHolder) {
                    // If binding fails, no view fields are set and the click handlers are never
                    // attached.
                    val binding = DataBindingUtil.bind<JxttnMainListenNewsLayoutBinding>(holder.getView())
                    binding?.let {
                        mOpenBtn = it.openClick
                        mContentPlayView = it.content
                        mTitleView = it.listenTitle
                        // Width is the screen width minus the DIMEN_24DP offset, for example 1080
                        // px minus 72 px gives 1008 px.
                        val width = getScreenWidth() - XSBCoreApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.DIMEN_24DP)
                        mContentPlayView!!.layoutParams.width = width
                        // The restore is posted because the view's width is still 0 before layout.
                        // The content slides left by its width minus the button's width, for
                        // example 1008 minus 120 gives -888, which leaves a strip as wide as the
                        // button.
                        if (ListenNewsConfig.mCloseListen) {
                            mContentPlayView?.post {
                                mContentPlayView!!.translationX = (-(mContentPlayView!!.width - mOpenBtn!!.width)).toFloat()
                                mContentPlayView!!.visibility = View.GONE
                                mOpenBtn!!.visibility = View.VISIBLE
                            }
                        }

                        // The flag is written before animating, so a bar created during the
                        // animation already uses the new state.
                        it.listenerClose.setOnClickListener {
                            ListenNewsConfig.mCloseListen = true
                            animation(1)
                        }
                        it.openClick.setOnClickListener {
                            ListenNewsConfig.mCloseListen = false
                            animation(0)
                        }
                        // The timestamp makes every dialog tag unique, so repeated taps add
                        // separate fragments.
                        it.bg.setOnClickListener {
                            val currentTimeMillis = System.currentTimeMillis()
                            //播放列表弹窗
                            BroadcastingDialogFragment().show(activity.supportFragmentManager, "broadcast_$currentTimeMillis")
                        }
                        mTitleView?.text=currentData?.doc_title
                    }
                }

                override fun detached(view: View) {
                }
            }).build() as FxScopeHelper


        // Without a container, the float attaches to the activity itself.
        if (fg != null){
            control = helper.toControl(fg) as FxScopeControl
        }else{
            control = helper.toControl(activity) as FxScopeControl
        }

        control!!.show()
    }

    var mContentPlayView: ConstraintLayout? = null
    var mOpenBtn: ImageView? = null
    private var mTitleView: TextView? = null

    @SuppressLint("ObjectAnimatorBinding")
    private fun animation(showAnimation: Int) {
        // Expanding makes the content visible before it slides in. Collapsing only shows the
        // button, and the listener hides the content when the slide ends.
        if (showAnimation == 0) {
            mOpenBtn?.visibility = View.GONE
            mContentPlayView?.visibility = View.VISIBLE
        } else {
            mOpenBtn?.visibility = View.VISIBLE
        }

        var containerAnim: ObjectAnimator
        var buoyAnim: ObjectAnimator

        if (showAnimation == 0) {
            // Expanding slides the content from the collapsed offset back to 0 and fades the
            // button out.
            containerAnim = ObjectAnimator.ofFloat(mContentPlayView, "translationX", -(
                    (mContentPlayView!!.width - mOpenBtn!!.width).toFloat()), 0f)
            buoyAnim = ObjectAnimator.ofFloat(mOpenBtn, "alpha", 1f, 0f)
        } else {
            // Collapsing reverses this: the content slides to the offset and the button fades in.
            containerAnim = ObjectAnimator.ofFloat(mContentPlayView, "translationX", 0f,
                (-(mContentPlayView!!.width - mOpenBtn!!.width)).toFloat()
            )
            buoyAnim = ObjectAnimator.ofFloat(mOpenBtn, "alpha", 0f, 1f)
        }
        // Both animators run together for 300 ms.
        val animSet = AnimatorSet()
        animSet.play(containerAnim).with(buoyAnim)
        animSet.duration = 300
        animSet.start()
        // The listener is attached only to the content animator, so it fires once per toggle.
        containerAnim?.addListener(AnimationListener(showAnimation, this))
    }

    //点击事件动画监听器
    private class AnimationListener constructor(animaTion: Int, xToastEventBus: XToastEventBus) : Animator.AnimatorListener {
        private  var xToastEventBus: XToastEventBus? = null
        init {
            this.xToastEventBus = xToastEventBus
        }
        private val showAnimation = animaTion

        /**
         * Hiding only at the end of a collapse keeps the slide visible, and the button strip stays
         * on screen.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (showAnimation == 1) {
                xToastEventBus?.mContentPlayView?.visibility = View.GONE
            }
        }
        override fun onAnimationRepeat(animation: Animator) {

        }
        override fun onAnimationCancel(animation: Animator) {

        }
        override fun onAnimationStart(animation: Animator) {
        }
    }

    //                新闻实体类
    private var currentData: NewsBean? = null

    private var viewModel: BroadcastListDataViewModel? = null
    /*
   * 初始化数据
   * */
    private fun getInitData(activity: Activity){
        // An item that is already playing takes priority over fetching a list.
        if (ListenNewsServiceManager.getInstance()?.playData != null) {
            currentData = ListenNewsServiceManager.getInstance()?.playData
            // Posted to the UI thread because this path may set the text from off the main thread.
            ThreadUtils.runOnUiThread { mTitleView?.text=currentData?.list_title }
        }else{
            if (activity is FragmentActivity) {
                viewModel =
                        ViewModelProvider(activity)[BroadcastListDataViewModel::class.java]
                val listenNewsConfig = AppBaseConfigUtils.instance.listenNewsConfig
                if (listenNewsConfig != null) {
                    // If several configs are marked defaultSelected, the last one wins.
                    for (bean in listenNewsConfig) {
                        if (bean.defaultSelected) {
                            viewModel?.channel_id = bean.channelId
                        }
                    }
                }

                // Only a non-empty result is used. Its first item becomes the shared playData, so
                // other bars reuse it instead of requesting again.
                viewModel?.refreshDataLiveData?.observe(activity, { docs ->
                    if (!docs.isNullOrEmpty()){
                        currentData = docs!![0]
                        ListenNewsServiceManager.getInstance()?.playData = docs!![0]
                        mTitleView?.text = currentData?.list_title
                        // Shows the float again, which matters if it had been hidden since it was
                        // created.
                        control?.show()
                    }
                })
                viewModel?.requestData(true, 3)
            }
        }
    }

    /**
     * Runs after the property initializers above, so initEventBus can fill the view fields without
     * them being reset to null afterwards.
     */
    init {
        initEventBus(activity, bottomMargin, fg)
        getInitData(activity)
        // The listener is bound to the activity lifecycle, so it follows that activity's lifetime
        // rather than this object's.
        ListenNewsServiceManager.getInstance()?.addOnPlayListener(activity.lifecycle,
            object : ListenNewsServiceManager.OnPlayListener {
                override fun onPause(bean: NewsBean) {
                }

                // Every play event replaces the current item and refreshes the title on the UI
                // thread.
                override fun onPlay(bean: NewsBean, isPlaying: Boolean) {
                    currentData = bean

                    ThreadUtils.runOnUiThread { mTitleView?.text=currentData?.doc_title }
                }

                override fun updateTimeOneMinute() {
                }
            })
    }
}
