/*
 * Shows a small popup of newspaper sections taken from the activity-scoped NewsPaperViewModel,
 * with the current section in the color_ff3c2c colour and the others grey. Each time the section
 * list LiveData emits, the adapter is reattached and refilled. Tapping a row calls
 * changeDepartment and closes the popup. When it is opened through show(view), onStart sizes the
 * window to at most nine rows and places it above that anchor view.
 */
package com.lorvivan.newspaper.dialog

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorvivan.base.BaseBottomDialogFragment
import com.lorvivan.newspaper.bean.NewsPaperDepartmentBean
import com.lorvivan.newspaper.ui.NewsPaperViewModel
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.FragmentNewsPaperDialogIndexBinding
import com.pribevan.xsb_news.databinding.LayoutNewsPaperDepartmentItemTextBinding
import kotlin.math.min

/**
 * @description:报纸内容首页分版选择弹窗
 */
class NewsPaperDepartmentDialog : BaseBottomDialogFragment<FragmentNewsPaperDialogIndexBinding>() {
    /**
     * Fetched from the activity's ViewModelProvider in initView, so it is the same instance the
     * hosting page uses, and changeDepartment calls reach that page.
     */
    private var viewModel: NewsPaperViewModel? = null
    /**
     * Bottom padding in pixels, set in initView. It pads the list and is also added to the window
     * height in onStart, so both must use the same value.
     */
    private var paddingBottom = 0
    private val itemAdapter =
        object : BaseRecyclerAdapter<NewsPaperDepartmentBean, BaseRecycleViewHolder>(R.layout.layout_news_paper_department_item_text) {
            // Id of the section being shown. It stays -1 until the first setPaperData, so no row
            // is highlighted unless some section id is -1.
            var currentPaperId = -1

            // The id is stored before setData so that rows rebound by the refresh compare against
            // the new id, not the old one.
            fun setPaperData(
                data: List<NewsPaperDepartmentBean>,
                currentPaperId: Int
            ) {
                this.currentPaperId = currentPaperId
                super.setData(data)
            }

            override fun setViewData(
                holder: BaseRecycleViewHolder?,
                data: NewsPaperDepartmentBean,
                position: Int
            ) {
                DataBindingUtil.bind<LayoutNewsPaperDepartmentItemTextBinding>(holder!!.itemView)?.let {
                    it.title?.run {
                        text = data.name
                        // A match compares equal values: for currentPaperId 3, only the row whose
                        // data.id is 3 takes the highlight colour.
                        when (currentPaperId) {
                            data.id -> {
                                setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.color_ff3c2c
                                    )
                                )
                            }
                            else -> {
                                setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.color_666666
                                    )
                                )
                            }
                        }
                        // Switching section and dismissing both happen in the same click, so the
                        // popup never stays open showing an outdated highlight.
                        setOnClickListener {
                            viewModel?.changeDepartment(data)
                            dismiss()
                        }
                    }
                }
            }
        }

    /**
     * The popup is 115dp wide. onStart uses this value both for setLayout and for the horizontal
     * offset.
     */
    override fun getExpectWindowWidth(): Int =
        resources.getDimensionPixelSize(R.dimen.DIMEN_115DP)

    /**
     * Left empty because the LiveData observation is set up in initView.
     */
    override fun bindViewModel() {
    }

    override fun initView() {
        paddingBottom = resources.getDimensionPixelSize(R.dimen.DIMEN_14DP)
        mBinding?.root?.setBackgroundResource(R.drawable.dialog_bg_news_paper_department)
        mBinding?.recyclerView?.setPadding(0, 0, 0, paddingBottom)
        viewModel = ViewModelProvider(requireActivity()).get(NewsPaperViewModel::class.java)
        viewModel?.run {
            // The observer is tied to the dialog's lifecycle. Each emission reattaches the adapter
            // and refills it.
            departmentListLiveData.observe(this@NewsPaperDepartmentDialog, Observer {
                mBinding?.recyclerView?.adapter = itemAdapter
                // Inside run the receiver is the view model, so currentPaperId here is read from
                // the view model, not from the adapter.
                itemAdapter.setPaperData(it, currentPaperId)
            })
        }
    }

    override fun layoutId(): Int = R.layout.fragment_news_paper_dialog_index
    override fun getWindowAnimations(): Int = R.style.DIALOG_NEWS_PAPER_DEPARTMENT

    private var showView: View? = null
    /**
     * Plain show() leaves showView null, and onStart then skips custom sizing and positioning.
     */
    fun show(view: View) {
        showView = view
        show()
    }

    override fun onStart() {
        super.onStart()
        //设置dialog的Size以及位置
        if (showView != null) {//设置在showView上方。
            val rect = Rect()
            showView?.getGlobalVisibleRect(rect)
            dialog?.window?.run {
                // Height is min(section count, 9) × 40dp + paddingBottom. For example, 12 sections
                // give 9 × 40dp + 14dp. The !! requires the section list to be loaded before the
                // dialog starts.
                val itemSize =
                    min(
                        viewModel?.departmentListLiveData?.value?.size!!,
                        9
                    ) * resources.getDimensionPixelSize(R.dimen.DIMEN_40DP) + paddingBottom
                setLayout(getExpectWindowWidth(), itemSize)
                // With START|TOP gravity, x and y act as offsets from the screen's top-left
                // corner.
                setGravity(Gravity.START or Gravity.TOP)
                val param = attributes
                // rect.left + rect.width() is the anchor's right edge. The popup's left edge sits
                // half the popup width plus 19dp left of that edge.
                param.x = rect.left + rect.width() - getExpectWindowWidth() / 2 - resources.getDimensionPixelSize(R.dimen.DIMEN_19DP)
                // The popup's bottom lands at rect.top - rect.height(), which leaves a gap of one
                // anchor height above the anchor.
                param.y = rect.top - itemSize - rect.height()
                attributes = param
            }
        }
    }
}
