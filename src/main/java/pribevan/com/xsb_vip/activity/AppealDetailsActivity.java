/*
 * Shows the details of one point appeal. initView reads the request id, the title and the score
 * from the launch bundle and asks FriendPresenter for the record. The request-code-3 handler then
 * passes the record to setStatus. setStatus fills the text views, builds the photo grid through
 * setAdapter, wires the withdraw and edit buttons to that record, and switches the status badges.
 * Withdrawing goes through a confirmation dialog to revokeAppeal. The request-code-4 handler shows
 * a toast, posts on the "MYAPPEALLIST" event channel and closes the screen. The remaining
 * overrides only wrap lifecycle and input calls with instrumentation hooks.
 */
package pribevan.com.xsb_vip.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.base.utils.EventBusUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.bean.AppealHistoryBean;
import com.tormenix.presenter.FriendPresenter;
import com.tormenix.presenter.PointDetailPresenter;
import com.tormenix.reqeustparams.AppealListParams;
import com.tormenix.utils.ImageUtil;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseVBPActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import java.util.ArrayList;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.databinding.MemberActivityDetailsAppealBinding;

@NBSInstrumented
public class AppealDetailsActivity extends BaseVBPActivity<MemberActivityDetailsAppealBinding, FriendPresenter> {

    /**
     * Score text taken from the bundle key "appeal_int" in initView and shown by setStatus; it is
     * not the id used for the request.
     */
    String appeal_int;
    /**
     * Heading taken from the bundle key "title"; initView sets it before sending the request, so
     * it is ready when setStatus writes it into the title view.
     */
    String title;
    /**
     * Photo adapter; setAdapter replaces it with a new instance each time it runs.
     */
    BaseRecyclerAdapter adapter;

    @MvpNetResult(netRequestCode = 3)
    public void queryPointAppealLogById(AppealHistoryBean.AppealBean bean) {
        // status arrives as a string; a null or non-numeric value makes Integer.parseInt throw
        // before any view is filled.
        setStatus(bean, Integer.parseInt(bean.status));
    }


    /**
     * 设置相关状态
     * status 状态  0：待审批、1：同意、2:拒绝
     */

    private void setStatus(AppealHistoryBean.AppealBean appeal, int status) {
        mViewBinding.title.setText(title);
        mViewBinding.score.setText(appeal_int);
        mViewBinding.reason.setText(appeal.reason);
        mViewBinding.approveReason.setText(appeal.approve_reason);
        mViewBinding.contactInformation.setText(appeal.contact_information);
        // created_at is turned into display text by PointDetailPresenter.displayTimeByMS.
        mViewBinding.appealDate.setText(PointDetailPresenter.displayTimeByMS(appeal.created_at));
        // The grid is built before the status switch; the switch only changes badge visibility,
        // and the photo section is shown or hidden at the end from pic_list.
        setAdapter(appeal);
        // The listener closes over the received appeal, so revoking uses the id of that record
        // rather than the bundle value.
        mViewBinding.withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                XSBDialog confirm = XSBDialog.createAndShow(getMyContext(), "确定要撤回申请吗？",null, "取消", "确定");
                confirm.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(XSBDialog dialog, boolean yes) {
                        dialog.dismiss();
                        // The dialog is dismissed on either button, and only the confirm button
                        // (yes true) sends the revoke request.
                        if (yes) {
                            // The presenter is read from the activity field rather than from
                            // initView's parameter, and cast to reach revokeAppeal.
                            FriendPresenter presenter = (FriendPresenter) AppealDetailsActivity.this.presenter;
                            AppealListParams params = new AppealListParams();
                            params.id = appeal.id;
                            presenter.revokeAppeal(params);

                        }
                    }
                });
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mViewBinding.editAppeal.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Bundle bundle = new Bundle();
                // The whole appeal bean goes along serialized under "EditBean", and the
                // destination is looked up through the string resource R.string.testCodeScan.
                bundle.putSerializable("EditBean", appeal);
                JumpUtils.activityJump(AppealDetailsActivity.this, R.string.testCodeScan, bundle);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Status values other than 0, 1 and 2 match no case and leave the badge views as the
        // layout set them.
        switch (status) {
            case 0:
                // Pending hides the status image, the status text and the approval reason, and
                // shows the pending view instead.
                mViewBinding.llAppealCenter.setBackgroundColor(getResources().getColor(R.color.white));
                mViewBinding.statusAppeal.setVisibility(View.GONE);
                mViewBinding.statusTv.setVisibility(View.GONE);
                mViewBinding.approveReason.setVisibility(View.GONE);
                mViewBinding.Pendingapproval.setVisibility(View.VISIBLE);
                mViewBinding.llAppealCenter.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                mViewBinding.Pendingapproval.setVisibility(View.GONE);
                // Approved and rejected differ only in the badge image; neither branch changes the
                // approval reason's visibility.
                mViewBinding.statusAppeal.setImageResource(R.mipmap.appeal_success);
                mViewBinding.statusAppeal.setVisibility(View.VISIBLE);
                break;
            case 2:
                mViewBinding.Pendingapproval.setVisibility(View.GONE);
                mViewBinding.statusAppeal.setImageResource(R.mipmap.appeal_fail);
                mViewBinding.statusAppeal.setVisibility(View.VISIBLE);
                break;
        }
        // A null or empty pic_list hides the photo section, although setAdapter has already handed
        // that list to the adapter.
        mViewBinding.photoLayout.setVisibility(appeal.pic_list != null && appeal.pic_list.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setAdapter(AppealHistoryBean.AppealBean appealBean) {
        // Four columns, matching spanCount below.
        GridLayoutManager layoutManager = new GridLayoutManager(getMyContext(), 4);
        mViewBinding.rvPhotos.setLayoutManager(layoutManager);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        int totalMarginWidth = DensityUtil.dip2px(this, 30);
        int marginWidth = DensityUtil.dip2px(getMyContext(), 5);
        int spanCount = 4;
        int spaceDp = getResources().getDimensionPixelSize(R.dimen.member_10_DP);
        // Side length of each square photo: the screen width minus the outer margin, two side
        // margins and spanCount + 1 gaps, split over four columns. For example, widthPixels 1080
        // with 30 dp as 90 px, 5 dp as 15 px and the spacing dimen as 30 px gives (1080 − 90 − 30
        // − 150) / 4 = 810 / 4 = 202 px, since integer division drops the remainder.
        int itemWidth = (screenWidth - totalMarginWidth - marginWidth * 2 - spaceDp * (spanCount + 1)) / spanCount;


        // Top and bottom padding equal one gap, and with clipping off, items can draw into that
        // padding.
        mViewBinding.rvPhotos.setPadding(0, spaceDp, 0, spaceDp);
        mViewBinding.rvPhotos.setClipToPadding(false);

        // Keeps the decoration's vertical offsets but zeroes left and right, so it adds no
        // horizontal spacing between columns.
        mViewBinding.rvPhotos.addItemDecoration(new GridSpacingItemDecoration(spanCount, spaceDp, false) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 0;
                outRect.right = 0;
            }
        });

        adapter = new BaseRecyclerAdapter<String, BaseRecycleViewHolder>(R.layout.member_item_img_detail) {


            @Override
            protected void setViewData(BaseRecycleViewHolder holder, String s, int position) {
                ImageView ivImg = holder.getView(R.id.iv_image);
                ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
                // Forces each image into an itemWidth square, whatever size the item layout
                // declares.
                layoutParams.height = layoutParams.width = itemWidth;
                ivImg.setLayoutParams(layoutParams);
                ImageUtil.load(AppealDetailsActivity.this.getMyContext(), s, ivImg);

                // Each bind replaces the listener. Tapping any tile opens the browser with the
                // full pic_list, not with the tapped position.
                holder.itemView.setOnClickListener(this::openPhotoBrowser);
            }

            @QtDataInstrumented
            private void openPhotoBrowser(View viewTrack) {
                NBSActionInstrumentation.onClickEventEnter(viewTrack);
                Bundle bundle = new Bundle();
                // putStringArrayList takes an ArrayList, so pic_list is cast to one here.
                bundle.putStringArrayList("STRING_ARRAY_LIST_KEY", (ArrayList<String>) appealBean.pic_list);
                bundle.putInt("STRING_SAVE_IMG_KEY", 1);
                JumpUtils.activityJump(AppealDetailsActivity.this.getMyContext(), "/NewsPicBrowseActivity", bundle);
                ClickTracker.trackViewOnClick(viewTrack);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        mViewBinding.rvPhotos.setAdapter(adapter);
        // The list is set first and the grid is then told to redraw all items.
        adapter.setData(appealBean.pic_list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override calls the instrumentation begin hook, then super, then the end
        // hook; onStop has a single hook before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @MvpNetResult(netRequestCode = 4)
    public void savePointAppealLogSuccess(Boolean bean) {
        ToastUtils.showBottomText(getMyContext(),"提交成功");
        // The posted AppealHistoryBean is newly constructed and carries no appeal data, only the
        // event itself.
        EventBusUtils.INSTANCE.get("MYAPPEALLIST").post(new AppealHistoryBean());
        finish();
    }

    @Override
    public void initView(MemberActivityDetailsAppealBinding binding, FriendPresenter presenter) {
        // The back arrow simply closes the screen.
        binding.titleView.xsbViewTitle.setTitle("申诉详情");
        binding.titleView.xsbViewTitle.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, int position) {
                finish();
            }
        });
        AppealListParams params = new AppealListParams();
        // The request id comes from the "id" key into a local that shadows the appeal_int field;
        // the field itself is filled from "appeal_int" two lines below.
        String appeal_int = getBundle().getString("id");
        this.title = getBundle().getString("title");
        this.appeal_int = getBundle().getString("appeal_int");
        params.id = appeal_int;
        // The details arrive later in queryPointAppealLogById; until then no appeal data is shown.
        presenter.queryPointAppealLogById(params);
    }

}
