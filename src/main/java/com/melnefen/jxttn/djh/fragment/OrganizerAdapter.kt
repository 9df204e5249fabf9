/*
 * Binds each UserFollowListBean row through a DjhOrganizerListItemLayoutBinding. The base adapter
 * passes the holder's binding to bindView, which shows the face image with display and the nick as
 * the name.
 */
package com.melnefen.jxttn.djh.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingAdapter
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.melnefen.jxttn.djh.databinding.DjhOrganizerListItemLayoutBinding

/** The curators of a circle (DjhCircleOrganizerFragment): avatar and name. */
class OrganizerAdapter : BaseVBindingAdapter<UserFollowListBean, DjhOrganizerListItemLayoutBinding>() {
    override fun bindView(holder: BaseVBindingHolder<UserFollowListBean, DjhOrganizerListItemLayoutBinding>, bean: UserFollowListBean,
                          binding: DjhOrganizerListItemLayoutBinding, position: Int) {
        binding.organizerAvatarId.display(bean.face)
        binding.organizerNameId.text = bean.nick
    }

    /**
     * Inflates with attach false because the RecyclerView adds the row itself. The binding is then
     * wrapped in BaseViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVBindingHolder<UserFollowListBean, DjhOrganizerListItemLayoutBinding> =
        BaseViewHolder(DjhOrganizerListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
