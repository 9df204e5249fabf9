/*
 * Shows a user's profile page. initView reads the user id from the intent, builds the header
 * buttons, tab strip and pager, and starts observing mPersonalLiveData. initData and onResume then
 * ask the view model to fetch the profile into that live data. Each profile that arrives refills
 * the avatar, cover, name and counter grid, then fetches the remark list, which can replace the
 * shown name. A userId of -1 means the signed-in user's own page, and that one check picks the
 * self or other button set, the tab set and the null or numeric target sent to the view model.
 */
package com.melnefen.jxttn.djh.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.melnefen.jxttn.attendance.R
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.utils.DjhConstants
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.djh.adapter.DjhPersonalVpAdapter
import com.melnefen.jxttn.djh.databinding.ActDjhPersonalHomepageDetailBinding
import com.melnefen.jxttn.djh.model.DjhPersonalHomepageDetailViewModel
import com.melnefen.jxttn.view.dialog.ChangeNickDialog
import com.lxj.xpopup.XPopup
import com.pribevan.mvp.bean.PersonalDetailResponse
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.RoundTextView

class DjhPersonalDetailActivity :
    BaseBindingActivity<ActDjhPersonalHomepageDetailBinding, DjhPersonalHomepageDetailViewModel, String?>() {


    private val TAG = "DjhPersonalDetailActivity_test"

    //用户id
    @JvmField var userId = -1

    //用户在url上拼接的id
    private var userIdPath = ""

    //用户的名称
    var userName = ""

    /**
     * Filled by the view model's getUserDetailData and observed in initView; each profile it emits
     * redraws the whole header.
     */
    private val mPersonalLiveData = MutableLiveData<PersonalDetailResponse>()

    /**
     * Last profile received, read by the certification jump for the fan count; it is null until
     * the first load, which sends 0 fans.
     */
    private var mData: PersonalDetailResponse? = null


    /**
     * 弹出设置备注的对话框
     */
    private fun changeUserNick() {
        // The dialog's callback passes the entered text to addRemark, whose fourth callback only
        // sets the name label; nothing is refetched here, so the next refresh sets the nick and
        // remark again.
        val changeNickDialog = ChangeNickDialog(this)
        changeNickDialog.setInputNum(10)
        changeNickDialog.setNumType(1)
        changeNickDialog.setTitleContent("设置备注", null, null)
        changeNickDialog.setListener({ nickName ->
            viewModel.addRemark(//如果是自己， target传递null 其他传递 userId
                if (isCurrentUser()) null else userId.toString(),
                //nick传有变化的输入
                nickName,
                {},
                { binding.dphdHeadInclude.dphhUserNameRtv.text = nickName },
                {}
            )
        }, null)
        XPopup.Builder(this)
            .asCustom(changeNickDialog)
            .show()
    }

    /**
     * 这些选项，选项名称固定，值为string
     */
    private fun getOptionsData(
        ip: String? = null,
        follow: Int? = null,
        fans: Int? = null,
        publish: Int? = null,
        read: Int? = null,
        like: Int? = null
    ): ArrayList<OptionDataBean> = arrayListOf(
        OptionDataBean(DjhConstants.Options.IP属地, ip),
        OptionDataBean(DjhConstants.Options.关注, follow?.toString() ?: "0"),
        OptionDataBean(DjhConstants.Options.粉丝, fans?.toString() ?: "0"),
        OptionDataBean(DjhConstants.Options.发布, publish?.toString() ?: "0"),
        OptionDataBean(DjhConstants.Options.阅读, read?.toString() ?: "0"),
        OptionDataBean(DjhConstants.Options.点赞, like?.toString() ?: "0"),
    )

    /**
     * Shows as the name the nick of each remark whose target equals this page's userId as a
     * string; with several matches the last one wins. On the own page userId is -1, so only a
     * remark targeting "-1" would match.
     */
    private fun getReamrkList() {
        viewModel.getRemarkList(
            {},
            {
                it!!.forEach { reamrkObj ->
                    if (reamrkObj.target == userId.toString()) {
                        binding.dphdHeadInclude.dphhUserNameRtv.text = reamrkObj.nick
                    }
                }
            },
            {

            }
        )
    }


    /**
     * Shared by every header button. The tag is the enum constant set in initOptions, and its type
     * decides whether the self or other-user actions apply. Constants are matched by name string.
     */
    private val mSettingOptionClick = View.OnClickListener {
        val tag = it?.tag
        if (tag is DjhConstants.SelfSettingOptions) {
            when (tag.name) {
                DjhConstants.SelfSettingOptions.改资料.name -> {
                }
                DjhConstants.SelfSettingOptions.换背景.name -> {
                }
                // Passes userId, which is -1 on the own page, and the fan count from mData, which
                // is 0 before the first load.
                DjhConstants.SelfSettingOptions.去认证.name -> {
                    //跳转认证页面
                    JumpUtils.activityJump(
                        this, R.string.personal_certification,
                        Bundle().apply {
                            putInt("userId", userId)
                            putInt("fansNumber", mData?.fans ?: 0)
                        }
                    )
                }
            }
        }
        if (tag is DjhConstants.OtherSettingOptions) {
            when (tag.name) {
                DjhConstants.OtherSettingOptions.关注.name -> {
                    // Follows the viewed user by numeric id; no local state changes here.
                    FollowUtils.follow(userId)
                }
                DjhConstants.OtherSettingOptions.私信.name -> {

                }
                DjhConstants.OtherSettingOptions.备注.name -> {
                    changeUserNick()
                }
            }
        }
    }

    /**
     * Lazy, so it is first built in initOptions, after userId has been read. It starts from
     * getOptionsData's defaults: null IP location and "0" for every counter.
     */
    private val optionAdapter by lazy {
        object : RecyclerView.Adapter<DjhPersonalHomeOptionViewHolder>() {
            private var data: ArrayList<OptionDataBean> = getOptionsData()

            override fun getItemCount(): Int {
                return data.size
            }

            /**
             * Replaces the whole list and redraws every row.
             */
            fun setData(newData: ArrayList<OptionDataBean>) {
                data = newData
                notifyDataSetChanged()
            }

            override fun onBindViewHolder(holder: DjhPersonalHomeOptionViewHolder, position: Int) {
                // userId and userName are read from the activity when a row is bound. Binding runs
                // on a later layout pass, so rows also see the userName the observer sets a few
                // lines after setData.
                holder.bindView(data[position].property, data[position].value, userId, userName)
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): DjhPersonalHomeOptionViewHolder {
                return DjhPersonalHomeOptionViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.vh_personal_options, parent, false)
                )
            }
        }
    }

    /**
     * Each branch inflates one button per enum constant into the header layout and tags it with
     * that constant. It then rebuilds the tab strip and sets a pager adapter whose page count is
     * that enum's size.
     */
    private fun initOptions() {
        if (isCurrentUser()) {
            //自己的宫格
            DjhConstants.SelfSettingOptions.values().forEach {
                val option = layoutInflater.inflate(
                    R.layout.setting_option,
                    binding.dphdHeadInclude.dphhUserIconsLlayout,
                    false
                )
                option.findViewById<RoundTextView>(R.id.so_option_rtv).text = it.name
                option.tag = it
                option.setOnClickListener(mSettingOptionClick)
                binding.dphdHeadInclude.dphhUserIconsLlayout.addView(option)
            }

            //自己的tab
            binding.dphdTabsTlayout.let {
                it.removeAllTabs()
                DjhConstants.TabSelfOptions.values().forEach { options ->
                    it.newTab().apply {
                        text = options.name
                        tag = options
                    }.also { tab ->
                        it.addTab(tab)
                    }
                }
            }
            //viewPager
            binding.dphdHeadInclude.dphhUserIconsLlayout

            // Keeps up to five pages on each side of the current one alive; this is set only for
            // the own page.
            binding.dphdArticlesViewpager.offscreenPageLimit = 5
            binding.dphdArticlesViewpager.adapter = DjhPersonalVpAdapter(
                userId,
                DjhConstants.TabSelfOptions.values().size,
                supportFragmentManager,
                lifecycle,
                isSelf = isCurrentUser()
            )


        } else {
            DjhConstants.OtherSettingOptions.values().forEach {
                val option = layoutInflater.inflate(
                    R.layout.setting_option,
                    binding.dphdHeadInclude.dphhUserIconsLlayout,
                    false
                )
                option.findViewById<RoundTextView>(R.id.so_option_rtv).text = it.name
                option.tag = it
                option.setOnClickListener(mSettingOptionClick)
                binding.dphdHeadInclude.dphhUserIconsLlayout.addView(option)
            }

            //他人的tab
            binding.dphdTabsTlayout.let {
                it.removeAllTabs()
                DjhConstants.TabOtherOptions.values().forEach { options ->
                    it.newTab().apply {
                        text = options.name
                        tag = options
                    }.also { tab ->
                        it.addTab(tab)
                    }
                }
            }

            binding.dphdArticlesViewpager.adapter = DjhPersonalVpAdapter(
                userId,
                DjhConstants.TabOtherOptions.values().size,
                supportFragmentManager,
                lifecycle,
                isSelf = false
            )
        }

        // attach clears the tabs and recreates one per adapter page, labelling them from the same
        // enum that gave the adapter its page count, so every position stays within that enum.
        TabLayoutMediator(
            binding.dphdTabsTlayout,
            binding.dphdArticlesViewpager,
        ) { tab, position ->
            if (isCurrentUser()) tab.text = DjhConstants.TabSelfOptions.values()[position].name
            else
                tab.text = DjhConstants.TabOtherOptions.values()[position].name
        }.attach()

        binding.dphdHeadInclude.dphhUserOptionsRv.adapter = optionAdapter
    }

    /**
     * -1 is also the default of the intent extra, so an intent with neither a userId nor a numeric
     * id opens the own page.
     */
    private fun isCurrentUser(): Boolean {
        return userId == -1
    }

    private fun refreshViewData() {
        // A null target asks for the signed-in user's profile; the result is posted to
        // mPersonalLiveData.
        viewModel.getUserDetailData(if (isCurrentUser()) null else userId, mPersonalLiveData)
    }

    override fun initData() {
        super.initData()
        refreshViewData()
    }

    override fun initView() {
        super.initView()
        //两个id，优先取userId
        userId = intent.getIntExtra("userId", -1)
        userIdPath = intent.getStringExtra("id") ?: ""
        // The numeric userId extra wins. The string id is parsed only when userId is absent: id
        // "42" gives userId 42, while "abc" fails to parse and leaves -1.
        if (userIdPath.isNotEmpty() && userId == -1) {
            try {
                userIdPath.toInt().let {
                    userId = it
                }
            } catch (e: Exception) {
            }
        }
        //上站昵称
        userName = intent.getStringExtra("userName") ?: ""
        // Three columns, so the six counters fill two rows.
        binding.dphdHeadInclude.dphhUserOptionsRv.layoutManager = GridLayoutManager(this, 3)
        mPersonalLiveData.observe(this) {
            it?.let {
                mData = it
                // The avatar loads only when face is non-empty, while the cover always loads. Both
                // paths are prefixed with the same image host.
                if (!it.face.isNullOrEmpty()) {
                    Glide.with(this).load("https://pic.news.example" + it.face)
                        .into(binding.dphdHeadInclude.dphhUserPhotoIv)
                }
                Glide.with(this).load("https://pic.news.example" + it.cover)
                    .into(binding.dphdHeadInclude.dphhUserBackgroundIv)
                binding.dphdHeadInclude.dphhUserNameRtv.text = it.nick
                // The remark list is fetched after the nick is set, so a matching remark overrides
                // the nick.
                getReamrkList()
                optionAdapter.setData(
                    getOptionsData(
                        ip = it.location?.city,
                        follow = it.idols,
                        fans = it.fans,
                        publish = it.works,
                        read = it.view,
                        like = it.likes
                    )
                )
                userName = it.nick ?: ""
                // An ident of 0 hides the badge, and any other value shows it.
                if (it.ident == 0) {
                    binding.dphdHeadInclude.freelyUserVId.visibility = View.GONE
                } else {
                    binding.dphdHeadInclude.freelyUserVId.visibility = View.VISIBLE
                }

            }
        }
        // Must stay after the intent parsing above, because the button set, tabs and pager all
        // depend on the final userId.
        initOptions()
    }

    /**
     * Refetches the profile each time the page returns to the foreground, so the header and
     * counters reload.
     */
    override fun onResume() {
        super.onResume()
        refreshViewData()
    }

    override fun createViewModel(): DjhPersonalHomepageDetailViewModel {
        return DjhPersonalHomepageDetailViewModel()
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): ActDjhPersonalHomepageDetailBinding {
        return ActDjhPersonalHomepageDetailBinding.inflate(layoutInflater!!)
    }

    /**
     * 选项名称及对应的值
     */
    private data class OptionDataBean(
        var property: DjhConstants.Options,
        var value: String? = "0"
    )

    /**
     * Only the fans and follow rows open a list page, each passing userId and userName; clicks on
     * other rows do nothing.
     */
    private class DjhPersonalHomeOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(
            property: DjhConstants.Options,
            value: String?,
            userId: Int,
            userName: String
        ) {
            itemView.findViewById<RoundTextView>(R.id.vpo_property_rtv).text = property.name
            itemView.findViewById<RoundTextView>(R.id.vpo_value_rtv).text = value

            // The listener is set again on every bind, so a recycled row acts on the property it
            // currently shows.
            itemView.setOnClickListener {
                when (property) {
                    DjhConstants.Options.粉丝 -> {
                        JumpUtils.activityJump(
                            itemView.context, itemView.context.resources.getString(
                                R.string.personal_fans_path
                            ),
                            Bundle().apply {
                                putInt("userId", userId)
                                putString("userName", userName)
                            }
                        )
                    }
                    DjhConstants.Options.关注 -> {
                        JumpUtils.activityJump(
                            itemView.context,
                            itemView.context.resources.getString(R.string.personal_follow_path),
                            Bundle().apply {
                                putInt("userId", userId)
                                putString("userName", userName)
                            }
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
