/*
 * Loads the service list once in initView and rebuilds the grid rows on every onResume and every
 * answer. showServices flattens the categories depth-first behind an optional recent-use row, and
 * a span lookup gives each row 1, 2 or 4 of the grid's four columns by view type. The tab strip
 * holds the same category objects as the grid, so onClick finds a tab's title row by identity.
 * Tapping a service records it in ServicePresenter's history before opening its link, and the next
 * onResume then shows it first. categories is the state these paths share, and it stays empty
 * until an answer arrives.
 */
package com.pribevan.xsb_service.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.BannerAdapter;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.adapter.SubTitleAdapter;
import com.pribevan.xsb_service.api.Api;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.presenter.ServicePresenter;
import com.pribevan.xsb_service.response.ServiceResponse;
import com.pribevan.xsb_service.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务：头图、分类导航和按分类排列的服务（最近使用的在最前），点击服务打开它的链接。
 * A bottom tab, or the page of ServiceActivity (argument style = "activity": with a back arrow).
 */
public class ServiceFragment extends BaseTitleFragment<IBasePresenter> implements SubTitleAdapter.ClickListener {
    /**
     * This request code pairs getHttpData with the MvpNetResult handlers below.
     */
    private static final int REQUEST_SERVICES = 1;

    private ViewPager vpBanner;
    private RecyclerView rvService;
    private GridLayoutManager layoutManager;
    private final BannerAdapter bannerAdapter = new BannerAdapter(null, R.layout.item_service_banner);
    private final ServiceAdapter serviceAdapter = new ServiceAdapter();
    private final SubTitleAdapter subTitleAdapter = new SubTitleAdapter(this);
    /**
     * Starts empty so that a showServices call from an early onResume builds no rows instead of
     * failing.
     */
    private List<ServiceBean> categories = new ArrayList<>();

    @Override
    public void initView(View view, IBasePresenter presenter) {
        View back = view.findViewById(R.id.iv_back);
        // Only the activity style gets a working back arrow; otherwise its visibility stays as the
        // layout sets it.
        if (getArguments() != null && "activity".equals(getArguments().getString("style"))) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(v -> requireActivity().finish());
        }
        vpBanner = view.findViewById(R.id.vp_banner);
        vpBanner.setAdapter(bannerAdapter);
        ((RecyclerView) view.findViewById(R.id.rv_sub_title)).setAdapter(subTitleAdapter);
        rvService = view.findViewById(R.id.rv_service);
        layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = serviceAdapter.getItemViewType(position);
                // Example: fourLayout rows take 1 column (four per line), twoLayout rows take 2,
                // and every other type takes the full 4.
                return type == ServiceAdapter.fourLayout ? 1 : type == ServiceAdapter.twoLayout ? 2 : 4;
            }
        });
        rvService.setLayoutManager(layoutManager);
        serviceAdapter.setOnItemClickListener((v, item, position) -> {
            ServiceBean bean = (ServiceBean) item;
            // The tap is counted even for a service with no link; only linked services are
            // recorded and opened.
            StatisticsUtils.onEvent(StatisticsUtils.getBuilder("点击服务", "600001", "ServiceClick", "服务首页")
                    .addParam("serviceID", bean.id).addParam("se_ilurl", bean.service_url));
            if (!TextUtils.isEmpty(bean.service_url)) {
                // History is written before the jump, so onResume already lists this service when
                // the user comes back.
                ServicePresenter.putUserHistory(bean);
                JumpUtils.activityJump(v.getContext(), bean.service_url);
            }
        });
        rvService.setAdapter(serviceAdapter);
        getHttpData(CreateTaskFactory.createService(Api.class).getServiceList(), REQUEST_SERVICES);
    }

    @Override
    public void onResume() {
        super.onResume();
        // a service opened from this page is now among the recently used
        showServices();
    }

    @MvpNetResult(netRequestCode = REQUEST_SERVICES)
    public void onServices(ServiceResponse response) {
        // A null answer keeps whatever the page showed before.
        if (response == null) {
            return;
        }
        bannerAdapter.setData(response.banner_list);
        // The banner pager hides when getRealCount is 0.
        vpBanner.setVisibility(bannerAdapter.getRealCount() > 0 ? View.VISIBLE : View.GONE);
        // A missing list becomes empty, so the loops in showServices need no null check.
        categories = response.service_list == null ? new ArrayList<>() : response.service_list;
        subTitleAdapter.setData(categories);
        // The first category tab is selected again after every load.
        subTitleAdapter.setSelectedItem(0);
        showServices();
    }

    @MvpNetResult(netRequestCode = REQUEST_SERVICES, isSuccess = false)
    public void onServicesFailed(String message, int code) {
    }

    /** Rows: the recently used services, then each category's title and its services. */
    private void showServices() {
        // Guards against a call before initView has found the list.
        if (rvService == null) {
            return;
        }
        List<ServiceBean> rows = new ArrayList<>();
        List<ServiceBean> history = ServicePresenter.getUserHistory();
        // Recent services only show once categories exist, so the history row never stands alone
        // before the first answer.
        if (!history.isEmpty() && !categories.isEmpty()) {
            // A bare bean whose only content is useHistory marks the recent-use row.
            ServiceBean historyRow = new ServiceBean();
            historyRow.useHistory = history;
            rows.add(historyRow);
        }
        for (ServiceBean category : categories) {
            // The flag stays set across rebuilds, so setting it again changes nothing.
            category.isHeader = true;
            rows.add(category);
            addChildren(rows, category);
        }
        serviceAdapter.setData(rows);
    }

    /**
     * Appends children depth-first: a child with its own children becomes a sub-title followed by
     * them. Example: for A with children [s1, B[s2, s3], s4] it appends s1, B, s2, s3, s4 after
     * A's title row.
     */
    private void addChildren(List<ServiceBean> rows, ServiceBean parent) {
        if (parent.children == null) {
            return;
        }
        for (ServiceBean child : parent.children) {
            rows.add(child);
            if (child.children != null && !child.children.isEmpty()) {
                child.isSubTitle = true;
                addChildren(rows, child);
            }
        }
    }

    @Override
    public void onClick(ServiceBean mBean) {
        // ServiceBean has no equals, so indexOf matches the very object. Tabs and title rows are
        // the same category objects, and every rebuild reuses them.
        int position = serviceAdapter.getData().indexOf(mBean);
        if (position >= 0) {
            // Offset 0 puts the category title at the top of the list.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onSyncSelectedState(ServiceBean selected) {
    }
}
