/*
 * Extension functions that fill a MaterialDialog and return the same dialog, so calls can be
 * chained before the caller shows it. Custom layouts are set first with customView. Their views
 * are then looked up through getCustomView and wired to the caller's callbacks. The skin
 * background is a separate call.
 */
package com.pellavia.comm.weight

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.pellavia.comm.R
import com.pellavia.comm.onSharpClick
import com.pellavia.comm.skin.SkinHelper

/** The dialog takes the skin's dialog background. */
fun MaterialDialog.setSkinBackgroundColor(): MaterialDialog {
    view.setBackgroundColor(SkinHelper.getColor(R.color.dialog_background))
    return this
}

/**
 * The first-start consent: the privacy text, links to the privacy policy and the user agreement,
 * disagree (leave for the screens that need no consent) and agree.
 */
fun MaterialDialog.showFirst(
    text: String,
    openPrivacy: () -> Unit,
    openUser: () -> Unit,
    onDisagree: () -> Unit,
    onAgree: () -> Unit
): MaterialDialog {
    customView(viewRes = R.layout.dialog_first, noVerticalPadding = true)
    // With both cancel paths off, back and outside taps do nothing, so only disagree or agree
    // closes the dialog.
    cancelable(false)
    cancelOnTouchOutside(false)
    val root = getCustomView()
    root.findViewById<TextView>(R.id.first_content_tv).text = text
    root.findViewById<TextView>(R.id.first_privacy_tv).onSharpClick { openPrivacy() }
    root.findViewById<TextView>(R.id.first_user_tv).onSharpClick { openUser() }
    root.findViewById<TextView>(R.id.first_disagree_tv).onSharpClick {
        // Both buttons close the dialog before their callback runs, so the callback finds it
        // already dismissed.
        dismiss()
        onDisagree()
    }
    root.findViewById<TextView>(R.id.first_agree_tv).onSharpClick {
        dismiss()
        onAgree()
    }
    return this
}

/** A tip with a title and its text: confirm runs [onConfirm], cancel closes. */
fun MaterialDialog.showTips(title: String, content: String, onConfirm: () -> Unit): MaterialDialog {
    title(text = title)
    message(text = content)
    positiveButton(R.string.ok) { onConfirm() }
    negativeButton(R.string.cancel)
    return this
}

/** A text input at the bottom: send passes the dialog and the text. */
fun MaterialDialog.bottomInput(hint: String, callback: (MaterialDialog, String) -> Unit): MaterialDialog {
    customView(viewRes = R.layout.dialog_bottom_input, noVerticalPadding = true)
    val root = getCustomView()
    val input = root.findViewById<EditText>(R.id.input_et)
    input.hint = hint
    // Send does not dismiss the dialog; the callback gets the dialog, so it can close it, and the
    // raw text, which may be empty or blank.
    root.findViewById<TextView>(R.id.send_tv).onSharpClick { callback(this, input.text.toString()) }
    return this
}

/** The report reasons for a report type; the last one, "其他", asks for a text instead. */
fun MaterialDialog.reportList(
    reportType: Int = 3,
    onCustom: () -> Unit,
    onSelect: (MaterialDialog, Int, CharSequence) -> Unit
): MaterialDialog {
    // A reportType of 3 picks the news reasons, and any other value picks the comment reasons.
    val reasons = context.resources.getStringArray(
        if (reportType == 3) R.array.report_reasons_news else R.array.report_reasons_comment
    ).toList()
    customView(viewRes = R.layout.dialog_report_list, noVerticalPadding = true)
    val recycler = getCustomView().findViewById<RecyclerView>(R.id.recycler_view)
    recycler.layoutManager = LinearLayoutManager(context)
    recycler.adapter = object : com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.viewholder.BaseViewHolder>(
        R.layout.item_report_reason, reasons.toMutableList()
    ) {
        override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: String) {
            holder.setText(R.id.reason_tv, item)
        }
    }.apply {
        setOnItemClickListener { _, _, position ->
            dismiss()
            // Positions are those of reasons. The last one calls onCustom with no text, and any
            // other calls onSelect with this dialog, the position and its reason, after the
            // dismiss. With four reasons, a tap on position 3 goes to onCustom and a tap on 1 goes
            // to onSelect.
            if (position == reasons.size - 1) onCustom() else onSelect(this@reportList, position, reasons[position])
        }
    }
    return this
}
