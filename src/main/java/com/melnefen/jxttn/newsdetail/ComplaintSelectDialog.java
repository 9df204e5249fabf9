/*
 * Dialog that lists complaint options and hands the one picked back to the caller. The caller
 * registers a DialogClickConfirm and then calls show with the option list and a type, and show
 * stores both. onActivityCreated then finds the list, sizes it, attaches the adapter and fills it
 * with the stored options. Tapping a row passes its position, its bean and the stored type to the
 * callback, then dismisses the dialog.
 */
package com.melnefen.jxttn.newsdetail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.adapter.base.adapter.SuperBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import me.jingbin.library.ByRecyclerView;

import java.util.List;

@NBSInstrumented
public class ComplaintSelectDialog extends DialogBaseFragment {
    View mView;
    private List<ComplaintParameterBean> mData;
    /**
     * Stays -1 until show(manager, tag, entity, type) sets it. The plain two-argument show leaves
     * it at -1.
     */
    private int mTypeSelect = -1;
    private ComplaintSelectDialogAdapter mSearchHotAdapter;
    private ByRecyclerView mListView;
    private DialogClickConfirm mDialogClickConfirm;

    public interface DialogClickConfirm {
        public void click(int pisition, ComplaintParameterBean parameterBean, int Type);
    }


    public ComplaintSelectDialog() {

    }

    private void initData() {
        mSearchHotAdapter = new ComplaintSelectDialogAdapter(getActivity());
        mListView.setAdapter(mSearchHotAdapter);
        mSearchHotAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<ComplaintParameterBean>() {
            @Override
            public void onItemClick(View view, ComplaintParameterBean complaintParameterBean, int position) {
                if (mDialogClickConfirm != null) {
                    mDialogClickConfirm.click(position, complaintParameterBean, mTypeSelect);
                }
                // The dialog dismisses even when no callback is set.
                dismiss();
            }
        });
    }

    private void initViewHegiht() {
        mListView = (ByRecyclerView) mView.findViewById(R.id.complaint_select_recycler_id);//加载View
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));//设置布局管理器
        mListView.setRefreshEnabled(false);//设置是否可以下拉刷新
        mListView.setLoadMoreEnabled(false);
        // The cast assumes the list's parent is a FrameLayout. Integer division runs before the
        // multiply: a 1000 by 1920 screen gives 1000/3*2 = 666 wide and 1920/3 = 640 high.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
        layoutParams.width = AppConfig.getScreenWidth() / 3 * 2;
        layoutParams.height = AppConfig.getScreenHeight() / 3;
        // initData attaches the adapter to mListView, so it has to run after mListView is found
        // above.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs before super and uses mView from onCreateView. It also creates the adapter
        // that addData needs on the next line.
        initViewHegiht();
        mSearchHotAdapter.addData(mData);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // The super result is discarded; the dialog's view is the layout inflated below.
        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.complaint_select_dialog_layout, container, false);
        // With no title, a transparent background and a full-window layout, only the inflated
        // layout's own shape is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = mView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    public void setDialogClickConfirm(DialogClickConfirm pDialogClickConfirm) {
        mDialogClickConfirm = pDialogClickConfirm;
    }

    public void show(FragmentManager manager, String tag, List<ComplaintParameterBean> entity, int type) {
        mTypeSelect = type;
        super.show(manager, tag);
        // mData is read only in onActivityCreated, which runs later, after the show transaction
        // executes. Storing it after super.show therefore still reaches the adapter.
        mData = entity;
    }
}
