/*
 * Lists the DJH articles stored on the device in DjhApplication's LiteOrm database, as
 * LocationCollection rows. load reads every row at once and hands them to the list, so there is no
 * paging: refresh reads the table again and load-more stops at once. Tapping an item opens the DJH
 * details page with the item's id in the bundle.
 */
package com.pribevan.xsb_mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.melnefen.jxttn.DjhApplication;
import com.melnefen.jxttn.djh.collection.LocationCollection;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineFavouriteDjhAdapter;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;

import java.util.List;

/**
 * 我的收藏, 大江号: what the reader collected on DJH pages, kept on the device (DjhApplication's
 * LiteOrm); a tap opens the DJH article.
 */
public class MineFavouriteDjhFragment extends BaseFragment<IBasePresenter> {
    XRecyclerView xrv_content;
    LoadingView lv_loading;
    MineFavouriteDjhAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.mine_news_comment_fragment;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        xrv_content = view.findViewById(R.id.xrv_content);
        lv_loading = view.findViewById(R.id.lv_loading);
        adapter = new MineFavouriteDjhAdapter();
        // Only the item's id is passed under "id"; the details page has to load the rest itself.
        adapter.setOnItemListener((position, item) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.getId());
            JumpUtils.activityJump(getContext(), R.string.djh_news_details, bundle);
        });
        xrv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        xrv_content.setAdapter(adapter);
        xrv_content.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                load(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                // Every row comes from a single query, so load-more only clears the spinner and
                // fetches nothing.
                xrv_content.stopFlashOrLoad(LoadType.MORE, null);
            }
        });
        load(LoadType.LOAD);
    }

    void load(LoadType loadType) {
        // Reads the whole table on the calling thread, with no limit and no ordering given.
        List<LocationCollection> items = DjhApplication.openLiteOrm().query(new QueryBuilder<>(LocationCollection.class));
        lv_loading.stopLoading();
        // hasMore is false because the query already returned every stored row.
        xrv_content.notifyComplete(loadType, items, false);
        if (items.isEmpty()) {
            RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, getString(R.string.xsb_mine_favourite_empty), null, null);
        }
    }
}
