/*
 * Builds forum screens in a fixed order. onCreate may abort through onInterceptCreate, and
 * layoutAnnInitBind fills mBinding and puts it under the title bar unless isFullScreen is true.
 * initView(presenter) then runs the subclass's VB.initView with the binding as receiver, followed
 * by observers and requests. toolBarView and rightIcon stay null on full-screen pages, so callers
 * must check them for null.
 */
package com.tormenix.xsb_richEditText.base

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
 * Base of the forum screens: inflates the screen's ViewBinding (the type it is declared with), puts
 * the forum title bar (back, title, right text, right "more" icon) above it unless the screen is full
 * screen, then runs initView on the binding, initObserve and initRequestData.
 */
abstract class BaseUIActivity<VB : ViewBinding> : BaseActivity<IBasePresenter<*>>() {
    lateinit var mBinding: VB

    /** The title bar above the content; null on a full-screen page. */
    var toolBarView: View? = null

    /** The "more" icon at the right of the title bar. */
    var rightIcon: View? = null

    open fun isFullScreen(): Boolean = false

    open fun showRightMoreIcon(): Boolean = true

    /** Called before the page is built; true stops the creation and closes the page. */
    open fun onInterceptCreate(): Boolean = false

    /**
     * Declared as an extension, so a subclass body reaches the binding's views without the
     * mBinding prefix.
     */
    abstract fun VB.initView()

    abstract fun initObserve()

    abstract fun initRequestData()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (onInterceptCreate()) {
            // super.onCreate must still run or the platform throws; null discards the saved state
            // of a page that is closing.
            super.onCreate(null)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
    }

    override fun layoutAnnInitBind() {
        mBinding = ViewBindingUtils.inflate<VB>(this, layoutInflater, null)
        // isFullScreen is asked only here, so a later change in its answer does not alter the
        // layout.
        if (isFullScreen()) {
            setContentView(createSwipeBackView(mBinding.root))
            return
        }
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        val bar = layoutInflater.inflate(R.layout.are_layout_title_bar, column, false)
        column.addView(bar)
        column.addView(mBinding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        toolBarView = bar
        rightIcon = bar.findViewById(R.id.ivRight)
        // showRightMoreIcon is asked once, during layout; later visibility changes have to go
        // through rightIcon directly.
        rightIcon?.visibility = if (showRightMoreIcon()) View.VISIBLE else View.GONE
        bar.findViewById<View>(R.id.ivBack).setOnClickListener { onBackPressed() }
        bar.findViewById<TextView>(R.id.tvTitle).text = title
        setContentView(createSwipeBackView(column))
    }

    override fun butterKnifeBind() {
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // Keeps the bar text in step with later setTitle calls; on a full-screen page it does
        // nothing.
        toolBarView?.findViewById<TextView>(R.id.tvTitle)?.text = title
    }

    override fun initView(presenter: IBasePresenter<*>?) {
        mBinding.initView()
        initObserve()
        initRequestData()
    }
}
