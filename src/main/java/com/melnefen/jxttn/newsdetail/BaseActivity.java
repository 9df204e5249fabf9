/*
 * Base for the module's activities. It wraps the subclass layout in a swipe-back sliding pane,
 * finds the error and content views after the parent onCreate, and then hands control to
 * onActivityCreate. It switches between those two views by error type and fills the title bar
 * after a short delay. It also shows a reused progress dialog and a comment dialog that requires
 * login, and it keeps favourites in a local table keyed by item id and type. Many network, share
 * and comment hooks are empty here, so subclasses supply that behaviour by overriding them.
 */
package com.melnefen.jxttn.newsdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.DjhApplication;
import com.melnefen.jxttn.attendance.bean.share.SharedBean;
import com.melnefen.jxttn.attendance.utils.AppConstant;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.video.CommentRequestBean;
import com.melnefen.jxttn.djh.collection.LocationCollection;
import com.melnefen.jxttn.djh.utils.RequestMethod;
import com.melnefen.jxttn.view.comment.CommentDialog;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public abstract class BaseActivity<T>  extends AppBaseActivity<T> {
    protected abstract String getTitleText();

    protected boolean isNavigationClick = true;

    protected abstract int getActivitylayout();

    /**
     * Read before super.onCreate, so a subclass must set it in a field initializer or constructor
     * for it to take effect.
     */
    protected boolean isWelCome;

    protected abstract void onActivityCreate(Bundle savedInstanceState);

    protected EmptyLayout mEmptyLayout;

    protected View mSuccesslayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!isWelCome) {
            initStatuBar();
        }
        // The error_layout and view_holder lookups below run after this call, so those views must
        // be in the content by the time the parent onCreate returns.
        super.onCreate(savedInstanceState);
        listenNews();
        mEmptyLayout = findView(com.melnefen.jxttn.djh.R.id.error_layout);
        mSuccesslayout = findView(com.melnefen.jxttn.djh.R.id.view_holder);
        initEmptyLayout();
        setTitle();
        // Runs after mEmptyLayout, mSuccesslayout and the empty-layout click listener are in
        // place. The title is not yet filled, because setTitle only posts a delayed task.
        onActivityCreate(savedInstanceState);
        KtUtilsKt.changeToolbarColor(this);
    }
    /**
     * Default of null when a page supplies no information.
     */
    protected HashMap<String, String> getPageInfo() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onSucceed(int what, Response<T> response) {
        error(response);
    }

    public void onFailed(int what, Response<T> response) {
        // Closes the loading dialog opened by requestData before passing the response on to error.
        dissmisCustomProgressDialog();
        error(response);
    }

    @Override
    public void error(Response<?> response) {

    }

    public void errorV3(Response<?> response) {

    }

    protected void requestData() {
        // Only shows the loading dialog; onFailed is the method here that closes it.
        shouCustomProgressDialog();
    }

    @Override
    protected void callCommentRequest(String content) {

    }

    protected void emptyLayoutClick() {

    }

    protected void callAddHeadLineSuccess(RequestMethod method) {

    }

    private void initEmptyLayout() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Forwards a tap on the error view to emptyLayoutClick, which does nothing
                    // here unless overridden.
                    emptyLayoutClick();
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 虚拟评论框
     */
    protected void showCommentDialog() {
        // Returns without showing a dialog when isLogin(true) reports no logged-in user.
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            return;
        }
        // The dialog is built once and reused, and its confirm callback passes the typed text to
        // callCommentRequest.
        if (mCommentDialog == null) {
            mCommentDialog = CommentDialog
                    .newInstance(getSupportFragmentManager())
                    .setLayoutRes(com.melnefen.jxttn.djh.R.layout.melnefen_comment_dialog_layout)
                    .setConfirmListener(new CommentDialog.DialogClickConfirm() {

                        @Override
                        public void click(String content) {
                            callCommentRequest(content);
                        }
                    }).setDimAmount(0.1f).setCancelOutside(false)
                    .setDialogTag("comment");
        }
        mCommentDialog.showWithCountDown();
    }

    protected void sendComment(final CommentRequestBean commentRequestBean,
                               String txtcomment) {
    }

    private void showBindAuth() {
        // Skips showing a dialog on an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("该操作需要实名认证，请前往认证！");

        builder.setPositiveButton("取消", (dialog, which) -> ClickTracker.trackDialog(dialog, which));
        builder.create().show();
    }

    protected void sendCommentWz(final CommentRequestBean commentRequestBean,
                                 String txtcomment) {

    }

    protected void likeAndDeleteCall(int position, boolean like) {
        //取消收藏时发送事件
        if (!like) {
            EventBus.getDefault().post(new AppConstant());
        }
    }

    private void uploadEguanInfo() {
    }

    @Override
    public void isVisableView(int error_type) {
        // When the page has no error_layout, the call is ignored.
        if (mEmptyLayout == null)
            return;
        // error_type 0 keeps the content visible with empty-layout type 4. Values 1 to 5 hide the
        // content and set types 5, 1, 2, 4 and 6 in turn, so 3 gives type 2 with the content gone.
        // Any other value changes nothing.
        if (error_type == 0) {
            mEmptyLayout.setErrorType(4);
            mSuccesslayout.setVisibility(View.VISIBLE);
        } else if (error_type == 1) {
            mEmptyLayout.setErrorType(5);
            mSuccesslayout.setVisibility(View.GONE);
        } else if (error_type == 2) {
            mEmptyLayout.setErrorType(1);
            mSuccesslayout.setVisibility(View.GONE);
        } else if (error_type == 3) {
            mEmptyLayout.setErrorType(2);
            mSuccesslayout.setVisibility(View.GONE);
        } else if (error_type == 4) {
            mEmptyLayout.setErrorType(4);
            mSuccesslayout.setVisibility(View.GONE);
        } else if (error_type == 5) {
            mEmptyLayout.setErrorType(6);
            mSuccesslayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecked cast to whatever type the caller assigns. A wrong type fails with a
     * ClassCastException at the call site, and a missing id gives null.
     */
    protected <V> V findView(int id) {
        return (V) findViewById(id);
    }

    /**
     * http error code
     */
    public int httpCode(Throwable e) {
        return -1;
    }

    @Override
    public void startMyActivity(Intent intent, Class<?> cls) {
        // Sets the target class on the caller's own intent, so its extras are kept.
        intent.setClass(this, cls);
        startActivity(intent);
    }

    @Override
    public void startMyActivity(Intent intent) {
        startActivity(intent);
    }

    public void startMyActivityDownUp(Intent intent, Class<?> cls) {
        intent.setClass(this, cls);
        startActivity(intent);
        // The alpha transition is applied right after startActivity.
        ActivityStartAndFinshAnimation.ActivityStartAlphaViable(this);
    }

    public void startMyActivityResult(Intent intent, Class<?> cls) {
        intent.setClass(this, cls);
        // Uses request code 101, while startMyResuletActivity uses 0, so result handlers must tell
        // the two apart by code.
        startActivityForResult(intent, 101);
    }

    public void startMyResuletActivity(Intent intent) {
        startActivityForResult(intent, 0);
    }

    @Override
    public void startMyActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 分享接口
     */
    public void sharedWeiXin(SharedBean sharedBean, int SHARE_MEDIA) {
    }

    /**
     * 分享dialog
     */
    public void sharedShowDialog(String content, String title, final String url, final String imageurl) {
    }


    protected void setMyTitle(String title) {
        ((TextView) findViewById(com.melnefen.jxttn.djh.R.id.app_title_txt_id)).setText(title);
    }

    public void updateVersion(boolean ishow) {
    }

    /**
     * 初始化navigation
     */
    protected void setTitle() {
        // Posted 350 ms later on a Handler for the current thread's looper. Each title view is
        // checked for null because a layout may lack the title bar.
        new Handler().postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (findViewById(R.id.app_title_back_root) != null) {
                    findViewById(R.id.app_title_back_root).setVisibility(View.VISIBLE);
                    final TextView title = (TextView) findViewById(R.id.app_title_txt_id);
                    if (title != null) {
                        getTitleText();
                        title.setText(getTitleText());
                    }
                    if (findViewById(R.id.app_title_right_root) != null) {
                        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);

                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 350);

    }

    public void click(View view) {
        switch (view.getId()) {
            // Only the back area finishes the activity; any other id does nothing.
            case R.id.app_title_back_root:
                finish();
                break;
            default:
                break;
        }
    }

    private void initStatuBar() {

    }

    public void setRightIcon(int id, String icons, View view) {
        view.setBackgroundResource(id);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void shouCustomProgressDialog() {
        // The dialog is created once, cancelable and with a transparent window background, and
        // then reused; a call while it is showing does nothing.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    /**
     * 查询本地收藏数据库中是否已存在该条目
     */
    protected boolean isCollection(int type, int newsInfo) {
        // Matches rows on Id and Type together, so the same id stored under another type counts as
        // not collected.
        List<LocationCollection> result = DjhApplication.openLiteOrm().query(new QueryBuilder(LocationCollection.class).where("Id = " + newsInfo).whereAnd("Type = " + type));
        if (result != null && result.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 添加或者删除收藏
     */
    protected void addOrDeleteCollection(int id, String title, int type, String releaseTime, boolean isCollection, int position, String... imgPath) {
        // Ids of zero or below are ignored: nothing changes in the database and no callback runs.
        if (id <= 0) {
            return;
        }
        LocationCollection locationCollection = new LocationCollection();
        locationCollection.setId(id);
        locationCollection.setReleaseTime(releaseTime);
        locationCollection.setTitle(title);
        locationCollection.setType(type);
        // Only the first path of the varargs is stored, in the video field.
        if (imgPath != null && imgPath.length > 0) {
            locationCollection.setVideo(imgPath[0]);
        }
        if (isCollection) {
            // Saving adds the row; removal deletes every row with the same Id and Type.
            DjhApplication.openLiteOrm().save(locationCollection);
        } else {
            DjhApplication.openLiteOrm().delete(WhereBuilder.create(LocationCollection.class).where
                    ("Id=? AND Type=?", id, type));
        }
        // Reports the new state to likeAndDeleteCall, so a removal also posts the event there.
        if (isCollection) {
            likeAndDeleteCall(position, true);
        } else {
            likeAndDeleteCall(position, false);
        }
    }

    public void addVolunteerActivity(int id) {
    }

    protected void hideSwoft(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the given view, so that view should be attached for the
        // keyboard to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

    protected void setToolBarRightText(String rightText) {
        TextView myRightText = findView(R.id.app_title_right_id);
        if (myRightText != null) {
            // The width is switched to wrap content before the text is set, and the right area is
            // made visible only when the text view exists.
            myRightText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            myRightText.setText(rightText);
            findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        }
    }
    public MySlidingPaneLayout slidingPaneLayout;
    /**
     * @param layout_id 页面布局的资源ID
     */
    public View createSwipeBackView(int layout_id) {
        // The pane holds the given layout. Opening the panel with a swipe finishes this activity,
        // and starting a drag makes the window translucent only while the pane is set and the
        // activity is neither finishing nor destroyed.
        slidingPaneLayout=MySlidingPaneLayout.getMySlidingPaneLayout(this)
                .setListener(new MySlidingPaneLayout.OnSwipeBackListener() {
                    @Override
                    public void onPanelOpened(View panel) {
                        //结束该Activity
                        finish();
                    }

                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {

                    }

                    @Override
                    public void tryCaptureViewListener(View view){
                        if(slidingPaneLayout!=null&&!isFinishing()&&!isDestroyed()) {
                            StatusBarUtils.convertActivityToTranslucent(BaseActivity.this);
                        }
                    }
                })
                .addView(layout_id, false);
        // The returned pane is what initView sets as the content view.
        return slidingPaneLayout;
    }
    protected boolean isCustomAcitivyAnimaiton;
    @Override
    protected void initView() {
        // A layout id of 0 sets no content view here before the parent initView runs.
        if (getActivitylayout() != 0) {
            setContentView(createSwipeBackView(getActivitylayout()));
        }
        super.initView();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener and the reference after destroy, so a late swipe callback cannot
        // finish the destroyed activity; tryCaptureViewListener also checks for the null pane.
        if(slidingPaneLayout!=null) {
            slidingPaneLayout.setListener(null);
            slidingPaneLayout = null;
        }
    }

}
