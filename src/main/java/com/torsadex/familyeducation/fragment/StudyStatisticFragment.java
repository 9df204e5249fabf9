/*
 * Shows one row per credit year passed in the arguments. At first each row shows "-", and it fills
 * in as that year's credit reply arrives. When the view is created it builds the list, then asks
 * for every year's credit at once with request code 0. Each reply is stored by account id and the
 * list is redrawn. A failed request leaves its row at "-".
 */
package com.torsadex.familyeducation.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.api.ApiUtils;
import com.torsadex.familyeducation.bean.CreditBean;
import com.torsadex.familyeducation.bean.CreditListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习统计: the user's credit in each year of the credit list (arguments "creditList"), each read
 * from the study platform; "whiteList" shows the white-list note.
 */
public class StudyStatisticFragment extends BaseFragment<IBasePresenter> {
    /**
     * Credit text by account id, filled as replies arrive in any order; a missing key means no
     * reply yet or a failed request.
     */
    private final Map<String, String> credits = new HashMap<>();
    private BaseRecyclerAdapter<CreditListBean, BaseRecycleViewHolder> adapter;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        Bundle args = getArguments();
        // Null when there are no arguments or no list; the empty note is then shown.
        List<CreditListBean> years = args == null ? null : args.getParcelableArrayList("creditList");
        boolean whiteList = args != null && args.getBoolean("whiteList");
        view.findViewById(R.id.tv_whiteList).setVisibility(whiteList ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_empty).setVisibility(years == null || years.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter gets its own copy of the years.
        adapter = new BaseRecyclerAdapter<CreditListBean, BaseRecycleViewHolder>(new ArrayList<>(years == null ? new ArrayList<>() : years),
                R.layout.familyeducation_item_study_statistic) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, CreditListBean data, int position) {
                holder.setText(R.id.tv_year, data.year + "年");
                String credit = credits.get(data.id);
                // Shows "-" until the year's reply arrives; after that, the credit followed by
                // "学分".
                holder.setText(R.id.tv_credit, credit == null ? "-" : credit + "学分");
            }
        };
        RecyclerView list = view.findViewById(R.id.rv_credit);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        if (years != null) {
            for (CreditListBean year : years) {
                // The year goes along with each request, so onCredit knows which row the reply
                // belongs to.
                getHttpData(ApiUtils.instance.getApi().getCredit(year.id), year, 0);
            }
        }
    }

    @MvpNetResult(netRequestCode = 0)
    public void onCredit(CreditBean credit, CreditListBean year) {
        // A reply without credit counts as "0".
        credits.put(year.id, credit == null || credit.credit == null ? "0" : credit.credit);
        // Every reply redraws all rows.
        adapter.notifyDataSetChanged();
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onCreditFail(String msg, int code, CreditListBean year) {
    }
}
