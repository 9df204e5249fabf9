/*
 * Shows a three-column grid of selectable avatars and tracks a single selection. Callers fill the
 * list through the mutable list that getData returns. Binding loads each image, stores the avatar
 * and its position as view tags, aligns the cell by column, and draws the selection border from
 * the avatar's own selected flag. A tap on the image, handled by the adapter itself, moves the
 * selected flag from the previous avatar to the tapped one, refreshes all rows and reports the
 * choice to the OnSelectListener.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MineAvatarAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<Avatar> avatars;
    private Context context;
    private int layoutId;
    private Avatar selectedAvatar;
    private OnSelectListener selectListener;
    private int itemWidth;//item 宽

    /**
     * itemWidth is computed once from the screen width minus two 19dp gutters, split three ways.
     * For example, a 1080px screen where 19dp converts to 57px gives (1080 - 114) / 3 = 322px per
     * cell, with integer division dropping any remainder.
     */
    public MineAvatarAdapter(Context context, @LayoutRes int itemLayoutId, OnSelectListener selectListener) {
        this.context = context;
        this.layoutId = itemLayoutId;
        this.selectListener = selectListener;
        //一行三个
        itemWidth = (DensityUtil.getScreenWidth(context) - 2 * DensityUtil.dip2px(context, 19.0F)) / 3;
    }

    /**
     * Creates the list lazily so callers can add avatars into it; after changing it they have to
     * notify the adapter themselves, since this method does not.
     */
    public List<Avatar> getData() {
        if (avatars == null) avatars = new ArrayList<>();
        return avatars;
    }

    /**
     * Only swaps the reference. No avatar's selected flag is changed and nothing is redrawn, so
     * the border follows the flags, not this field.
     */
    public void setSelectedAvatar(Avatar selectedAvatar) {
        this.selectedAvatar = selectedAvatar;
    }

    public Avatar getSelectedAvatar() {
        return selectedAvatar;
    }

    public void bindAvatar(@NonNull MineAvatarViewHolder holder, int position) {
        Avatar avatar = avatars.get(position);
        ImageView imageView = holder.itemView.findViewById(R.id.iv_avatar);
        ImageUtil.disPlay(context, avatar.image_url, imageView);
        //设置数据
        imageView.setTag(R.id.xsb_view_tag_item, avatar);
        // The position is stored at bind time and passed to the listener on click; it is refreshed
        // whenever the row is rebound.
        imageView.setTag(R.id.xsb_view_tag_item_position, position);
        imageView.setOnClickListener(this);
        LinearLayout constraintLayout = holder.itemView.findViewById(R.id.ll_avatar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) constraintLayout.getLayoutParams();
        //设置对齐方式
        int alignPosition = position % 3;
        switch (alignPosition) {
            case 0:
                constraintLayout.setGravity(Gravity.LEFT);
                break;
            case 1:
                constraintLayout.setGravity(Gravity.CENTER);
                break;
            case 2:
                constraintLayout.setGravity(Gravity.RIGHT);
                break;
        }
        layoutParams.width = itemWidth;
        constraintLayout.setLayoutParams(layoutParams);

        View selectBorder = holder.itemView.findViewById(R.id.v_border);
        //设置select 状态
        selectBorder.setSelected(avatar.selected);

    }


    @Override
    public int getItemCount() {
        return avatars == null ? 0 : avatars.size();
    }

    @NonNull
    @Override
    public MineAvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new MineAvatarViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAvatar((MineAvatarViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            //获取点击bean
            Avatar avatar = ((Avatar) v.getTag(R.id.xsb_view_tag_item));
            //刷新select 状态
            if (selectedAvatar != avatar) {
                if (selectedAvatar != null) selectedAvatar.selected = false;
                selectedAvatar = avatar;
                avatar.selected = true;
                notifyDataSetChanged();
            }
            //回调
            if (selectListener != null) {
                selectListener.onSelect(avatar, (Integer) v.getTag(R.id.xsb_view_tag_item_position));
            }
        }
    }

    public interface OnSelectListener {
        /**
         * 选择那个
         *
         * @param position
         */
        void onSelect(Avatar avatar, int position);
    }
}
