/*
 * Builds every forum editor screen in a fixed order. onCreate may abort through onInterceptCreate,
 * and layoutAnnInitBind inflates the binding and may wrap it under the title bar.
 * initView(presenter) then hands the ready binding to the subclass before observers and requests
 * start. mBinding is filled only in layoutAnnInitBind, so subclasses must not read it before then.
 */
package com.tormenix.xsb_richEditText.activities.base

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.pribevan.mvp.BaseActivity
import com.pribevan.mvp.presenter.IBasePresenter
import com.pribevan.mvp.utils.ViewBindingUtils
import com.tormenix.xsb_richEditTex.R

/**
 * Base of the forum editors (link, image-text): inflates the screen's ViewBinding (the type it is
 * declared with) into [mBinding], puts the forum title bar above it unless the screen turned it off
 * with setNeedToolBar(false) in onInterceptCreate, then runs initView(binding), initObserve and
 * initRequestData.
 */
abstract class BasePublishForumActivity<VB : ViewBinding> : BaseActivity<IBasePresenter<*>>() {
    lateinit var mBinding: VB

    /** The title bar above the content; null when the screen has none. */
    var toolBarView: View? = null

    private var needToolBar = true

    fun setNeedToolBar(needToolBar: Boolean) {
        this.needToolBar = needToolBar
    }

    /** Called before the page is built; true stops the creation and closes the page. */
    open fun onInterceptCreate(): Boolean = false

    abstract fun initView(binding: VB)

    abstract fun initObserve()

    abstract fun initRequestData()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (onInterceptCreate()) {
            // super.onCreate must still run or the platform throws; passing null drops the saved
            // state of a page that is closing anyway.
            super.onCreate(null)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
    }

    override fun layoutAnnInitBind() {
        mBinding = ViewBindingUtils.inflate<VB>(this, layoutInflater, null)
        // needToolBar is read here, so setNeedToolBar only takes effect when it is called before
        // this method, for example in onInterceptCreate.
        if (!needToolBar) {
            setContentView(createSwipeBackView(mBinding.root))
            return
        }
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        val bar = layoutInflater.inflate(R.layout.are_layout_title_bar, column, false)
        column.addView(bar)
        // Zero height with weight 1 lets the content fill all the space left below the bar.
        column.addView(mBinding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        toolBarView = bar
        // The right icon is hidden on every editor screen.
        bar.findViewById<View>(R.id.ivRight).visibility = View.GONE
        bar.findViewById<View>(R.id.ivBack).setOnClickListener { onBackPressed() }
        bar.findViewById<TextView>(R.id.tvTitle).text = title
        setContentView(createSwipeBackView(column))
    }

    override fun butterKnifeBind() {
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // Keeps the bar text in step with later setTitle calls, and does nothing when there is no
        // bar.
        toolBarView?.findViewById<TextView>(R.id.tvTitle)?.text = title
    }

    override fun initView(presenter: IBasePresenter<*>?) {
        initView(mBinding)
        initObserve()
        initRequestData()
    }
}
