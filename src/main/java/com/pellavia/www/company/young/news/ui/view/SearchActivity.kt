/*
 * Runs the search page: typed or tapped words go through search, which saves them in a history
 * list kept as JSON in SPUtils under HISTORY and then opens the results route. showHistory rereads
 * that list into the history adapter and hides the history block when it is empty, and hot words
 * arrive on getSearchHotsLiveData after initData asks for them.
 */
package com.pellavia.www.company.young.news.ui.view

import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.delayClickListener
import com.pellavia.comm.isVisible
import com.pellavia.comm.toast
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ActSearchBinding
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel
import com.therouter.TheRouter

/**
 * The search page (route /news/search): a box for the words, the reader's last searches and the
 * server's hot searches; searching (the keyboard's search key or a tapped word) opens the results.
 */
class SearchActivity : BaseActivity<ActSearchBinding>() {
    /** Words given by the caller, shown in the box. */
    @JvmField
    var searchContent: String? = null

    private val mModel: NewsViewModel by lazy { ViewModelProvider(this)[NewsViewModel::class.java] }

    private val mHistoryAdapter = WordAdapter { search(it) }
    private val mHotAdapter = WordAdapter { search(it) }

    override fun initView() {
        binding.searchEdt.setText(searchContent ?: "")
        binding.searchEdt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(binding.searchEdt.text.toString().trim())
            // Returning true only for the search action consumes it; other editor actions go on to
            // the default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        binding.searchCancelTv.delayClickListener { finish() }
        binding.historicalRecordRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.historicalRecordRecyclerView.adapter = mHistoryAdapter
        binding.hotSearchRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.hotSearchRecyclerView.adapter = mHotAdapter
        // Once the key is removed, history() falls back to the empty list, so the history block
        // hides.
        binding.clearHistoricalRecordTv.delayClickListener {
            SPUtils.getInstance().remove(HISTORY)
            showHistory()
        }
        showHistory()
    }

    override fun initData() {
        mModel.getSearchHotsLiveData.observeInActivity(this) { mHotAdapter.setList(it) }
        mModel.getSearchHots()
    }

    /** Keeps the words first in the history (ten at most) and opens their results. */
    private fun search(words: String) {
        // Empty words show a toast and are neither saved nor searched; typed words are trimmed
        // first, so blanks alone count as empty.
        if (words.isEmpty()) {
            toast(R.string.search_empty)
            return
        }
        // Puts the words first, drops any older copy of them and keeps ten: with history [b, a],
        // searching for a saves [a, b].
        SPUtils.getInstance().put(HISTORY, GsonUtils.toJson((listOf(words) + history().filter { it != words }).take(10)))
        showHistory()
        TheRouter.build("/news/searchList").withString("DATA", words).navigation(this)
    }

    /**
     * Reads the saved JSON list of words, or an empty list when nothing is saved under the key.
     */
    private fun history(): List<String> =
        GsonUtils.fromJson<List<String>>(SPUtils.getInstance().getString(HISTORY, "[]"), GsonUtils.getListType(String::class.java))

    private fun showHistory() {
        val words = history()
        mHistoryAdapter.setList(words)
        binding.searchHistoricalRecordLy.isVisible(words.isNotEmpty())
    }

    /** Rows of words; a tap searches for the word. */
    class WordAdapter(private val onWord: (String) -> Unit) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_word) {
        init {
            // Each tap hands the word of that row to the callback given at construction, which
            // here runs search.
            setOnItemClickListener { _, _, position -> onWord(getItem(position)) }
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.word_tv, item)
        }
    }

    companion object {
        private const val HISTORY = "young_search_history"
    }
}
