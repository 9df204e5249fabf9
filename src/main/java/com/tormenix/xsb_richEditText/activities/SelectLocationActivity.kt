/*
 * Lets the user pick a nearby place for a post and returns it as the activity result. On create it
 * takes any previously chosen PoiItem from the intent and starts location. A successful fix in
 * onLocationCallBack triggers an AMap POI search around that point, and the results fill the list.
 * Tapping a row returns that PoiItem, while tapping the no-location row returns a null one. Both
 * use INTENT_SELECTED_POI with RESULT_OK and then finish. A location or search failure shows an
 * error page whose reload starts location again.
 */
package com.tormenix.xsb_richEditText.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.amap.api.location.AMapLocation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumActivitySelectLocationBinding
import com.tormenix.xsb_richEditText.base.BaseUIActivity
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.LogUtils

@NBSInstrumented
class SelectLocationActivity : BaseUIActivity<ForumActivitySelectLocationBinding>() {
    companion object {
        //选位置
        const val INTENT_SELECTED_POI = "intent_selected_poi"
    }

    override fun initRequestData() {

    }

    override fun initObserve() {

    }

    /**
     * Flipped by each tap on the no-location row.
     */
    var hasChoose: Boolean = false//是否选中不显示位置
    var selectPoiItem: PoiItem? = null//选中的位置

    /**
     *  位置列表，点击选中位置
     * */
    var adapter: BaseRecyclerAdapter<PoiItem, BaseRecycleViewHolder> = object : BaseRecyclerAdapter<PoiItem, BaseRecycleViewHolder>(R.layout.forum_item_select_location_layout) {
        override fun setViewData(holder: BaseRecycleViewHolder, data: PoiItem, position: Int) {
            holder.setText(R.id.rtv_title, data.title)
            holder.setText(R.id.rtv_address, data.snippet)
            // Only a row equal to selectPoiItem shows the check mark, so a place passed in through
            // the intent appears ticked once results load. A null selection ticks no row.
            holder.getView<ImageView>(R.id.img_Choose).visibility = if (data == selectPoiItem) View.VISIBLE else View.GONE

            // Tapping a row returns that place at once, replacing any earlier selection.
            holder.itemView.setOnClickListener {
                selectPoiItem = data
                val intent = Intent()
                val bundle = Bundle().apply {
                    putParcelable(INTENT_SELECTED_POI, selectPoiItem)
                }
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun poiSearch(latitude: Double, longitude: Double, cityCode: String, distances: Int) {
        // The query has an empty keyword and type plus the city code, so results come from the
        // bound set below. It returns up to 30 items per page, nearest first, limited to that
        // city.
        val query = PoiSearch.Query("", "", cityCode)
        query.pageSize = 30
        query.isDistanceSort = true//按照距离排序
        query.setCityLimit(true)
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
                LogUtils.log("-----------onPoiSearched-222------->$poiResult-->$code")
                mBinding.loadingView.stopLoading()
                // Only a non-null result with code 1000 fills the list. Any other outcome shows
                // the location error page.
                if (poiResult != null && code == 1000) {
                    adapter.setData(poiResult.pois)
                } else {
                    showLocationError()
                }
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {
                LogUtils.log("-----------onPoiSearched--111------>$poiItem-->$code")
            }
        })
        // The circle is centred on the fix, with radius distances (1000 when called from
        // onLocationCallBack). It is set before the asynchronous search starts.
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(latitude, longitude), distances)
        poiSearch.searchPOIAsyn()
    }

    override fun isOnCallBackLocation(): Boolean = true
    //位置回调
    override fun onLocationCallBack(aMapLocation: AMapLocation?, errorType: Int) {
        // Only a non-null fix with errorType 0 reveals the no-location row and runs the search. On
        // failure the row stays hidden and just the error page shows.
        if (aMapLocation != null && errorType == 0) {
            mBinding.llNoChooseLocation.visibility = View.VISIBLE
            poiSearch(aMapLocation.latitude, aMapLocation.longitude, aMapLocation.cityCode, 1000)
        } else {
            mBinding.llNoChooseLocation.visibility = View.GONE
            showLocationError()
        }
    }

    fun showLocationError() {
        mBinding.loadingView.apply {
            stopLoadingError(R.mipmap.default_page_404, "定位获取失败", true)
            visibility = View.VISIBLE
            // Reload calls startLocation, which leads back to onLocationCallBack and a new search.
            // The listener returns true.
            setReloadListener {
                startLocation()
                true
            }
        }
    }

    override fun onInterceptCreate(): Boolean {
        // Reads the prior selection before delegating to the base create hook.
        initParam(intent)
        return super.onInterceptCreate()
    }

    private fun initParam(intent: Intent?) {
        intent?.extras?.run {
            selectPoiItem = getParcelable(INTENT_SELECTED_POI)
        }
    }

    override fun ForumActivitySelectLocationBinding.initView() {
        rlLocation.setAdapter(adapter)
        rightIcon?.visibility = View.GONE

        //不显示位置
        llNoChooseLocation.setOnClickListener {
            // The row toggles its state and clears the selection. The visibility changes are
            // followed at once by finish, and the caller receives RESULT_OK with a null PoiItem,
            // meaning no location.
            hasChoose = !hasChoose
            val select = hasChoose
            selectPoiItem = null
            imgChoose.visibility = if (select) View.VISIBLE else View.GONE
            mBinding.rlLocation.visibility = if (!hasChoose) View.GONE else View.VISIBLE

            val intent = Intent()
            val bundle = Bundle().apply {
                putParcelable(INTENT_SELECTED_POI, selectPoiItem)
            }
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Stays hidden until onLocationCallBack gets a successful fix.
        llNoChooseLocation.visibility = View.GONE

        loadingView.let {
            it.startLoading("正在定位...")
            it.setReloadText("重新加载")
        }
        startLocation()
    }


    /**
     * Reports each touch event to the NBS gesture instrumentation before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }


}
