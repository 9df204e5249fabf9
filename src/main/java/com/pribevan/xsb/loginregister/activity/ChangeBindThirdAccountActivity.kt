/*
 * Shows a single-choice list of candidate accounts and asks the view model to merge them, keeping
 * the chosen one. The list arrives as JSON in the intent, is parsed, and is handed to a fresh
 * AccountAdapter. The activity and its inner adapter share currentSelectPosition: tapping a row
 * stores the position, enables the confirm button and redraws the rows. On success,
 * accountMergeFlow triggers router navigation with merge_result true, RESULT_OK and finish; any
 * other non-Init state shows a toast.
 */
package com.pribevan.xsb.loginregister.activity

import android.app.Activity
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.ClickTracker
import com.pribevan.utils.dp
import com.pribevan.utils.toast
import com.pribevan.view.divider.RecycleItemDecoration
import com.pribevan.xsb.loginregister.R
import com.pribevan.xsb.loginregister.databinding.LoginregisterActivityThirdAccountMergeBinding
import com.pribevan.xsb.loginregister.databinding.LoginregisterItemThirdAccountBinding
import com.pribevan.xsb.loginregister.request.AccountMergeRequest
import com.pribevan.xsb.loginregister.response.CandidateAccount
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter
import com.pribevan.xsb.loginregister.viewmodel.ChangeBindThirdAccountViewModel
import com.selrovel.core.common.glide.GlideApp
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 第三方登录，选择绑定账号合并时页面
 */
class ChangeBindThirdAccountActivity : BaseVBActivity<LoginregisterActivityThirdAccountMergeBinding>() {
    /**
     * -1 means no row is chosen; the confirm button stays disabled until a tap sets a value of 0
     * or more.
     */
    private var currentSelectPosition = -1
    private val mViewModel: ChangeBindThirdAccountViewModel by viewModels()

    /**
     * 三方登录账号需要合并时，
     * 待合并的账号列表以Gson序列化后的JSON通过该key传递
     **/
    companion object {
        const val INTENT_UNMERGE_ACCOUNT = "intent_unmerge_account"
    }

    /**
     * A null list leaves the RecyclerView without an adapter. The callback redraws every row so
     * that only the row matching currentSelectPosition shows the selected flag.
     */
    private fun showSelectList(list: List<CandidateAccount>?) {
        list?.let {
            AccountAdapter { position: Int, adapter: AccountAdapter ->
                currentSelectPosition = position
                mViewBinding.btnRight.isEnabled = currentSelectPosition >= 0
                adapter.notifyDataSetChanged()
            }.let {
                mViewBinding.rvAccountList.adapter = it
                it.setData(list)
            }
        }
    }

    override fun initView(mViewBinding: LoginregisterActivityThirdAccountMergeBinding) {
        mViewBinding.titleView.setOnLeftClickListener { _, _ ->
            finish()
        }

        mViewBinding.btnRight.isEnabled = currentSelectPosition >= 0

        // The Init state is skipped so the flow's starting value does not show the failure toast.
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        mViewModel.accountMergeFlow.onEach {
            if (it is ChangeBindThirdAccountViewModel.StatedResponse.Init) {
                return@onEach
            }
            if (it is ChangeBindThirdAccountViewModel.StatedResponse.StatedResponseSuccess) {
                LoginModuleRouter.getRouter().navigateWithResult(this, bundleOf("merge_result" to true))
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                "绑定失败！请稍后重试".toast()
            }
        }.launchIn(lifecycleScope)

        // Without the extra, no list is shown. Parse or cast errors are only printed, which leaves
        // the list empty and the confirm button disabled.
        intent?.getStringExtra(INTENT_UNMERGE_ACCOUNT)?.let { json ->
            try {
                var list: List<CandidateAccount?> = Gson().fromJson(json, object : TypeToken<List<CandidateAccount?>?>() {}.type)
                showSelectList(list as List<CandidateAccount>)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Adds 20dp of spacing between account rows.
        mViewBinding.rvAccountList.addItemDecoration(RecycleItemDecoration(20f.dp()))
        // ClickTracker drops rapid repeat taps so finish is not called twice.
        mViewBinding.btnLeft.setOnClickListener {
            if (ClickTracker.isDoubleClick()) return@setOnClickListener
            finish()
        }

        mViewBinding.btnRight.setOnClickListener() {
            if (ClickTracker.isDoubleClick()) return@setOnClickListener
            // This lookup relies on the button being enabled only after a row tap has set a valid
            // index.
            val remainedSelectedAccount = (mViewBinding.rvAccountList.adapter as AccountAdapter).data[currentSelectPosition]
            // Stays empty when no other account has a non-empty id; that empty string is what gets
            // sent.
            var unselected_account_id = ""
            (mViewBinding.rvAccountList.adapter as AccountAdapter).let {
                // Keeps the last qualifying account. For example, with A, B and C and A selected,
                // B is overwritten by C and C is sent as unselected.
                it.data.forEach { item ->
                    if (item.accountId.isNullOrEmpty().not() && item.accountId != remainedSelectedAccount.accountId)
                        unselected_account_id = item.accountId
                }
            }
            mViewModel.requestAccountMerge(
                AccountMergeRequest().apply {
                    selected_account_id = remainedSelectedAccount.accountId
                    this.unselected_account_id = unselected_account_id
                }
            )
        }
    }

    /**
     * Declared inner so it can read the activity's currentSelectPosition when binding rows.
     */
    inner class AccountAdapter(private val onSelectItem: (position: Int, adapter: AccountAdapter) -> Unit) :
            BaseRecyclerAdapter<CandidateAccount, BaseRecycleViewHolder>(R.layout.loginregister_item_third_account) {
        override fun setViewData(holder: BaseRecycleViewHolder?, data: CandidateAccount, position: Int) {
            holder?.let {
                var binding = LoginregisterItemThirdAccountBinding.bind(it.itemView)
                binding.flag.isSelected = holder.adapterPosition == currentSelectPosition
                binding.nickName.text = data.nickName
                // A null currentLogin is shown as not logged in.
                binding.loginState.text = if (data.currentLogin == true) "已登录" else "未登录"
                binding.point.text = data.userIntegral.toString()
                binding.article.text = data.collectArticleNum.toString()
                binding.comment.text = data.commentNum.toString()
                // When bindingLogoMap is null, the icon visibilities are not touched in this bind.
                data.bindingLogoMap?.let {
                    binding.ivPhone.isVisible = it.phone_number == true
                    binding.ivWechat.isVisible = it.weChat == true
                    binding.ivQq.isVisible = it.qq == true
                    binding.ivWeibo.isVisible = it.weibo == true
                    binding.ivDingding.isVisible = it.dingTalk == true
                }
                // Glide runs only for a non-empty logo URL.
                if (data.accountLogo.isNullOrEmpty().not()) {
                    GlideApp.with(binding.root.context).load(data.accountLogo).into(binding.pic)
                }
                binding.root.setOnClickListener {
                    // The position passed in at bind time is the one reported to the callback.
                    onSelectItem(position, this)
                }
            }
        }
    }
}
