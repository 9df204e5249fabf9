/*
 * Embeds an area page as a child in fl_content: a LocalFragment when isLocalFragmentKey is set,
 * otherwise a SubordinateFragment, titled with the name and id arguments. The child is created
 * once in initView. loadData only forwards to the child's initViewAfter once the child has a view.
 * The page reports that it is not a list page.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.View;

import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * A channel of the news tab that shows an area page inside it: the local cities
 * (isLocalFragmentKey) or the subordinate units, for the area id and name of its route. The area
 * page keeps its own strip and lists; it is told it sits in the news channel ("isNewsTab").
 */
public class NewsLocalTabFragment extends NewsTabFragment {
    SubordinateFragment<?> areaFragment;

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        // Missing arguments act as an empty bundle: isLocalFragmentKey reads false, so a
        // subordinate page is used, and name and id read null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        areaFragment = args.getBoolean("isLocalFragmentKey") ? new LocalFragment() : new SubordinateFragment<>();
        Bundle bundle = new Bundle();
        // The child gets a fresh bundle holding only isNewsTab. The area's name and id reach it
        // through setTitle instead.
        bundle.putBoolean("isNewsTab", true);
        areaFragment.setArguments(bundle);
        areaFragment.setTitle(args.getString("name"), args.getString("id"), false);
        // commitAllowingStateLoss lets the transaction run even after the host's state was saved.
        // In that case the change may be missing after a restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, areaFragment).commitAllowingStateLoss();
    }

    /** Selected in the news pager: the area page sets its title (the host's part, in the news channel). */
    @Override
    public void loadData(LoadType loadType) {
        if (areaFragment != null && areaFragment.getView() != null) {
            areaFragment.initViewAfter();
        }
    }

    @Override
    public boolean isRecyclerViewFragment() {
        return false;
    }
}
