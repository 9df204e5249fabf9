/*
 * Shows a paged list of invitation records for new friends. initView installs the reload handler,
 * image and adapter, starts the first load and registers the pull-to-refresh and load-more
 * listener. Each of these goes through getData, which records the load type and asks the presenter
 * for data from an optional reference time. The result comes back through the request-code-1
 * success or failure method. Each of these hands the adapter, views and stored load type to the
 * presenter, so the presenter knows which kind of load the response answers.
 */
package pribevan.com.xsb_vip.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.tormenix.adapter.RecordItemAdapter;
import com.tormenix.bean.RecordBean;
import com.tormenix.presenter.InviteRecordPresenter;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

import pribevan.com.xsb_vip.R;

public class InviteRecordFragment extends BaseFragment<InviteRecordPresenter> {
    @BindView(4813)
    LoadingView loadingView;
    @BindView(4981)
    XRecyclerView recyclerView;
    @BindView(4753)
    ImageView ivInvite;

    /**
     * This is the load type of the latest request. Both result methods read it, so it must be set
     * before the presenter call is made.
     */
    LoadType mLoadType = LoadType.LOAD;

    /**
     * Created in initView, and null before that. Load-more reads its last item to page.
     */
    RecordItemAdapter mRecordItemAdapter;


    private RecordBean mockData() {
        RecordBean recordBean = new RecordBean();

        List<RecordBean.InviteesBean> inviteesBeanList = new ArrayList<>();
        inviteesBeanList.clear();
        for (int i = 0; i < 3; i++) {
            RecordBean.InviteesBean inviteesBean = new RecordBean.InviteesBean();
            inviteesBean.nick_name = "张三";
            inviteesBean.status = -1;
            inviteesBean.day = 0;
            inviteesBean.phone_number = "13000000001";
            inviteesBean.sort_number = "41654";
            inviteesBean.task_name = "";
            inviteesBean.invite_time = 1681350551000L;
            inviteesBean.integral = 18L;
            inviteesBeanList.add(inviteesBean);
        }
        for (int i = 0; i < 8; i++) {
            RecordBean.InviteesBean inviteesBean = new RecordBean.InviteesBean();
            inviteesBean.nick_name = "张三";
            inviteesBean.status = 0;
            inviteesBean.day = 0;
            inviteesBean.phone_number = "13000000002";
            inviteesBean.sort_number = "458931";
            inviteesBean.task_name = "";
            inviteesBean.invite_time = 168135128000L;
            inviteesBeanList.add(inviteesBean);
        }
        recordBean.invitees = inviteesBeanList;
        return recordBean;
    }


    /**
     * A null refrenceTime requests from the start; load-more passes the last shown item's
     * invite_time as the paging cursor.
     */
    public void getData(LoadType _loadType, Long refrenceTime) {//获取服务器数据
        this.mLoadType = _loadType;
        if (mLoadType == LoadType.LOAD) {
            // Only a full load shows the spinner; refresh and load-more do not start it.
            loadingView.startLoading();
        }
        presenter.getData(refrenceTime);
    }

    @Override
    public void onDestroyView() {
        // Stopped before super so the loading view's animation ends while the view still exists.
        loadingView.stopLoading();
        super.onDestroyView();
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void recordDataFail(String msg, int code) {
        presenter.recordDataFail(recyclerView, mLoadType, mRecordItemAdapter, loadingView, msg);
    }

    @MvpNetResult(netRequestCode = 1)
    public void recordDataSuccess(RecordBean response) {
        // The empty-state text is specific to new-friend records; the presenter shows it when the
        // response has nothing to list.
        String emptyText = XSBCoreApplication.getInstance().getResources().getString(R.string.member_invite_empty);
        presenter.refreshRecyclerView(response, mRecordItemAdapter, loadingView, recyclerView, mLoadType, emptyText);
    }


    @Override
    public void initView(View contentView, InviteRecordPresenter presenter) {
        // The reload handler repeats a full load with no cursor, which shows the spinner again.
        if (presenter != null) {
            loadingView.setReloadListener(new LoadingView.ReloadListener() {
                @Override
                public boolean reLoad(View v) {
                    getData(LoadType.LOAD, null);
                    return true;
                }
            });
        }
        ivInvite.setImageResource(R.mipmap.icon_invite_friend);
        ivInvite.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The adapter is stored in the field inline and must exist before getData, because the
        // result methods pass it on.
        recyclerView.setAdapter(mRecordItemAdapter = new RecordItemAdapter(R.layout.member_item_record));
        // The initial load runs before the listener is registered, so the first request is always
        // of type LOAD.
        getData(LoadType.LOAD, null);
        recyclerView.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                getData(LoadType.FLASH, null);
            }

            @Override
            public void loadMore() {
                // Cursor paging: with 11 items, the item at index 10 supplies the invite_time sent
                // as refrenceTime.
                int itemCount = mRecordItemAdapter.getItemCount();
                // With an empty list there is no cursor, so no load-more request is made.
                if (itemCount > 0) {
                    getData(LoadType.MORE, mRecordItemAdapter.getData().get(itemCount - 1).invite_time);
                }
            }
        });
    }
}
