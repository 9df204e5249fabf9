/*
 * Shows a news screen with a tab strip of columns bound to a ViewPager2 of column pages, fed by
 * column lists that arrive over LiveEventBus keys ending in modelId. initView wires the adapters,
 * indicator, state view and click handlers. initData subscribes to column, error, city-switch and
 * login events, which call setData on both adapters, switch the state view and select tabs.
 * webPageHandle runs on every selected page and changes the pager's touch slop for type 7 columns,
 * restoring it from touchSlopCache elsewhere. modelId must be set before initView, because
 * mFragmentAdapter captures its value when first created there.
 */
package com.pellavia.www.company.young.news.ui.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.entity.ColumnList
import com.pellavia.comm.entity.UploadColumn
import com.pellavia.comm.isVisible
import com.pellavia.comm.loadURI
import com.pellavia.comm.loadURIByName
import com.pellavia.comm.setTouchSlop
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.comm.utils.ViewPager2Helper
import com.pellavia.comm.works.ColumnWorker
import com.pellavia.comm.works.UpdateColumnWorker
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.FragNewsBinding
import com.pellavia.www.company.young.news.ui.adapter.NewsFragmentStateAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.weight.ColumnNavigatorAdapter
import com.pellavia.comm.ConfigManager as ConfigCache
import com.pellavia.comm.base.OnRefreshListener as IReselected
import com.pellavia.comm.skin.OnThemeListener as IThemeSkin
import com.blankj.utilcode.util.GsonUtils as JsonHelper
import com.pellavia.comm.delayClickListener
import com.pellavia.comm.isNotNull
import com.pellavia.comm.isNull
import com.pellavia.comm.isNullOrEmpty
import com.pellavia.comm.isNullorEmpty
import com.pellavia.comm.runOnUiThreadDelayed
import com.pellavia.comm.toast

class NewsFragment : BaseFragment<FragNewsBinding>(), IReselected, IThemeSkin {
    /**
     * lazyData starts a column sync only when this is non-zero.
     */
    @JvmField
    var currentIndex = 0
    private var oldPosition = 0
    /**
     * Holds the pair returned by the first setTouchSlop() call on a type 7 page; webPageHandle
     * restores from its first element on other pages.
     */
    private var touchSlopCache: Pair<Int, Int>? = null

    @JvmField
    var modelId = ""
    /**
     * Created on first access in initView, taking modelId's value at that moment, so later changes
     * to modelId do not reach it.
     */
    private val mFragmentAdapter by lazy {
        NewsFragmentStateAdapter(modelId, this)
    }

    private val mSearchAdapter by lazy {
        NewsSearchAdapter()
    }

    /**
     * A tab click only moves the pager; the page callback bound in initView then runs
     * webPageHandle for that position.
     */
    private val mAdapter by lazy {
        ColumnNavigatorAdapter(true) { position: Int ->
            binding.viewPager.currentItem = position
        }
    }

    private val navigator by lazy {
        CommonNavigator(requireContext())
    }

    override fun immersionBarEnabled(): Boolean = true

    override fun initData() {
        // Any login change triggers a fresh column sync for this modelId.
        LiveEventBus.get<Any>("LOGIN_CHANGE")
            .observe(this) {
                ColumnWorker.startSync(modelId, requireContext())
            }
        LiveEventBus
            .get("switchCityColumn$modelId", ColumnEntity::class.java)
            .observe(this) {
                setCity(it)
            }

        // Sticky observers replay the last posted value, so columns posted before this fragment
        // subscribed are still applied.
        LiveEventBus.get("columnMew" + modelId, Boolean::class.java)
            .observeSticky(this) { binding.dotIv.isVisible(it) }
        LiveEventBus.get("column" + modelId, ColumnList::class.java)
            .observeSticky(this) { columnData ->
                if (columnData.isUpdate) {
                    binding.viewPager.offscreenPageLimit = 5
                    mAdapter.setData(columnData.columns)
                    mFragmentAdapter.setData(columnData.columns)
                    // Resets touch slop for page 0 and switches from loading (3) or error (1) to
                    // content (0).
                    webPageHandle(0)
                    showStateView(0)
                    // The configured start column is applied once, 200 ms later, then cleared so
                    // later updates do not jump again. Example: index 3 with 5 columns selects
                    // page 3; index 5 returns early and stays set.
                    if (mFragmentAdapter.datas.size > 1 && isNotNull(ConfigCache.instance.config.init_column_index))
                        runOnUiThreadDelayed(200) {
                            ConfigCache.instance.config.let { cache ->
                                val index = cache.init_column_index!!
                                if (index >= mFragmentAdapter.datas.size || index < 0) return@runOnUiThreadDelayed
                                webPageHandle(index)
                                binding.viewPager.setCurrentItem(index, false)
                                // The navigator is moved together with the pager so the
                                // highlighted tab matches the shown page.
                                navigator.onPageSelected(index)
                                navigator.onPageScrolled(index, 0f, 0)
                                cache.init_column_index = null
                            }
                        }
                }
                setClick(columnData.column)
            }
        // Errors show a toast and state 1, whose view retries the sync on click.
        LiveEventBus.get("columnError" + modelId, String::class.java)
            .observe(this) {
                toast(it)
                showStateView(1)
            }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            keyboardEnable(true)
            navigationBarColorInt(navigationBarColor)
            if (SkinHelper.isDarkFont()) statusBarDarkFont(false) else statusBarDarkFont(true, 0.2f)
        }.init()
    }

    override fun lazyData() {
        super.lazyData()
        // Index 0 is not synced here; other indexes fetch columns when first shown.
        if (currentIndex != 0)
            ColumnWorker.startSync(modelId, requireContext())
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        // State 3 stays visible until a column update or an error arrives.
        showStateView(3)
        binding.apply {
            statusBarView.layoutParams.height = ImmersionBar.getStatusBarHeight(this@NewsFragment)
            ConfigCache.run {
                if (isNullorEmpty(instance.config.paper_name)) {
                    paperIv.loadURI(R.drawable.ic_home_paper)
                } else {
                    paperIv.loadURIByName(instance.config.paper_name ?: "")
                }
                // not_paper must be exactly true to hide the paper icon; null keeps it visible.
                paperIv.visibility = if (instance.config.not_paper == true) View.GONE else View.VISIBLE
                paperIv.delayClickListener {
                    startActivity(Intent.createChooser(Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse("https://${instance.netUrl}/file/epaper.html")
                    }, "请选择浏览器"))
                }
            }
            viewPager.adapter = mFragmentAdapter
            navigator.adapter = mAdapter
            magicIndicator.navigator = navigator
            ViewPager2Helper.bind(magicIndicator, viewPager) {
                oldPosition = it
                webPageHandle(it)
            }
            multiStateView.getView(1)?.delayClickListener {
                showStateView(3)
                ColumnWorker.startSync(modelId, requireContext())
            }

            newsTopBackground.setImageDrawable(SkinHelper.getDrawable(R.drawable.news_head))
            newsTabBackground.setImageDrawable(SkinHelper.getDrawable(R.drawable.news_tab_main))
            moreSubscribeIv.delayClickListener {
                // The current column's catId is added as NAME only when columns exist; the result
                // comes back under request code ONE.
                val noColumns = isNullorEmpty(mFragmentAdapter.datas)
                val column = mFragmentAdapter.getData(binding.viewPager.currentItem)
                startActivityForResult(Intent(requireContext(), ColumnEditActivity::class.java).apply {
                    putExtra(VAGUE, isPortrait)
                    putExtra(MODEL_ID, modelId)
                    putExtra(KEY1, mAdapter.columns)
                    if (!noColumns)
                        putExtra(NAME, column.catId)
                }, ONE)
            }

            // With no saved keywords the banner cycles a single search hint string.
            val searches = AppPrefs.config.searchKeyWords
            bannerViewPager
                .setAdapter(mSearchAdapter)
                .setUserInputEnabled(false)
                .registerLifecycleObserver(lifecycle)
                .setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                .setScrollDuration(600)
                .setIndicatorVisibility(View.GONE)
                .setAutoPlay(true)
                .setInterval(5000)
                .setCanLoop(true)
                .create(if (isNullOrEmpty(searches)) mutableListOf(getString(R.string.search_hint)) else searches)
        }
    }

    /**
     * Replaces the first type 5 column in both adapters, then uploads every column as catId,
     * channelId and type; with no type 5 column nothing changes or uploads.
     */
    private fun setCity(entity: ColumnEntity) {
        // Type 5 marks the city column
        val index = mAdapter.columns.indexOfFirst { it.type == 5 }
        if (index != -1 && index <= mAdapter.columns.size.minus(1)) {
            mFragmentAdapter.setData(index, entity)
            mAdapter.setData(index, entity)
            //更新远程栏目缓存
            UpdateColumnWorker.startSync(modelId, JsonHelper.toJson(mAdapter.columns.map { UploadColumn(it.catId, it.channelId, it.type) }), requireContext())
        }
    }

    /**
     * Selects the column with the same channelId after 300 ms; a null entity or no match does
     * nothing.
     */
    private fun setClick(entity: ColumnEntity?) {
        if (entity == null) return
        val index = mAdapter.columns.indexOfFirst { it.channelId == entity.channelId }
        if (index != -1 && index <= mAdapter.columns.size.minus(1)) {
            runOnUiThreadDelayed(300) {
                binding.viewPager.setCurrentItem(index, false)
                navigator.onPageSelected(index)
                navigator.onPageScrolled(index, 0f, 0)
            }
        }
    }

    override fun onRefresh() {
        // Reselecting this screen posts null on eventNewsListTop.
        LiveEventBus.get("eventNewsListTop", String::class.java).post(null)
    }

    private fun showStateView(state: Int) {
        binding.multiStateView.viewState = state
    }

    override fun onTheme() {
        initImmersionBar()
        // Redraws the tab titles; the tab background is reloaded 300 ms later.
        mAdapter.notifyDataSetChanged()
        runOnUiThreadDelayed(300) {
            binding.newsTabBackground.setImageDrawable(SkinHelper.getDrawable(R.drawable.news_tab_main))
        }
    }

    /**
     * Positions outside the fragment adapter's data are ignored, leaving touch slop as it is.
     */
    private fun webPageHandle(position: Int) {
        if (position >= 0 && position < mFragmentAdapter.datas.size) {
            // Type 7 marks a web page column
            if (mFragmentAdapter.datas[position].type == 7) {
                // Slop is changed on every visit to a type 7 page, but only the first returned
                // pair is kept, so later visits do not overwrite it.
                val caches = binding.viewPager.setTouchSlop()
                if (isNull(touchSlopCache)) touchSlopCache = caches
                return
            }
            // Other pages restore the saved value only once a type 7 page has been visited.
            if (isNotNull(touchSlopCache))
                binding.viewPager.setTouchSlop(touchSlopCache?.first)
        }
    }
}
