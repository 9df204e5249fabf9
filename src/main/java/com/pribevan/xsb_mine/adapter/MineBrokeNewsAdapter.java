/*
 * Binds a list of MineBrokeNewsBean entries into rows of xsb_mine_item_broke_news through the
 * BaseRecyclerAdapter setViewData hook. Each row shows the content and the time, plus the first
 * attachment as a thumbnail with a video marker. It also shows the first tag's secondTagName,
 * whose width is capped so it fits the space left on the time line. The delete icon forwards taps
 * to the OnDelListener set by the caller.
 */
package com.pribevan.xsb_mine.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.selrovel.core.common.glide.GlideApp;

/**
 * 爆料列表adapte
 */
public class MineBrokeNewsAdapter extends BaseRecyclerAdapter<MineBrokeNewsBean, BaseRecycleViewHolder> {
    /**
     * The screen width is read once, from the application instance, when the adapter is created.
     */
    int screenWidth = DensityUtil.getScreenWidth(XSBCoreApplication.getInstance());

    public MineBrokeNewsAdapter() {
        super(R.layout.xsb_mine_item_broke_news);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, MineBrokeNewsBean item, int position) {
        boolean emptyPic = NewsUtil.isListEmpty(item.appendixMsg);
        NewsUtil.setVisibility(holder.getView(R.id.fl_image), emptyPic ? View.GONE : View.VISIBLE);// 控制图片可视化
        holder.setText(R.id.rtv_content, item.articleContent); // 设置内容
        TextView tv_time = (TextView) holder.getView(R.id.rtv_time);
        tv_time.setText(NewsCommonUtils.displayTimeByMS(item.postTime));
        // 算出文本长度边界.
        int maxWidth = 0;
        // Only the first attachment is shown; fileType 0 hides the video icon and any other value
        // shows it. maxWidth is an int, so the float dimension sum added through += is truncated.
        if (!emptyPic) {
            MineBrokeAppendixMsgBean appendixMsgBean = item.appendixMsg.get(0);
            ImageView civ = (ImageView) holder.getView(R.id.civ_img);
            GlideApp.with(civ.getContext()).load(appendixMsgBean.filePath).error(R.color.color_img_bg_line).placeholder(R.color.color_img_bg_line).into(civ); // 加载图片
            NewsUtil.setVisibility(holder.getView(R.id.civ_videoIcon), appendixMsgBean.fileType == 0 ? View.GONE : View.VISIBLE); // 是否是视频
            // 图片宽 + 右间隔
            maxWidth += civ.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_imgWidth) + civ.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_imgMarginRight);
        }
        Paint paint = tv_time.getPaint();
        //屏幕宽 - 左右参数 - 时间-删除-标签（两个margin左右间隔）- 图片及间隔
        int boundaryWidth = (int) (screenWidth - tv_time.getResources().getDimension(R.dimen.new_news_item_space) * 2 - paint.measureText(tv_time.getText().toString()) - maxWidth -
                tv_time.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_imgDelSize) -
                tv_time.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_typeTextMarginRight) * 2);

        TextView typeView = (TextView) holder.getView(R.id.rtv_type);
        // 题目类型
        if (!NewsUtil.isListEmpty(item.tagList)) {
            typeView.setText(item.tagList.get(0).secondTagName);
            typeView.setMaxWidth(boundaryWidth);
            NewsCommonUtils.setVisibility(typeView, View.VISIBLE);
        } else {
            // With no tags, the max width is zeroed and the label hidden, so a recycled row shows
            // no earlier tag.
            typeView.setMaxWidth(0);
            NewsCommonUtils.setVisibility(typeView, View.GONE);
        }
        //删除
        holder.getView(R.id.img_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed is the one captured at bind time; it is not re-read on tap.
                if (delListener != null)
                    delListener.onDelClick(position, item, holder.itemView);
            }
        });

    }

    //*****************删除点击事件**********************
    OnDelListener delListener;

    public interface OnDelListener {
        void onDelClick(int position, MineBrokeNewsBean item, View itemView);
    }

    public void setDelListener(OnDelListener delListener) {
        this.delListener = delListener;
    }
}
