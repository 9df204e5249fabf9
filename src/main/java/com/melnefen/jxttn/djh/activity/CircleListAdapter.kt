/*
 * Builds each row holder with the activity's model and its choose-mode flag, and gives it a
 * callback that returns the chosen circle as the activity's result.
 */
package com.melnefen.jxttn.djh.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.CircleListResponse
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter

/** The rows of the circle square (CircleListActivity); in choose mode a row's button hands its circle back (id, name). */
internal class CircleListAdapter(private val activity: CircleListActivity) :
    BaseByRecyclerViewAdapter<CircleListResponse, CircleListActivity.CircleListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CircleListActivity.CircleListViewHolder(
        activity.mModel, LayoutInflater.from(parent.context).inflate(R.layout.circle_list_item_layout, parent, false),
        activity.isChooseMode
    ) { id, name ->
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("id", id).putExtra("name", name))
        // Finishing right after setResult delivers the circle to the caller and closes the square.
        activity.finish()
    }
}
