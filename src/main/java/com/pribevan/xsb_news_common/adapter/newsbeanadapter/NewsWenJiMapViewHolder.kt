/*
 * Shows a map card where picking a region on the BoundaryView, or a tab in the district row above
 * it, is passed on to WJHelper. Each bind requests the city list into cityList. A region pick
 * looks up that city there and rebuilds the tab row: first an entry for the city itself, then one
 * for each of its areas, with each tab tagged by its AreaBean. Selecting a tab passes the tag's
 * cid and aid to WJHelper.updateCidData. The return button clears the map pick, hides the tabs and
 * passes 0. A region picked before the list request succeeds finds no city.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.core.network.callback.ApiCallback
import com.google.android.material.tabs.TabLayout
import com.pribevan.mvp.WJAPI
import com.pribevan.mvp.bean.AreaBean
import com.pribevan.mvp.bean.CityBean
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemWenjiMapBinding
import com.pribevan.xsb_news_common.utils.WJHelper
import com.pribevan.xsb_news_common.widget.BoundaryView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * description ：问吉地图数据
 */
class NewsWenJiMapViewHolder(itemView: View, type: Int) : NewsBeanViewHolder(itemView, type) {
    private var binding: NewsItemWenjiMapBinding = NewsItemWenjiMapBinding.bind(itemView)
    private var cityList: MutableList<CityBean> = mutableListOf()
    override fun bindData(position: Int, newsBean: NewsBean?) {
        super.bindData(position, newsBean)
        // A no-op handler marks the root clickable, so a tap on the card background does nothing.
        binding.root.setOnClickListener {  }
        //地图
        itemView.findViewById<BoundaryView>(R.id.niwm_map_bv).setOnCheckedListener(object :
            BoundaryView.OnCheckedListener {
            // A null cid from the map is ignored, so the tab row keeps its current state.
            override fun onChecked(cid: Int?) {
                if (cid != null) {
                    updateCheckedAid(cid)
                }
            }

        })

        //上方地市列表
        getAidListData()

        // Scrollable mode lets a long district list run off sideways. The selection indicator is
        // hidden both by zero height and by a null drawable.
        binding.niwmTabsTl.tabMode = TabLayout.MODE_SCROLLABLE
        binding.niwmTabsTl.setSelectedTabIndicatorHeight(0)
        binding.niwmTabsTl.setSelectedTabIndicator(null)
        binding.niwmTabsTl.isSmoothScrollingEnabled = false
        // This is also reached from updateCheckedAid: adding the first tab to an empty TabLayout
        // selects it, so each rebuild fires this for the leading city entry.
        binding.niwmTabsTl.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { t: TabLayout.Tab ->
                    (t.tag as? AreaBean)?.let {
                        // A tag whose cid is null sends no update.
                        it.cid?.let { cid ->
                            WJHelper.getInstance().updateCidData(cid,it.aid)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        //返回全省
        binding.niwmReturnHome.setOnClickListener {
            // The map pick is cleared and the tabs are hidden before WJHelper is told, so the view
            // already shows the whole-province state.
            binding.niwmMapBv.clearChecked()
            binding.niwmTabsTl.visibility = View.GONE
            WJHelper.getInstance().updateCidData(0)
        }
    }

    /**
     * 获取地市对应的区县数据
     */
    fun getAidListData() {
        // The header is applied to the task before the callback is set and exe() starts it.
        val task = CreateTaskFactory.createService(WJAPI::class.java).cityList
        WJHelper.getInstance().setHeader(task)
        task.setCallback(object : ApiCallback<List<CityBean>> {
            // A null result keeps the previous list. Otherwise cityList becomes a new mutable copy
            // of the response.
            override fun onSuccess(data: List<CityBean>?) {
                data?.let {
                    cityList.clear()
                    cityList = it.toMutableList()
                }
            }

            // Errors and cancels leave cityList as it was.
            override fun onError(errMsg: String?, errCode: Int) {}

            override fun onCancel() {}
        })
        task.exe()
    }

    /**
     * 进入区县表格
     */
    fun updateCheckedAid(cid: Int) {
        // The row is shown even when no city in cityList matches cid; its old tabs then stay
        // unchanged.
        binding.niwmTabsTl.visibility = View.VISIBLE
        cityList.forEach {
            if (cid == it.cid) {
                // A matched city whose area list is null gets no tab rebuild.
                val areaList = it.area?.toMutableList()
                if (areaList != null) {
                    // Example: a city with areas [A, B] yields tabs [city, A, B]. The leading
                    // entry is built from the city's name and cid.
                    areaList.add(0, AreaBean(null, it.cityName, it.cid))

                    CoroutineScope(Dispatchers.Main).launch {
                        with(binding.niwmTabsTl) {
                            // Tabs from the previously picked city are removed first, so tabs do
                            // not pile up.
                            removeAllTabs()

                            areaList.forEach {

                                binding.niwmTabsTl.addTab(binding.niwmTabsTl.newTab().apply {
                                    val view = LayoutInflater.from(binding.niwmTabsTl.context)
                                        .inflate(
                                            R.layout.tab_map_tabs_layout,
                                            this@NewsWenJiMapViewHolder.binding.niwmTabsTl,
                                            false
                                        )
                                    view.findViewById<TextView>(R.id.tmtl_country_tv).text =
                                        it.areaname
                                    // onTabSelected reads this tag back to get the cid and aid.
                                    tag = it
                                    customView = view
                                })
                            }
                        }
                    }
                }

            }

        }
    }
}
