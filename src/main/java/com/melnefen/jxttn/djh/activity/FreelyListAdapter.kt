/*
 * Creates topic rows; each holder gets the choose-mode flag and a callback that ends the list with
 * the topic as its result.
 */
package com.melnefen.jxttn.djh.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.FreelyListResponse
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter

/**
 * The rows of the topic list. In choose mode a chosen topic goes back to the caller (extras "id"
 * and "title") and the list closes.
 */
class FreelyListAdapter(private val activity: FreelyListOfTopicsActivity) :
    BaseByRecyclerViewAdapter<FreelyListResponse, FreelyListOfTopicsActivity.TopicalListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FreelyListOfTopicsActivity.TopicalListViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.freely_topic_list_item, parent, false),
        activity.isChooseMode
    ) { id, title ->
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("id", id).putExtra("title", title))
        // The result is set before finish, so the caller receives it with RESULT_OK.
        activity.finish()
    }
}
