/*
 * Shows the columns handed in as a four-wide grid of text cells built in code, with no layout
 * file. The current column, matched by catId, is drawn selected. A tap posts a ColumnList of all
 * the columns, with the tapped one, on the bus key "column" plus the model id, then finishes.
 */
package com.pellavia.www.company.young.news.ui.view

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.dp2px
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.entity.ColumnList

/** Intent keys of the column screen. */
const val VAGUE = "VAGUE"
/**
 * The model id that names the event key the tap posts on.
 */
const val MODEL_ID = "MODEL_ID"
/**
 * Carries the columns as a serializable ArrayList; without it the grid is empty.
 */
const val KEY1 = "KEY1"
/**
 * Carries the current column's catId as an Int; when absent it reads -1.
 */
const val NAME = "NAME"
const val ONE = 1

/**
 * The columns of a news model (KEY1), the current one (NAME, its catId) marked: a tap switches the
 * news page to that column ("column<modelId>") and closes.
 */
class ColumnEditActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val columns = (intent.getSerializableExtra(KEY1) as? ArrayList<ColumnEntity>) ?: arrayListOf()
        val modelId = intent.getStringExtra(MODEL_ID) ?: ""
        val current = intent.getIntExtra(NAME, -1)
        val list = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(context, 4)
            setPadding(dp2px(12f), dp2px(12f), dp2px(12f), dp2px(12f))
        }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = columns.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(0, dp2px(10f), 0, dp2px(10f)) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val column = columns[position]
                (holder.itemView as TextView).apply {
                    text = column.catName
                    isSelected = column.catId == current
                    setOnClickListener {
                        // With model id "3" the key is "column3"; with no MODEL_ID extra it is
                        // just "column".
                        LiveEventBus.get("column$modelId", ColumnList::class.java)
                            .post(ColumnList(columns, false, column))
                        finish()
                    }
                }
            }
        }
        setContentView(list)
    }
}
