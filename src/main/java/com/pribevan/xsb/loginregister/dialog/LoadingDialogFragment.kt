/*
 * Keeps the last requested state in text, error and onReload, and render pushes that state to the
 * views. render runs on every show call and again when the view is created, so a show call made
 * before onCreateView is stored and drawn later by onViewCreated. isCancelable false stops back
 * presses and outside taps from closing the dialog, so only the caller dismisses it.
 */
package com.pribevan.xsb.loginregister.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pribevan.xsb.loginregister.R

/** A modal loading message; on an error it shows the message and a retry button. */
class LoadingDialogFragment : DialogFragment() {
    private var text: String? = null
    private var error = false
    private var onReload: (() -> Unit)? = null

    init {
        isCancelable = false
    }

    fun showLoading(loadingText: String?) {
        text = loadingText
        error = false
        onReload = null
        render()
    }

    fun showLoadingError(loadingErrorText: String?, showReload: Boolean, onReload: () -> Unit) {
        text = loadingErrorText
        error = true
        // With showReload false, onReload is dropped, and that is what hides loading_reload in
        // render.
        this.onReload = if (showReload) onReload else null
        render()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.loginregister_dialog_loading, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        render()
    }

    private fun render() {
        val root = view ?: return
        root.findViewById<View>(R.id.loading_progress).visibility = if (error) View.GONE else View.VISIBLE
        // A null text falls back to a default for the current state. For example,
        // showLoadingError(null, ...) shows 加载失败.
        root.findViewById<TextView>(R.id.loading_text).text = text ?: if (error) "加载失败" else "加载中..."
        root.findViewById<View>(R.id.loading_reload).apply {
            visibility = if (onReload != null) View.VISIBLE else View.GONE
            setOnClickListener { onReload?.invoke() }
        }
    }
}
