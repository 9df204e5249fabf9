/*
 * Lists the circles a post can be published in, grouped under category headings. load fetches all
 * categories and lets categories narrow them. It then flattens them into one row per circle and
 * fills the adapter. Tapping a row opens a tag dialog for that circle, and the choice goes to the
 * hosting SelectCirclesActivity. Subclasses change only which categories appear, by overriding
 * categories.
 */
package com.tormenix.xsb_richEditText.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumFragmentSelectCircleBinding
import com.tormenix.xsb_richEditText.activities.SelectCirclesActivity
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.dialog.TagSelectDialog
import com.tormenix.xsb_richEditText.models.ForumCategoryData
import com.tormenix.xsb_richEditText.models.ForumSubjectData
import com.tormenix.xsb_richEditText.models.ForumTagData

/**
 * The circles a post can go in, by category. Choosing one opens its tags; the chosen circle and
 * tags go back to the page.
 */
open class SelectCircleNormalFragment : Fragment() {
    lateinit var mBinding: ForumFragmentSelectCircleBinding

    /**
     * Each row pairs a category name, set only on that category's first circle, with the circle.
     * The heading view is hidden when the name is null.
     */
    private val adapter = object : BaseRecyclerAdapter<Pair<String?, ForumSubjectData>, BaseRecycleViewHolder>(R.layout.forum_item_select_circle) {
        override fun setViewData(holder: BaseRecycleViewHolder, data: Pair<String?, ForumSubjectData>, position: Int) {
            holder.setText(R.id.tv_category, data.first ?: "")
            holder.getView<View>(R.id.tv_category).visibility = if (data.first == null) View.GONE else View.VISIBLE
            holder.setText(R.id.tv_circle_name, data.second.name ?: "")
            holder.setText(R.id.tv_circle_desc, data.second.description ?: "")
            // A fresh listener is set on every bind, so a recycled row opens the circle it now
            // shows.
            holder.itemView.setOnClickListener { chooseTags(data.second) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = ForumFragmentSelectCircleBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.rvCircles.layoutManager = LinearLayoutManager(context)
        mBinding.rvCircles.adapter = adapter
        mBinding.loadView.setReloadListener {
            load()
            false
        }
        load()
    }

    /** The categories this page offers. */
    open fun categories(all: List<ForumCategoryData>): List<ForumCategoryData> = all

    private fun load() {
        mBinding.loadView.startLoading()
        CreateTaskFactory.createTask(object {
            @MvpNetResult(isSuccess = true)
            fun success(data: List<ForumCategoryData>?) {
                // The anonymous callback reads this fragment's state, so answers after detach are
                // dropped.
                if (!isAdded) return
                // each category's name goes above its first circle
                val rows = categories(data ?: emptyList()).flatMap { c ->
                    (c.subjects ?: mutableListOf()).mapIndexed { i, s -> Pair(if (i == 0) c.name else null, s) }
                }
                // For example, category A with circles x and y and category B with z give rows
                // (A,x), (null,y), (B,z). Rows are empty when no category is left or none has
                // circles, and a null subjects list adds nothing.
                if (rows.isEmpty()) {
                    mBinding.loadView.showEmptyErrorNoImage(getString(R.string.forum_circles_empty), false)
                } else {
                    mBinding.loadView.stopLoading()
                    adapter.setData(rows)
                }
            }

            @MvpNetResult(isSuccess = false)
            fun fail(message: String?, code: Int) {
                // The error shows in the loading view, whose reload listener calls load again.
                if (isAdded) mBinding.loadView.stopLoadingError(0, message, true)
            }
        }, NetApiInstance.netApi.getSubjectCategoryList(), 0)
    }

    private fun chooseTags(subject: ForumSubjectData) {
        // Does nothing outside SelectCirclesActivity, since the choice would have nowhere to go.
        val page = activity as? SelectCirclesActivity ?: return
        TagSelectDialog.newInstance(subject.id, object : TagSelectDialog.TagSelectCallback {
            override fun onSelected(dialogFragment: DialogFragment, selectedTag: List<ForumTagData>) {
                // The chosen tags are copied into a new mutable list before they are handed over.
                page.onSelectedCircles(subject, selectedTag.toMutableList())
            }
        }).show(childFragmentManager, "TagSelectDialog")
    }
}
