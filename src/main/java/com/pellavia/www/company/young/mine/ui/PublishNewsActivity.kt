/*
 * Collects a news tip and submits it through PublishNewsViewModel. Picked pictures or videos
 * replace the grid's list, and isImage records which kind the last pick button asked for. submit
 * sends the texts together with that list and flag. The model's state then drives the loading
 * prompt and, on success, closes the page.
 */
package com.pellavia.www.company.young.mine.ui

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.apiState
import com.pellavia.comm.click
import com.pellavia.comm.toast
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.comm.utils.showLoading
import com.pellavia.www.company.young.mine.R
import com.pellavia.www.company.young.mine.databinding.ActPublishNewsBinding

/**
 * A news tip (route /mine/publishNews/needLogin): title, what happened, pictures or a video, where,
 * and who to contact; sent to the editors with the toolbar's submit.
 */
class PublishNewsActivity : BaseActivity<ActPublishNewsBinding>() {
    private val mModel by lazy { ViewModelProvider(this)[PublishNewsViewModel::class.java] }

    private val mAdapter by lazy { ImageOrVideoAdapter() }

    /**
     * Registered as a property so it exists before the activity starts, as the activity result API
     * requires. A cancelled pick returns an empty list and keeps the current selection.
     */
    private val pick = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) mAdapter.setList(uris)
    }

    override fun initView() {
        setToolBartTitle(R.string.publish_news)
        setToolBartMenuText(R.string.submit, R.color.colorPrimary, 15f) { submit() }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.adapter = mAdapter
        binding.addImageLl.click {
            // Set before launching, so the flag matches what the next pick will hold; a pick
            // replaces the whole list, so the two kinds are never mixed.
            mAdapter.isImage = true
            pick.launch("image/*")
        }
        binding.addVideoLl.click {
            mAdapter.isImage = false
            pick.launch("video/*")
        }
        binding.clearIv.click { mAdapter.setList(null) }
        // Prefilled from the signed-in reader and still editable.
        binding.phoneEdt.setText(AppPrefs.loginInfo.phone.orEmpty())
    }

    private fun submit() {
        val title = binding.titleEdt.text.toString().trim()
        val detail = binding.contentEdt.text.toString().trim()
        // Only the title and what happened are required after trimming; name, phone, place and
        // media may all be empty.
        if (title.isEmpty() || detail.isEmpty()) {
            toast(R.string.input_empty)
            return
        }
        mModel.publishNews(
            title, detail, mAdapter.data, mAdapter.isImage, binding.nameEdt.text.toString().trim(),
            binding.phoneEdt.text.toString().trim(), binding.locationEdt.text.toString().trim()
        )
    }

    override fun initData() {
        mModel.publishNewsLiveData.state.observeInActivity(this) {
            apiState(it, onStart = { showLoading(R.string.submit_loading) }, onComplete = { dismissLoading() },
                onSuccess = {
                    toast(R.string.publish_success)
                    finish()
                }, onError = { msg, _ -> toast(msg) })
        }
    }
}
