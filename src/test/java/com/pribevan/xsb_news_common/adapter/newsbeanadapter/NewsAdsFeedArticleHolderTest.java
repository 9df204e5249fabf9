/*
 * Robolectric test for how NewsBeanListAdapter maps feed-ad items to holders. An item whose
 * list_type equals ADS_FEED_ARTICLE_VIEW_TYPE gets NewsAdsFeedArticleHolder, and one equal to
 * ADS_FEED_BANNER_VIEW_TYPE gets NewsAdsFeedBannerHolder. The article holder shows the ad title
 * and the 广告 label and sends taps to the adapter's item listener. The static
 * NewsBeanListAdapter.adsLayoutStyle decides at bind time which side the picture sits on. Because
 * that field is shared across the whole JVM, resetStyle restores it to 1 after every test.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feed ads in a news list (the items NewsTabFragment maps from its ads): an article ad shows its title beside its picture, on the side the ads style asks for. */
@RunWith(RobolectricTestRunner.class)
public class NewsAdsFeedArticleHolderTest {

    @After
    public void resetStyle() {
        // Without this reset, style 2 set by one test would leak into whichever test runs next.
        NewsBeanListAdapter.adsLayoutStyle = 1;
    }

    /**
     * list_type doubles as the adapter's view type for these ads.
     */
    private static NewsBean ad(int listType, String title) {
        NewsBean bean = new NewsBean();
        bean.list_type = listType;
        bean.title = title;
        bean.icon_url = "http://localhost/pic/ad.png";
        bean.original_id = "7";
        return bean;
    }

    /**
     * Creates and binds one holder for a position inside a fresh RecyclerView, the same way
     * RecyclerView would. Every call returns a new holder, so a style change takes effect on the
     * next call.
     */
    private static RecyclerView.ViewHolder bind(NewsBeanListAdapter adapter, int position) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void anArticleAdShowsItsTitleAndATapReachesTheList() {
        NewsBean article = ad(NewsBeanListAdapter.ADS_FEED_ARTICLE_VIEW_TYPE, "家电以旧换新");
        NewsBean banner = ad(NewsBeanListAdapter.ADS_FEED_BANNER_VIEW_TYPE, "横幅");
        List<Object> clicked = new ArrayList<>();
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(RuntimeEnvironment.getApplication()).setData(Arrays.asList(article, banner));
        adapter.setOnItemClickListener((view, item, position) -> clicked.add(item));

        RecyclerView.ViewHolder holder = bind(adapter, 0);
        assertSame(NewsAdsFeedArticleHolder.class, holder.getClass());
        assertEquals("家电以旧换新", ((TextView) holder.itemView.findViewById(R.id.rtv_ads_title)).getText().toString());
        assertEquals("广告", ((TextView) holder.itemView.findViewById(R.id.rtv_ads_logo)).getText().toString());
        // Binding the banner after the tap must not add to the click list; the list must hold only
        // the article.
        holder.itemView.performClick();
        assertSame(NewsAdsFeedBannerHolder.class, bind(adapter, 1).getClass());
        assertEquals(Arrays.asList(article), clicked);
    }

    @Test
    public void styleTwoPutsThePictureFirstAndTheTitleAfterIt() {
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(RuntimeEnvironment.getApplication())
                .setData(Arrays.asList(ad(NewsBeanListAdapter.ADS_FEED_ARTICLE_VIEW_TYPE, "图文")));
        // With the default style, the image has no start constraint and the title ends where the
        // image starts, which puts the title before the picture.
        View image = bind(adapter, 0).itemView.findViewById(R.id.civ_ads_image);
        View title = ((View) image.getParent()).findViewById(R.id.rtv_ads_title);
        assertEquals(ConstraintLayout.LayoutParams.UNSET, ((ConstraintLayout.LayoutParams) image.getLayoutParams()).startToStart);
        assertEquals(image.getId(), ((ConstraintLayout.LayoutParams) title.getLayoutParams()).endToStart);

        NewsBeanListAdapter.adsLayoutStyle = 2;
        image = bind(adapter, 0).itemView.findViewById(R.id.civ_ads_image);
        title = ((View) image.getParent()).findViewById(R.id.rtv_ads_title);
        // With style 2, the image is pinned to the start of top_cons and the title starts where
        // the image ends.
        assertEquals(R.id.top_cons, ((ConstraintLayout.LayoutParams) image.getLayoutParams()).startToStart);
        assertEquals(image.getId(), ((ConstraintLayout.LayoutParams) title.getLayoutParams()).startToEnd);
    }
}
