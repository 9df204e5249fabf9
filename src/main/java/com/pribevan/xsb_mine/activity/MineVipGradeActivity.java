/*
 * Shows a member-grade screen: a horizontal pager of grade cards loaded by getVipGrade, and below
 * it a paged list of items for the card currently shown, loaded by getVipGradeItem. initView sets
 * up the pager, the list's refresh and load-more listeners and its adapter, then calls getGradeVp.
 * The success handler of getGradeVp fills the pager, jumps to the grade whose status is 1, may
 * show an upgrade dialog once per grade name, and loads page 1 of that grade's items. Page
 * changes, refresh, load-more and reload all go through initBottomLayout, and they share
 * currentPage and currentMineVipGradeBean.
 */
package com.pribevan.xsb_mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.BaseVBActivity;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.transformer.ScaleInTransformer;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineVipGradeItemAdapter;
import com.pribevan.xsb_mine.adapter.MineVipGradeViewPagerAdapter;
import com.pribevan.xsb_mine.bean.MineVipGradeBean;
import com.pribevan.xsb_mine.databinding.XsbMineActivityVipGradeBinding;
import com.pribevan.xsb_mine.response.MineVipGradeItemResponse;
import com.pribevan.xsb_mine.response.MineVipGradeResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;

/**
 * @Description: VIP等级
 */
@NBSInstrumented
public class MineVipGradeActivity extends BaseVBActivity<XsbMineActivityVipGradeBinding> implements View.OnClickListener {
    /**
     * Page number of the latest item request: it is reset to 1 for a new grade, a refresh or a
     * reload, raised before a load-more, and lowered again if that load-more fails while it is
     * still the latest request.
     */
    public int currentPage = 1;
    /**
     * Set in initView and attached to the error layout when a first-page item load fails.
     */
    LoadingView.ReloadListener reloadListener;
    /**
     * The grade whose items the list shows; initBottomLayout sets it, and refresh, load-more and
     * reload reuse it.
     */
    MineVipGradeBean currentMineVipGradeBean;
    boolean hasShowDialog;
    /**
     * Null until a grade response with at least one grade arrives; the page callback ignores
     * selections until then.
     */
    MineVipGradeResponse mineVipGradeResponse;
    /**
     * The upgrade dialog; onClick dismisses it when its close or use button is pressed.
     */
    XSBDialog xsbDialog;

    /**
     * The page callback is registered right after the request is sent, so it can fire before any
     * response arrives, which is why it checks for a null response.
     */
    public void getGradeVp() {
        mViewBinding.parentLoadingView.startLoading("正在加载...");
        CreateTaskFactory.createTask(ApiUtil.api().getVipGrade(), new NetCallBack() {
            @MvpNetResult(isSuccess = false)
            public void error(String msg, int code) {
                ToastUtils.showTopText(MineVipGradeActivity.this, msg);
                RecyclerViewUtil.showErrorLayout(mViewBinding.parentLoadingView, code, R.mipmap.defaultpage_load, msg, null, null);
            }

            @MvpNetResult
            @SuppressLint("SetTextI18n")
            public void success(MineVipGradeResponse mineVipGradeResponse) {
                mViewBinding.parentLoadingView.stopLoading();
                // With no grades, a no-data layout is shown and neither the pager nor the stored
                // response is set.
                if (mineVipGradeResponse == null || mineVipGradeResponse.mineVipGradeBeans == null || mineVipGradeResponse.mineVipGradeBeans.size() == 0) {
                    RecyclerViewUtil.showErrorLayout(mViewBinding.parentLoadingView, 0, R.mipmap.defaultpage_load, "暂无数据", null, null);
                    return;
                }
                // The last index whose status is 1 wins, and 0 is used when none has it; for
                // statuses [1, 1, 0] the pager opens at index 1.
                int currentGradeIndex = 0;
                int length = mineVipGradeResponse.mineVipGradeBeans.size();
                for (int i = 0; i < length; i++) {
                    if (mineVipGradeResponse.mineVipGradeBeans.get(i).status == 1) {
                        currentGradeIndex = i;
                    }
                }
                // The shown-flag is stored under the grade name and defaults to false, so the
                // dialog appears the first time each grade name is seen; onClick stores true under
                // that name.
                hasShowDialog = SPUtil.get().getBoolean(mineVipGradeResponse.currentGradeName, false);
                if (!hasShowDialog) {
                    xsbDialog = XSBDialog.create(MineVipGradeActivity.this);
                    xsbDialog.setContentLayoutId(R.layout.xsb_mine_dialog_vip_grade);
                    xsbDialog.show();
                    View viewById = xsbDialog.findViewById(R.id.fl_popupLayout);
                    // A 51dp padding is the fallback if the popup layout is not found.
                    int padding = DensityUtil.dip2px(MineVipGradeActivity.this, 51.0F);
                    if (viewById != null) {
                        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                        int screenWidth = DensityUtil.getScreenWidth(MineVipGradeActivity.this);
                        // Scales the popup from a 375-wide design with integer division: a 1080 px
                        // screen gives width 1080*306/375 = 881, height 881*359/306 = 1033, and
                        // padding 881*51/306 = 146.
                        layoutParams.width = screenWidth * 306 / 375;
                        layoutParams.height = layoutParams.width * 359 / 306;
                        viewById.setLayoutParams(layoutParams);
                        padding = layoutParams.width * 51 / 306;
                    }
                    View close = xsbDialog.findViewById(R.id.close);
                    if (close != null) {
                        // Both buttons carry the grade name as their tag, so onClick knows which
                        // flag to store.
                        close.setTag(mineVipGradeResponse.currentGradeName);
                        close.setOnClickListener(MineVipGradeActivity.this);
                    }
                    View imgUse = xsbDialog.findViewById(R.id.imgUse);
                    if (imgUse != null) {
                        imgUse.setTag(mineVipGradeResponse.currentGradeName);
                        imgUse.setOnClickListener(MineVipGradeActivity.this);
                    }
                    RoundTextView textView = (RoundTextView) xsbDialog.findViewById(R.id.rtvMessage);
                    if (textView != null) {
                        // The message is built from growing prefixes so that each span's bounds
                        // are prefix lengths; the value span starts after the six-character fixed
                        // opening, so a value of "120" covers characters 6 to 9.
                        String textToValueEnd = "您当前已获取" + mineVipGradeResponse.currentGradeValue;
                        String textToNameStart = textToValueEnd + "经验值，正式升级成为";
                        String textToNameEnd = textToNameStart + mineVipGradeResponse.currentGradeName;
                        SpannableString spannableString = new SpannableString(textToNameEnd + "，拥有更多会员权益，赶紧去使用吧！");
                        // The true flag makes 20 a dip size; the value and the grade name each get
                        // the same size and color spans.
                        AbsoluteSizeSpan valueSizeSpan = new AbsoluteSizeSpan(20, true);
                        spannableString.setSpan(valueSizeSpan, 6, textToValueEnd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan valueColorSpan = new ForegroundColorSpan(0xFFF69115);
                        spannableString.setSpan(valueColorSpan, 6, textToValueEnd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan nameSizeSpan = new AbsoluteSizeSpan(20, true);
                        // This span covers only the grade name, between the end of textToNameStart
                        // and the end of textToNameEnd.
                        spannableString.setSpan(nameSizeSpan, textToNameStart.length(), textToNameEnd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(0xFFF69115);
                        spannableString.setSpan(nameColorSpan, textToNameStart.length(), textToNameEnd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spannableString);
                        textView.setPadding(padding, 0, padding, 0);
                    }
                }
                // The response is stored only after the empty check, and that is what lets the
                // page callback start acting.
                MineVipGradeActivity.this.mineVipGradeResponse = mineVipGradeResponse;
                mViewBinding.vpGrade.setAdapter(new MineVipGradeViewPagerAdapter(mineVipGradeResponse.mineVipGradeBeans));
                //滚动到指定位置
                mViewBinding.vpGrade.setCurrentItem(currentGradeIndex, false);
                currentPage = 1;
                MineVipGradeBean itemBean = mineVipGradeResponse.mineVipGradeBeans == null ? null : mineVipGradeResponse.mineVipGradeBeans.get(currentGradeIndex);
                initBottomLayout(itemBean, LoadType.LOAD, String.valueOf(currentPage));
            }
        });

        mViewBinding.vpGrade.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (MineVipGradeActivity.this.mineVipGradeResponse == null) {
                    return;
                }
                if (MineVipGradeActivity.this.mineVipGradeResponse.mineVipGradeBeans == null) {
                    return;
                }
                currentPage = 1;
                // Scrolls the list back to the top before replacing it with the new grade's first
                // page.
                mViewBinding.rlContent.scrollToPosition(0);
                initBottomLayout(MineVipGradeActivity.this.mineVipGradeResponse.mineVipGradeBeans.get(position), LoadType.LOAD, String.valueOf(currentPage));
            }
        });
    }

    /**
     * With a null grade it only hides the loading view and sends nothing, as happens when refresh
     * or load-more runs before any grade has loaded. Only LOAD shows the full-screen loading view,
     * while FLASH and MORE rely on the list's own indicators.
     */
    public void initBottomLayout(MineVipGradeBean mineVipGradeBean, LoadType loadType, String page) {
        if (mineVipGradeBean == null) {
            mViewBinding.loadingView.stopLoading();
            return;
        }
        if (loadType == LoadType.LOAD) {
            mViewBinding.loadingView.startLoading("正在加载...");
        }
        currentMineVipGradeBean = mineVipGradeBean;
        CreateTaskFactory.createTask(ApiUtil.api().getVipGradeItem(mineVipGradeBean.id, page), new NetCallBack() {
            @MvpNetResult(isSuccess = false)
            public void fail(String message, int error) {
                if (loadType == LoadType.LOAD) {
                    RecyclerViewUtil.showErrorLayout(mViewBinding.loadingView, 0, R.mipmap.defaultpage_load, message, "重新加载", reloadListener);
                }
                // Rolls back only if currentPage still equals the page this request asked for: if
                // load-more sets 3 and the request for "3" fails, currentPage returns to 2, but if
                // the user switched grade meanwhile (currentPage is 1), nothing changes.
                if (loadType == LoadType.MORE && String.valueOf(currentPage).equals(page)) {
                    currentPage--;
                }
                // Ends the list's refresh or load-more indicator with the error text.
                mViewBinding.rlContent.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
            }

            @MvpNetResult
            public void success(MineVipGradeItemResponse mineVipGradeItemResponse) {
                // Hands the list the load type, this page's items and the has_more flag, then
                // hides the loading view.
                mViewBinding.rlContent.notifyComplete(loadType, mineVipGradeItemResponse.mineVipGradeItemBeans, mineVipGradeItemResponse.has_more);
                mViewBinding.loadingView.stopLoading();
            }
        });
    }

    @Override
    public void initView(XsbMineActivityVipGradeBinding binding) {
        int margin = DensityUtil.dip2px(this, 8.0F);
        int padding = DensityUtil.dip2px(this, 7.0F);
        // Sizes the pager to 150/375 of the screen width, for example 432 px on a 1080 px screen.
        binding.vpGrade.getLayoutParams().height = DensityUtil.getScreenWidth(this) * 150 / 375;
        ScaleInTransformer.attach(binding.vpGrade, margin, margin, padding, 0.85f);
        reloadListener = new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View v) {
                MineVipGradeActivity.this.currentPage = 1;
                if (MineVipGradeActivity.this.currentMineVipGradeBean != null) {
                    MineVipGradeActivity.this.initBottomLayout(MineVipGradeActivity.this.currentMineVipGradeBean, LoadType.LOAD, String.valueOf(1));
                }
                return false;
            }
        };
        binding.rlContent.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                // A refresh resets to page 1 and reloads the current grade.
                MineVipGradeActivity.this.currentPage = 1;
                MineVipGradeActivity.this.initBottomLayout(MineVipGradeActivity.this.currentMineVipGradeBean, LoadType.FLASH, String.valueOf(1));
            }

            @Override
            public void loadMore() {
                // The page number moves forward before the request and is moved back if the
                // request fails.
                MineVipGradeActivity.this.currentPage++;
                MineVipGradeActivity.this.initBottomLayout(MineVipGradeActivity.this.currentMineVipGradeBean, LoadType.MORE, String.valueOf(MineVipGradeActivity.this.currentPage));
            }
        });
        // The adapter is set before getGradeVp so that item results always have somewhere to go.
        binding.rlContent.setAdapter(new MineVipGradeItemAdapter(R.layout.xsb_mine_item_vip_grade_item_layout));
        getGradeVp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.close || id == R.id.imgUse) {
            if (xsbDialog != null) {
                xsbDialog.dismiss();
            }
            String grade = (String) view.getTag();
            SPUtil.get().put(grade, Boolean.TRUE);
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
}
