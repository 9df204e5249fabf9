/*
 * Shows the listen-news channels in a bottom dialog, with one BroadcastingListFragment page for
 * each entry of the app's listen-news config and a two-column grid of channel-name tabs above the
 * pager. initView calls initListener and then initViewPager. A tab click moves the pager, and the
 * pager's onPageSelected sends the position back to the tab adapter, which redraws its highlight.
 * The view model is bound separately: its dismiss LiveData closes the dialog, and it receives the
 * fragment's lifecycle for play state.
 */
package com.lorvivan.listen_news.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.lorvivan.base.BaseBottomDialogFragment
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.lorvivan.listen_news.R
import com.lorvivan.listen_news.databinding.BroadcastingDialogFragmentBinding
import com.lorvivan.listen_news.databinding.LayoutBroadcastingTabBinding
import com.lorvivan.listen_news.dialog.ListenNewsSettingDialog
import com.lorvivan.listen_news.dialog.ListenNewsSpeedDialog
import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.BaseVBFragment
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.utils.ShareUtils

class BroadcastingDialogFragment : BaseBottomDialogFragment<BroadcastingDialogFragmentBinding>() {
    private var viewModel: BroadcastingDialogViewModel? = null
    /**
     * Rebuilt on each initViewPager call; the pager adapter reads it by position, so its size is
     * the page count.
     */
    private var fragmentList: MutableList<BaseVBFragment<*>> = mutableListOf()

    // Channel tabs; the selected one is shown bold with its sticker visible
    private val tabAdapter =
        object : BaseRecyclerAdapter<String, BaseRecycleViewHolder>(R.layout.layout_broadcasting_tab) {
            // Starts at 0, so the first tab looks selected until the pager reports a different
            // page.
            private var selectedPosition = 0

            // Redraws every tab so that both the old and the new selection update.
            fun setSelectedPosition(position: Int) {
                this.selectedPosition = position
                notifyDataSetChanged()
            }

            override fun setViewData(vh: BaseRecycleViewHolder?, item: String?, position: Int) {
                // Binds the holder's existing item view to the tab layout on every call.
                val binding = DataBindingUtil.bind<LayoutBroadcastingTabBinding>(vh?.itemView!!)
                binding?.run {
                    tabName.text = item
                    // Building from the current typeface keeps the font family and swaps only the
                    // style.
                    tabName.setTypeface(
                            Typeface.create(
                                    tabName.getTypeface(),
                                    if (selectedPosition == position) Typeface.BOLD else Typeface.NORMAL
                            )
                    )
                    tabSticker.visibility =
                        if (selectedPosition == position) View.VISIBLE else View.GONE
                    // Only moves the pager, without animation; the highlight changes later through
                    // onPageSelected.
                    root.setOnClickListener {
                        mBinding?.viewPager?.setCurrentItem(position, false)
                    }
                }

            }
        }


    private fun initListener() {
        mBinding?.run {
            share.setOnClickListener {
                // The shared link carries the current keyName from ListenNewsServiceManager.
                val shareBean = UMengToolsInit.ShareBean(
                        "",
                        "https://share.news.example/webChannels/normal?id=" + ListenNewsServiceManager.getInstance()?.keyName + "&tenantId=312",
                        "",
                        ""
                )
                ShareUtils.showShareDialog(requireActivity(), shareBean, null)
            }

            ds.setOnClickListener {
                ListenNewsSettingDialog().show(requireActivity().supportFragmentManager, "listendialog")
            }

            speed.setOnClickListener {
                ListenNewsSpeedDialog().show(requireActivity().supportFragmentManager, "listenspeed")
            }
        }
    }

    private fun initViewPager() {
        mBinding?.run {
            fragmentList = mutableListOf()
            // The last entry flagged defaultSelected wins, and 0 stays if none is flagged; for
            // example, flags false, true, true give 2.
            var tabIndex: Int = 0
            val listenNewsConfig = AppBaseConfigUtils.instance.listenNewsConfig
            // With a null or empty config it returns before any adapter is set, so the tab grid
            // and pager stay empty.
            if (listenNewsConfig.isNullOrEmpty()) {
                return
            }
            val tabList = mutableListOf<String>()
            for (i in listenNewsConfig.indices) {
                val fragment = BroadcastingListFragment()
                val bundle = Bundle()
                // Each page reads its own channel config from its arguments under "config_listen".
                bundle.putParcelable("config_listen", listenNewsConfig[i])
                if (listenNewsConfig[i].defaultSelected) {
                    tabIndex = i
                }
                tabList.add(listenNewsConfig[i].channelName)
                fragment.arguments = bundle
                fragmentList.add(fragment)
            }
            tabRecycler.layoutManager = GridLayoutManager(requireContext(), 2)
            tabRecycler.adapter = tabAdapter
            tabAdapter.setData(tabList)
            // The tab strip is only shown when there is more than one channel.
            if (fragmentList.size > 1) {
                layoutTab.visibility = View.VISIBLE
            } else {
                layoutTab.visibility = View.GONE
            }
            // Pages come from fragmentList; the adapter is given the child fragment manager, so
            // the pages belong to this dialog.
            val adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
                override fun getCount(): Int {
                    return fragmentList.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragmentList[position]
                }
            }
            viewPager.adapter = adapter
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Keeps the tab highlight in step with swipes and with tab clicks.
                override fun onPageSelected(position: Int) {
                    tabAdapter.setSelectedPosition(position)
                }

            })

            // The listener is added first, so jumping to a non-zero default page fires
            // onPageSelected and highlights that tab; for index 0 the adapter's starting value
            // already matches.
            viewPager.setCurrentItem(tabIndex, false)
        }
    }

    override fun bindViewModel() {
        viewModel = bindViewModel(BroadcastingDialogViewModel::class.java)
        viewModel?.let {
            mBinding?.viewModel = it
            // Any value emitted on dismissLiveData closes the dialog; the value itself is ignored.
            it.dismissLiveData.observe(this, Observer {
                dismiss()
            })
            it.initPlayState(lifecycle, this)
        }
    }

    override fun getExpectWindowHeight(): Int {
        // The dialog height is 80% of the value from ScreenUtils.getScreenHeight(), truncated; for example, 2000
        // gives 1600.
        return (ScreenUtils.getScreenHeight() * 0.8).toInt()
    }

    override fun initView() {
        // Removes the title area from the dialog window before the views are set up.
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        initListener()
        initViewPager()
    }

    override fun layoutId(): Int {
        return R.layout.broadcasting_dialog_fragment
    }
}
