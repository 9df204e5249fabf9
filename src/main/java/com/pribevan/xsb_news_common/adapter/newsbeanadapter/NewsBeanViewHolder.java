/*
 * Base holder for the news list's rows. It keeps the row's layout settings, the last NewsBean
 * handed to bindData, and sizes read once from resources when the holder is built. Subclasses
 * override bindData and the empty hooks (attach, detach, banner mode, comment binding), and they
 * call displayImg, which loads through Glide with the list placeholder used both while loading and
 * on error. getWidth turns the screen width into picture widths. setItemMargin, the bottom-line
 * switches and getItemBackground follow listIndentMode, so a change made by setListIndentMode
 * shows only in calls made after it.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 新闻列表条目 ViewHolder 的基类：NewsBeanListAdapter 创建后调用 bindData 绑定一条 NewsBean
 */
public class NewsBeanViewHolder extends BaseRecycleViewHolder {
    /** 列表缩进模式：0 铺满，1 左右缩进（卡片） */
    public int listIndentMode;
    /** 板式：0 默认，1 老板式 */
    public int listIndentStyle;
    /** 是否嵌套在另一个列表条目里 */
    public boolean isNestingInside;
    /** 论坛条目是否使用论坛的左右间距 */
    public boolean forumLeftRightSpace;
    protected final Resources resources;
    /**
     * Last bean given to bindData; null until the first bind.
     */
    protected NewsBean data;
    /** 屏幕宽度（像素） */
    public int screenWidth;

    // the list that binds the item; the style the list creates it with (its indent mode)
    public RecyclerView.Adapter newsBeanListAdapter;
    protected int viewHolderViewType;
    /** 图片宽度需扣除的左右空间（卡片里的条目，老板式直播） */
    protected int needSubtractionLeftAnRightSpace;
    protected int news_item_Horizontal_pic_space;
    protected float new_news_item_space;

    /**
     * Resources, pixel sizes and the screen width are read once here; the width is the display
     * width at construction and is not refreshed later.
     */
    public NewsBeanViewHolder(View itemView, int listIndentMode) {
        super(itemView);
        this.listIndentMode = listIndentMode;
        // viewHolderViewType keeps the mode given at construction; setListIndentMode later changes
        // only listIndentMode.
        this.viewHolderViewType = listIndentMode;
        news_item_Horizontal_pic_space = itemView.getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        new_news_item_space = itemView.getResources().getDimension(R.dimen.new_news_item_space);
        this.resources = itemView.getResources();
        this.screenWidth = resources.getDisplayMetrics().widthPixels;
    }

    public void bindData(int position, NewsBean bean) {
        // Only stores the bean and ignores the position, so the two-argument displayImg reads
        // whatever was bound last.
        this.data = bean;
    }

    /**
     * 加载条目里的图片
     */
    public void displayImg(NewsBean bean, ImageView imageView, String url) {
        Glide.with(imageView).load(url)
                .placeholder(R.drawable.news_list_pic_placeholder)
                .error(R.drawable.news_list_pic_placeholder)
                .into(imageView);
    }

    /** 加载本条目的图 */
    public void displayImg(ImageView imageView, String url) {
        // Passes the bound bean, which is null before the first bindData; a subclass that
        // overrides the three-argument displayImg gets this call routed to its own version.
        displayImg(data, imageView, url);
    }

    // enquiry cards: the row shows on or leaves the screen
    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public void setNestingInside(boolean nestingInside) {
        this.isNestingInside = nestingInside;
    }

    public void forumLeftRightSpace(boolean forumLeftRightSpace) {
        this.forumLeftRightSpace = forumLeftRightSpace;
    }

    /**
     * 头部轮播区的显示模式（1 默认配色，2 白色文字），由有轮播背景的头部区域设置
     */
    public void setHeaderBannerMode(int mode) {
    }

    /**
     * 评论条目（NewsCommentViewHolder）绑定一条评论
     */
    public void bindData(int position, NewsCommentBean comment) {
    }

    /**
     * 条目背景：铺满模式透明，缩进模式白色圆角
     */
    public int getItemBackground(@Nullable NewsBean data, int position) {
        // Any mode other than 0 gets the indented white background, not only mode 1.
        return listIndentMode == 0 ? R.drawable.bg_list_item_transparent : R.drawable.bg_list_item_default_white_border;
    }

    // sizes and lines the card holders adjust
    /**
     * The width of one of widthType pictures side by side across the item (NewsBeanListAdapter.ITEM_WIDTH_TYPE:
     * one picture the item's width), the item's padding and the card's side spaces left out.
     */
    protected int getWidth(int widthType) {
        int space = resources.getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        int padding = resources.getDimensionPixelSize(R.dimen.news_item_padding);
        // Padding comes off both sides, plus one gap between each pair of neighbours, and the rest
        // is split evenly. With screenWidth 1080, padding 30, no side space, widthType 3 and space
        // 10: (1080 - 60 - 0 - 20) / 3 = 333. Math.max(1, widthType) keeps widthType 0 from
        // dividing by zero, and the outer max keeps the result from going below 0.
        return Math.max(0, (screenWidth - padding * 2 - needSubtractionLeftAnRightSpace - (widthType - 1) * space) / Math.max(1, widthType));
    }

    /** Shows the new style's bottom line in place of the item's own. */
    public void showNewBottomLine(boolean show) {
        View line = itemView.findViewById(R.id.view_line);
        if (line != null) {
            // The inverse of isShowViewLine: true hides view_line. Rows without a view_line are
            // left alone.
            line.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows or hides the item's bottom line. */
    public void isShowViewLine(boolean show) {
        View line = itemView.findViewById(R.id.view_line);
        if (line != null) {
            line.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The item keeps side margins (false: it spans the list). */
    public void setItemMargin(boolean hasMargin) {
        int margin = hasMargin ? resources.getDimensionPixelSize(R.dimen.news_item_padding) : 0;
        // Only the left and right margins are set, and top and bottom are forced to 0. Layouts
        // whose params carry no margins are skipped.
        if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).setMargins(margin, 0, margin, 0);
        }
    }

    protected void setListIndentMode(int mode) {
        listIndentMode = mode;
    }
}
