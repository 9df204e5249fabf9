/*
 * Builds one banner row from a bean and keeps three parts in step: the ViewPager2, its looping
 * adapter and the dot indicator. setData fills the title and the more link, loads the pictures and
 * jumps to the first real page. A page-change callback turns each adapter position into a real
 * index for the indicator. When scrolling stops on one of the extra end pages, the callback jumps
 * without animation to the real page that page copies, so the row seems to loop without end.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineRecommendItemBean;
import com.pribevan.xsb_mine.bean.RelationVoListBean;
import com.pribevan.xsb_mine.utils.ImageUtil;
import com.pribevan.xsb_mine.widget.banner.adapter.BannerAdapter;
import com.pribevan.xsb_mine.widget.banner.indicator.DrawableIndicator;
import com.pribevan.xsb_mine.widget.banner.listener.OnBannerListener;

/**
 * A banner row of the mine page: its title with a "more" link (which carries the row as its tag), and
 * its pictures paging in a loop (BannerAdapter) over a dot indicator (DrawableIndicator).
 */
public class BannerLayout extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvMore;
    private final ViewPager2 viewPager;
    private final DrawableIndicator indicator;
    /**
     * Created empty; pictures arrive only through setData, which may be called again for a new
     * bean.
     */
    private final PageAdapter adapter = new PageAdapter();

    public BannerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.xsb_mine_layout_banner, this);
        tvTitle = findViewById(R.id.tv_title);
        tvMore = findViewById(R.id.tv_more);
        viewPager = findViewById(R.id.vp_banner);
        indicator = findViewById(R.id.indicator);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Both values go through the adapter, so the dot count and the current dot ignore
                // the extra end pages.
                indicator.onPageChanged(adapter.getRealCount(), adapter.getRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // the extra first and last pages stand for the last and the first: settle on the real one
                int count = adapter.getRealCount();
                int current = viewPager.getCurrentItem();
                // The jump happens only at rest and only with two or more pictures. Example with 3
                // pictures: resting at position 0, the copy of the last, jumps to 3; resting at 4,
                // the copy of the first, jumps to 1.
                if (state == ViewPager2.SCROLL_STATE_IDLE && count > 1) {
                    if (current == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (current == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setData(MineRecommendItemBean bean) {
        tvTitle.setText(bean.title);
        // The whole bean is the tag, so the listener given to setMoreClickListener can read which
        // row was tapped from the view.
        tvMore.setTag(bean);
        // Rows without a link_url hide the link, so the more listener only fires for rows that
        // have a target.
        tvMore.setVisibility(TextUtils.isEmpty(bean.link_url) ? GONE : VISIBLE);
        adapter.setData(bean.relation_vo_list);
        // With looping, position 1 is the first real picture, because position 0 is the copy in
        // front. With zero or one picture, position 0 is used.
        viewPager.setCurrentItem(adapter.getRealCount() > 1 ? 1 : 0, false);
        // The dots are reset directly, so they match the new data even if the pager already sat at
        // that position.
        indicator.onPageChanged(adapter.getRealCount(), 0);
    }

    /**
     * An overload of View's setOnClickListener with a different parameter type: picture taps go to
     * the adapter's banner listener, not to this layout.
     */
    public void setOnClickListener(OnBannerListener<RelationVoListBean> listener) {
        adapter.setBannerListener(listener);
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        tvMore.setOnClickListener(listener);
    }

    /** The row's pictures. */
    static class PageAdapter extends BannerAdapter<RelationVoListBean, RecyclerView.ViewHolder> {
        PageAdapter() {
            // No initial list; setData supplies it.
            super(null);
        }

        @Override
        public RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
            // Each page is a full-size ImageView built in code and cropped to fill. A bare holder
            // is enough, since no child views are looked up.
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void bindItemView(RecyclerView.ViewHolder holder, RelationVoListBean data, int position, int size) {
            // The picture's title becomes its content description, so accessibility services can
            // read it.
            holder.itemView.setContentDescription(data.title);
            ImageUtil.disPlay(holder.itemView.getContext(), data.pic_url, (ImageView) holder.itemView, R.mipmap.defaultpage_news);
        }
    }
}
