/*
 * Base activity that inflates the subclass's ViewBinding by reflection, wires the shared toolbar
 * (back, title, divider, menu picture and text), and sets up the status and navigation bars
 * through ImmersionBar with SkinHelper colours. onCreate fixes the order: AppInit.ensure,
 * super.onCreate, AppInit.inject, binding and content, toolbar back, bars, then initView and
 * initData. The toolbar helpers look their views up by id and do nothing when the layout has no
 * such view. inflateBinding is shared with the fragment and adapter bases.
 */
package com.pellavia.comm.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.pellavia.comm.AppInit
import com.pellavia.comm.R
import com.pellavia.comm.click
import com.pellavia.comm.skin.SkinHelper

/**
 * Base of the variant's screens: the ViewBinding named by the type argument becomes the content,
 * the route's arguments are injected, then initView and initData run.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Set in onCreate before initView, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    open fun shareEnabled(): Boolean = false

    open fun immersionBarEnabled(): Boolean = true

    open fun immersionBarKeyboardEnable(): Boolean = true

    open fun getNavigationBarColor(): Int = SkinHelper.getColor(R.color.navigation_bar)

    open fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            keyboardEnable(immersionBarKeyboardEnable())
            navigationBarColorInt(getNavigationBarColor())
            if (SkinHelper.isDarkFont()) statusBarDarkFont(false) else statusBarDarkFont(true, 0.2f)
        }.init()
    }

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        AppInit.ensure(this)
        super.onCreate(savedInstanceState)
        AppInit.inject(this)
        // Must come before the findViewById calls below and before initView, because they rely on
        // this content being set.
        binding = inflateBinding(javaClass, layoutInflater, null)
        setContentView(binding.root)
        // Only layouts that include a view with id toolbar_back get a back action; the safe call
        // skips layouts without one.
        findViewById<View>(R.id.toolbar_back)?.click { onBackPressed() }
        if (immersionBarEnabled()) initImmersionBar()
        initView()
        initData()
    }

    fun startActivity(cls: Class<out Activity>) = startActivity(android.content.Intent(this, cls))

    /** Title of the screen's layout_toolbar. */
    fun setToolBartTitle(title: String) {
        findViewById<TextView>(R.id.toolbar_title)?.text = title
    }

    fun setToolBartTitle(resId: Int) = setToolBartTitle(getString(resId))

    /** Hides the line under the toolbar. */
    fun hideToolbarDivider() {
        findViewById<View>(R.id.toolbar_divider_view)?.visibility = View.GONE
    }

    /** Shows the toolbar's menu picture (share by default) when [isShow]; a tap runs [onClick]. */
    fun setToolBartMenuImage(resId: Int = R.drawable.app_navigation_icon_share, isShow: Boolean = true, onClick: (View) -> Unit) {
        findViewById<ImageView>(R.id.toolbar_menu_image)?.apply {
            visibility = if (isShow) View.VISIBLE else View.GONE
            setImageDrawable(SkinHelper.getDrawable(resId))
            click(800L, onClick)
        }
    }

    /** Shows the toolbar's menu text in [colorId] at [textSize] sp; a tap runs [onClick]. */
    fun setToolBartMenuText(resId: Int, colorId: Int, textSize: Float, onClick: (View) -> Unit) {
        findViewById<TextView>(R.id.toolbar_menu_text)?.apply {
            visibility = View.VISIBLE
            setText(resId)
            setTextColor(SkinHelper.getColor(colorId))
            this.textSize = textSize
            click(800L, onClick)
        }
    }
}

/** Inflates the ViewBinding class given as the type argument of [owner]'s base class. */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(owner: Class<*>, inflater: android.view.LayoutInflater, parent: android.view.ViewGroup?): VB {
    // This is only the owner's own generic superclass, and it is used only in the failure message.
    var type: java.lang.reflect.Type? = owner.genericSuperclass
    var cls: Class<*>? = owner
    // Walks up from the owner because only a class that extends a parameterized base carries the
    // type argument. A subclass declared as BaseActivity<ActWebBinding> yields ActWebBinding at
    // the first step, and a plain subclass of that class finds it one level up.
    while (cls != null) {
        val t = cls.genericSuperclass
        if (t is java.lang.reflect.ParameterizedType) {
            // A type-variable argument is not a Class and is skipped, so a generic intermediate
            // base contributes nothing and the walk goes on to its superclass.
            val arg = t.actualTypeArguments.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }
            if (arg != null) {
                // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) with a
                // null receiver and attachToParent false. The parent only supplies layout params,
                // and the caller attaches the root itself (setContentView, the fragment's returned
                // view, or the RecyclerView).
                return (arg as Class<*>).getMethod("inflate", android.view.LayoutInflater::class.java,
                    android.view.ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, parent, false) as VB
            }
        }
        cls = cls.superclass
    }
    // Reached when no class up to Object has a ViewBinding class as a type argument.
    throw IllegalStateException("no ViewBinding type argument on $owner ($type)")
}
