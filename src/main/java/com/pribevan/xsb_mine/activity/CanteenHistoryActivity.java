/*
 * Shows a list of card records fetched by one network call made in initView. The account number
 * and token arrive as Intent extras and are packed into a RecordsRequest. The answer, under
 * request code 0, goes to the success or failure method annotated with that code. Success fills
 * the adapter and toggles an empty-state text, while failure shows a toast and leaves the list as
 * it was.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.CanteenBeans;
import com.pribevan.xsb_mine.utils.ApiUtil;

/** The canteen card's records (accNum, read with the access token the canteen page got): when, where, how much. */
public class CanteenHistoryActivity extends BaseActivity<IBasePresenter> {
    /**
     * Binds each record's place, time and amount as the server gives them, without any formatting.
     */
    final BaseRecyclerAdapter<CanteenBeans.Record, BaseRecycleViewHolder> adapter =
            new BaseRecyclerAdapter<CanteenBeans.Record, BaseRecycleViewHolder>(R.layout.xsb_mine_item_canteen_record) {
                @Override
                protected void setViewData(BaseRecycleViewHolder holder, CanteenBeans.Record record, int position) {
                    holder.setText(R.id.tv_place, record.getPlace());
                    holder.setText(R.id.tv_time, record.getTime());
                    holder.setText(R.id.tv_amount, record.getAmount());
                }
            };

    @Override
    public void initView(IBasePresenter presenter) {
        RecyclerView records = findViewById(R.id.rv_records);
        records.setLayoutManager(new LinearLayoutManager(this));
        records.setAdapter(adapter);
        // A missing extra gives null, which goes into the request as it is.
        getHttpData(ApiUtil.api().getCanteenRecords(new CanteenBeans.RecordsRequest(
                getIntent().getStringExtra("accNum"), getIntent().getStringExtra("accessToken"))), 0);
    }

    /**
     * Dispatch is by request code: the 0 here must match the code passed to getHttpData.
     */
    @MvpNetResult(netRequestCode = 0)
    public void onRecords(CanteenBeans.Records response) {
        adapter.setData(response.getRecords());
        // The count is read after setData, so an answer with no records shows tv_empty and any
        // records hide it.
        findViewById(R.id.tv_empty).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onRecordsFailed(String errorMsg, int errorCode) {
        ToastUtils.showTopText(this, errorMsg);
    }
}
