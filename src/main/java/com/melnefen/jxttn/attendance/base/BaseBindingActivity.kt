/*
 * Gives the DJH activities one lifecycle. onCreate builds the binding, sets it as the content and
 * fills the title view. It makes the view model when viewModelOpen allows, then calls the subclass
 * hooks. Last, it wires every clickable view that has an id and no listener to click. stateInject
 * lays a StateView over a view, and the state methods do nothing until it has run. hasPermission
 * and onRequestPermissionsResult both end in permissionIsGranted, and the progress methods wrap
 * MProgressDialog.
 */
package com.melnefen.jxttn.attendance.base

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.github.nukc.stateview.StateView
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.djh.R
import com.maning.mndialoglibrary.MProgressDialog

/**
 * Base of the DJH activities: the content is the view binding from onCreateViewBinding, the view
 * model comes from createViewModel (unless viewModelOpen is false); then initView, collet (flow
 * collection), main and initData run in that order. A StateView (mStateView) shows loading,
 * content, empty and retry states; retry calls emptyLayoutClick.
 */
abstract class BaseBindingActivity<VB : ViewBinding, VM : BaseViewModel, T> : AppCompatActivity() {
    /**
     * Set first thing in onCreate; because it is lateinit, reading it any earlier throws.
     */
    lateinit var binding: VB
        protected set
    /**
     * Left uninitialized when viewModelOpen returns false; reading it then throws.
     */
    lateinit var viewModel: VM
        protected set
    protected var mStateView: StateView? = null
        /**
         * Renamed on the JVM so the property's setter does not clash with the setMStateView
         * function below.
         */
        @JvmName("assignMStateView") set

    /**
     * Lets a subclass supply its own StateView instead of calling stateInject; the state methods
     * then drive that one.
     */
    fun setMStateView(stateView: StateView?) {
        mStateView = stateView
    }

    /** The name of the screen's scope, set by the screen before onCreate. */
    var scopeName: String? = null

    /** The title shown in the layout's title view (xsb_view_title), if the screen gives one. */
    open val titleViewTitle: CharSequence? get() = null

    /**
     * Called once in onCreate with the activity's own inflater; the root it returns becomes the
     * content view.
     */
    abstract fun onCreateViewBinding(layoutInflater: LayoutInflater?): VB

    abstract fun createViewModel(): VM

    /** Whether the screen has a view model. */
    open fun viewModelOpen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = onCreateViewBinding(layoutInflater)
        setContentView(binding.root)
        // A layout without xsb_view_title finds null here and shows no title.
        titleViewTitle?.let { binding.root.findViewById<com.pribevan.mvp.widget.TitleView>(R.id.xsb_view_title)?.setTitle(it.toString()) }
        if (viewModelOpen()) {
            viewModel = createViewModel()
        }
        initView()
        collet()
        main()
        initData()
        // Runs after the hooks, so listeners they set are kept; views added after onCreate are not
        // wired.
        wireClicks(binding.root)
    }

    /** Views the layout marks clickable that the screen gave no listener of their own tap into click. */
    private fun wireClicks(view: View) {
        // Recurses through every ViewGroup, so nested views qualify as well.
        if (view.id != View.NO_ID && view.isClickable && !view.hasOnClickListeners()) view.setOnClickListener { click(it) }
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) wireClicks(view.getChildAt(i))
    }

    /** Reports leaving the page of what it shares (isLeave; else coming in). */
    fun reportLeave(share: com.melnefen.jxttn.attendance.bean.share.SharedBean?, isLeave: Boolean) {
        com.melnefen.jxttn.attendance.utils.reportAnaly(share, if (isLeave) 1 else 0)
    }

    open fun initView() {}

    open fun initData() {}

    /** Starts collecting the view model's flows. */
    open fun collet() {}

    open fun main() {}

    /** The retry of the state layout. */
    open fun emptyLayoutClick() {}

    protected open fun initStateInject() {
        mStateView?.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                emptyLayoutClick()
            }
        })
    }

    /** Puts a state layout over the content. */
    protected fun stateInject() {
        stateInject(binding.root)
    }

    /** Puts a state layout over the view. */
    protected open fun stateInject(v: View) {
        mStateView = StateView.inject(v)
        // The retry listener is attached again each time a new StateView is injected.
        initStateInject()
    }

    /**
     * mStateView is null until stateInject or setMStateView supplies one, so these state calls do
     * nothing before that.
     */
    open fun stateLoading() {
        mStateView?.showLoading()
    }

    open fun stateContent() {
        mStateView?.showContent()
    }

    open fun stateEmpty() {
        mStateView?.showEmpty()
    }

    open fun stateRetry() {
        mStateView?.showRetry()
    }

    /**
     * Whether the permissions are held; if not they are asked for. The answer goes to permissionIsGranted
     * either way (when held, posted: after the screen's pending fragments are added).
     */
    fun hasPermission(explain: String, vararg permissions: String): Boolean =
        AppUtils.checkPermissions(this, explain, PERMISSION_REQUEST, *permissions).also {
            // Only the first permission's name is reported, or null when none were given.
            if (it) binding.root.post { permissionIsGranted(permissions.firstOrNull(), true) }
        }

    open fun permissionIsGranted(data: String?, isGranted: Boolean) {}

    /** Starts locating the device (screens that need a position). */
    open fun startLocation() {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Answers under other request codes belong to other callers and are left alone.
        if (requestCode == PERMISSION_REQUEST) {
            // Granted only when every result is granted. An empty result array, as after an
            // interrupted request, counts as denied.
            permissionIsGranted(permissions.firstOrNull(), grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    fun startMyActivity(intent: Intent) {
        startActivity(intent)
    }

    /** The layout's clicks: the title's back closes the screen. */
    open fun click(view: View) {
        // An override that skips super loses this back handling.
        if (view.id == R.id.app_title_back_root) finish()
    }

    fun shouCustomProgressDialog() {
        MProgressDialog.showProgress(this, "")
    }

    fun shouCustomProgressDialog(message: String) {
        MProgressDialog.showProgress(this, message)
    }

    fun dissmisCustomProgressDialog() {
        MProgressDialog.dismissProgress()
    }

    /**
     * Same as dissmisCustomProgressDialog.
     */
    fun disMissProgress() {
        MProgressDialog.dismissProgress()
    }

    companion object {
        private const val PERMISSION_REQUEST = 1002610
    }
}
