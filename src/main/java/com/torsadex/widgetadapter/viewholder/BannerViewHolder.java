/*
 * Shows a looping, swipeable banner strip inside a list item. bind hands the bean's banner list to
 * one pager adapter created with the holder. It then jumps the pager deep into a very large
 * virtual page range, so the user can swipe both ways. Each page maps back to a real banner by
 * taking the position modulo the list size. Clicks go first to an optional inside-click listener
 * and fall back to opening the banner's link.
 */
package com.torsadex.widgetadapter.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsadex.widgetadapter.Constants;
import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.TorsaDexBaseBanner;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.torsadex.widgetadapter.listener.OnRecyclerInsideClickListener;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.MyViewPager;

public class BannerViewHolder extends TorsaDexBaseViewHolder {
    MyViewPager bannerPager;
    /**
     * Created once per holder and reused on every bind with new data.
     */
    BasePagerAdapter<TorsaDexBaseBanner> pagerAdapter=new BasePagerAdapter<TorsaDexBaseBanner>(null,R.layout.widget_adapter_item_banner_item){
        @Override
        @SuppressLint("SetTextI18n")
        protected void initViewData(View view, final TorsaDexBaseBanner item, final int position) {
            ImageView icon=view.findViewById(R.id.img_banner);
            BannerViewHolder.this.loadImage(icon,item.image.uri);

            TextView tvPosition=view.findViewById(R.id.tv_position);
            // Example with 3 banners: virtual page 301 gives 301%3+1 = 2, shown as "2/3"; the
            // counter is hidden when there is only one banner.
            tvPosition.setText((position%data.size()+1)+"/"+data.size());
            tvPosition.setVisibility(data.size()==1?View.GONE:View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the default jump happens unless the listener handled the click
                    boolean shouldJump=insideClickListener!=null?!insideClickListener.onInsideClick(v, item, position):true;
                    if(shouldJump && item.link!=null){
                        String url=Constants.getJumpUrl(item.link);
                        JumpUtils.activityJump(v.getContext(),url);
                    }
                }
            });
        }

        @Override
        public int getCount() {
            int size=data==null?0:data.size();
            // a large count lets the pager loop
            return size==0||size==1?size:1000000;
        }
    };
    OnRecyclerInsideClickListener insideClickListener;
    public BannerViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        bannerPager=getView(R.id.mvp_banner);
        bannerPager.setCanLoop(true);
        initItemView(itemView,viewType);
        bannerPager.setCurrentPos(0);
    }

    @Override
    public void bind(TorsaDexBaseItemBean bean, int position) {
        pagerAdapter.setData(bean.bannerData);
        bannerPager.setAdapter(pagerAdapter);
        // Starting at size*100 lands on a multiple of the list size, so the first page shown is
        // banner one, with 100 full cycles available to the left; for example, 4 banners start at
        // page 400.
        bannerPager.setCurrentItem(bean.bannerData==null?0:bean.bannerData.size()*100,false);
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public BannerViewHolder setInsideClickListener(OnRecyclerInsideClickListener insideClickListener1){
        this.insideClickListener=insideClickListener1;
        return this;
    }
}
