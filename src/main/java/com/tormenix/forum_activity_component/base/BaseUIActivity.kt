/*
 * Builds every editing page the same way: a vertical column with the title bar on top and the
 * subclass's binding below, wrapped by createSwipeBackView. The bar's right icon is hidden and its
 * back icon calls onBackPressed. initView then runs the subclass hooks in a fixed order (view
 * set-up, observers, then requests), so data coming back from a request finds its observers in
 * place. mBinding is assigned in layoutAnnInitBind and throws if read before that.
 */
package com.tormenix.forum_activity_component.base

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.pribevan.mvp.BaseActivity
import com.pribevan.mvp.presenter.IBasePresenter
import com.pribevan.mvp.utils.ViewBindingUtils
import com.tormenix.forum_activity_component.R

/**
 * Base of the component editing pages: the page's ViewBinding (the type it is declared with) under
 * the title bar (back, title), then initView on the binding, initObserve and initRequestData.
 */
abstract class BaseUIActivity<VB : ViewBinding> : BaseActivity<IBasePresenter<*>>() {
    lateinit var mBinding: VB

    abstract fun VB.initView()

    abstract fun initObserve()

    abstract fun initRequestData()

    override fun layoutAnnInitBind() {
        mBinding = ViewBindingUtils.inflate<VB>(this, layoutInflater, null)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        val bar = layoutInflater.inflate(R.layout.are_layout_title_bar, column, false)
        bar.findViewById<View>(R.id.ivRight).visibility = View.GONE
        bar.findViewById<View>(R.id.ivBack).setOnClickListener { onBackPressed() }
        column.addView(bar)
        // Height 0 with weight 1 gives the binding all the height the bar leaves.
        column.addView(mBinding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(createSwipeBackView(column))
    }

    override fun butterKnifeBind() {
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        findViewById<TextView>(R.id.tvTitle)?.text = title
    }

    override fun initView(presenter: IBasePresenter<*>?) {
        mBinding.initView()
        initObserve()
        initRequestData()
    }
}
