/*
 * Hosts a SelectionAdapter list in a dialog that closes only through its close icon or a row tap.
 * The caller sets onItemSelected and fills the list with setData. onViewCreated hands the
 * fragment's own mData list to the adapter, and a row tap invokes the callback with the entry and
 * its position, then dismisses.
 */
package com.pribevan.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.mvp.news_title.NewsTitleTabBean
import com.pribevan.xsb_news.R

/**
 * @Description: 弹框，选择列表的弹框
 */
@NBSInstrumented
class SelectionDialogFragment : DialogFragment() {

    private val mData = mutableListOf<NewsTitleTabBean>()
    var onItemSelected: ((NewsTitleTabBean, Int) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Requested in onCreateView, before the dialog's content view is set, which is when this
        // call is allowed.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_doublehome, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.apply {
                width =
                    (resources.displayMetrics.widthPixels * 0.8).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.also { attributes = it }
        }

        // Back presses and outside touches do not dismiss the dialog, so onItemSelected fires only
        // on an actual choice.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvList = view.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        val adapter = SelectionAdapter(mData) { action, i ->
            onItemSelected?.invoke(action, i)
            dismiss()
        }
        rvList.adapter = adapter

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
    }

    fun setData(newData: List<NewsTitleTabBean>) {
        // The same list instance is kept because the adapter holds a reference to it rather than a
        // copy.
        mData.apply {
            clear()
            addAll(newData)
        }
    }


    companion object {
        fun newInstance() = SelectionDialogFragment()
    }

}
