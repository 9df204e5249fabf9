/*
 * Binds local-number entries into list rows, each showing an avatar, a name, a synopsis and an
 * attention icon. Taps on that icon are forwarded, with the row's bean, to an optional
 * OnAttentionClickListener. setLayoutConfig supplies an adapter-wide style and sizes that
 * setViewData reads on every bind, so it should be called before rows are bound if style 3 sizing
 * is to apply.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsRecommendLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * 本地号列表适配
 */
public class NewsLocalNumberListAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {
    /**
     * Layout style; only the value 3 changes sizing in setViewData.
     */
    int style;
    int avatarSize;
    int nameWidth;

    public NewsLocalNumberListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public NewsLocalNumberListAdapter.OnAttentionClickListener attentionClickListener;

    public void setOnAttentionClickListener(OnAttentionClickListener attentionClickListener) {
        this.attentionClickListener = attentionClickListener;
    }

    /**
     * Sets all three values together; nothing is refreshed here, so rows already bound keep their
     * old sizes until they are bound again.
     */
    public void setLayoutConfig(int style, int avatarSize, int nameWidth) {
        this.style = style;
        this.avatarSize = avatarSize;
        this.nameWidth = nameWidth;
    }


    @Override
    protected void setViewData(BaseRecycleViewHolder viewHolder, NewsLocalNumberBean bean, int position) {
        ImageView imageView = viewHolder.getView(R.id.civ_header);
        GlideAppUtils.disPlay(imageView.getContext(), bean.url, imageView, R.mipmap.news_item_news_localnumber_img_default);
        RoundTextView name = viewHolder.getView(R.id.rtv_Name);
        name.setText(bean.name);
        RoundTextView synopsis = viewHolder.getView(R.id.rtv_synopsis);
        synopsis.setText(bean.synopsis);

        ImageView attentionImg = viewHolder.getView(R.id.img_attention);
        // The icon is refreshed from bean.attention on every bind because rows are reused for
        // different beans.
        NewsRecommendLocalNumberMoreViewHolder.updateAttentionIcon(attentionImg, bean.attention);
        attentionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks; with none set the tap is ignored.
                if (attentionClickListener != null) {
                    attentionClickListener.onAttentionClick(v, bean);
                }
            }
        });
        // For style 3 the avatar becomes a square of avatarSize (48 gives 48 by 48) and the name
        // gets nameWidth; other styles leave the layout params as they already are.
        if (style == 3) {//样式3时指定头像与名称尺寸
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = params.height = avatarSize;
            imageView.setLayoutParams(params);
            params = name.getLayoutParams();
            params.width = nameWidth;
            name.setLayoutParams(params);
        }
    }

    public interface OnAttentionClickListener {
        void onAttentionClick(View view, NewsLocalNumberBean newsLocalNumberBean);
    }

}
