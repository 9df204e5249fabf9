/*
 * Shows a paged list of point appeal records, filtered by a status taken from the fragment
 * arguments. Each request carries the current status and pageNo to the presenter. The result
 * handler replaces the adapter data when pageNo is 1 and appends to it otherwise. Pull-to-refresh,
 * load-more and a "MYAPPEALLIST" event all use the same request path and share the pageNo field,
 * so the value set by whichever fired last decides how the next result is merged.
 */
package pribevan.com.xsb_vip.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvivan.base.utils.EventBusUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.bean.AppealHistoryBean;
import com.tormenix.presenter.FriendPresenter;
import com.tormenix.presenter.PointDetailPresenter;
import com.tormenix.reqeustparams.AppealListParams;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseVBPFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.databinding.MemberFragmentListBinding;

public class AppealListFragment extends BaseVBPFragment<MemberFragmentListBinding, FriendPresenter> {

    /**
     * Status filter sent with every request. initView sets it from the "tab_position" argument, so
     * it stays 0 when there are no arguments.
     */
    int status;
    BaseRecyclerAdapter adapter;


    /**
     * Page of the latest request. A value of 1 makes the next result replace the list; any higher
     * value makes it append.
     */
    private int pageNo = 1;

    /**
     * Sends the current page for the current status without touching pageNo, so callers must set
     * pageNo first.
     */
    private void getList() {
        AppealListParams appealListParams = new AppealListParams();
        appealListParams.status = status;
        appealListParams.pageNo = pageNo;
        presenter.queryPointAppealLogByStatus(appealListParams);
    }

    private void getMessage(){
        // The observer is bound to this fragment's lifecycle. Any post on this key reloads from
        // page 1, replacing what is shown.
        EventBusUtils.INSTANCE.get("MYAPPEALLIST").observe(this, event -> {
                pageNo = 1;
                getList();
            }
        );
    }
    /**
     * The given value becomes the status filter: it is stored under "tab_position" and read back
     * in initView.
     */
    public static AppealListFragment newInstance(int data) {
        AppealListFragment answerFragment = new AppealListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_position", data);
        answerFragment.setArguments(bundle);
        return answerFragment;
    }

    private void setAdapter(){
        // The loading indicator stays up until a result reaches queryPointAppealLogByList.
        mViewBinding.loadingView.startLoading();
        mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getMyContext()));
        adapter = new BaseRecyclerAdapter<AppealHistoryBean.AppealBean, BaseRecycleViewHolder>(R.layout.member_item_point_detail) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, AppealHistoryBean.AppealBean appeal, int position) {
                holder.setText(R.id.title, appeal.title);
                holder.setText(R.id.time, PointDetailPresenter.displayTimeByMS(appeal.created_at));
                // Points always get a leading plus sign, so appeal_int 5 shows as "+5". The detail
                // screen receives the same signed text.
                holder.setText(R.id.point, "+" + appeal.appeal_int);
                holder.setText(R.id.newTextView, "详情");
                RoundTextView textView = (RoundTextView) holder.getView(R.id.newTextView);
                Drawable drawable1 = ContextCompat.getDrawable(AppealListFragment.this.getMyContext(), R.mipmap.appeal_arrow_right);
                // setCompoundDrawables draws nothing without explicit bounds, so the intrinsic
                // size is set here.
                drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                // Converts 8 dp to pixels for the current density, so 8 dp becomes 16 px at
                // density 2.0. The cast drops any fraction.
                textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, AppealListFragment.this.getResources().getDisplayMetrics()));
                textView.setCompoundDrawables(null, null, drawable1, null);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", appeal.id);
                        bundle.putString("title", appeal.title);
                        bundle.putString("appeal_int", "+" + appeal.appeal_int);
                        // The detail screen receives the appeal id, title and signed points
                        // through the bundle.
                        JumpUtils.activityJump(AppealListFragment.this.getMyContext(), R.string.member_AppelalDetails, bundle);
                        ClickTracker.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
        mViewBinding.recyclerView.setAdapter(adapter);
        mViewBinding.recyclerView.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void loadMore() {
                // pageNo is advanced before the request, so the result handler sees a value above
                // 1 and appends.
                pageNo++;
                AppealListParams appealListParams = new AppealListParams();
                appealListParams.status = status;
                appealListParams.pageNo = pageNo;
                presenter.queryPointAppealLogByStatus(appealListParams);
            }

            @Override
            public void onFlash() {
                // Resetting pageNo to 1 makes the next result replace the list instead of
                // appending to it.
                pageNo = 1;
                AppealListParams appealListParams = new AppealListParams();
                appealListParams.status = status;
                appealListParams.pageNo = pageNo;
                presenter.queryPointAppealLogByStatus(appealListParams);
            }
        });
    }

    @MvpNetResult(netRequestCode = 2)
    public void queryPointAppealLogByList(AppealHistoryBean data) {
        // Both the load-more and the refresh indicators are ended, whichever one started the
        // request.
        mViewBinding.loadingView.stopLoading();
        mViewBinding.recyclerView.loadComplete();
        mViewBinding.recyclerView.flashComplete();
        if (pageNo == 1) {
            adapter.setData(data.records);
        } else {
            adapter.getData().addAll(data.records);
        }
        adapter.notifyDataSetChanged();
        // A page of fewer than 20 records is taken as the last. For example, page 2 returning 7
        // records appends them and turns load-more off. Nothing here turns it back on.
        if (data.records.size() < 20) {
            mViewBinding.recyclerView.setHasMore(false);
        }
        // The empty view appears only when the whole list is empty after merging, so an empty
        // later page keeps the earlier rows.
        if (adapter.getData().size() == 0) {
            mViewBinding.loadingView.stopLoadingError(R.mipmap.defaultpage_load,"暂无数据", false);
            mViewBinding.loadingView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void initView(MemberFragmentListBinding mViewBinding, FriendPresenter presenter) {
        Bundle bundle = getArguments();
        // Without arguments no first request is sent; status stays 0 and only a refresh or the
        // event loads data.
        if (bundle != null) {
            status = bundle.getInt("tab_position",0);
            getList();
        }
        // The adapter and listeners are built after the first request is sent, and event
        // observation starts last.
        setAdapter();
        getMessage();
    }
}
