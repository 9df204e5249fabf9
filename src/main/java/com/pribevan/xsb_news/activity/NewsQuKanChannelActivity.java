/*
 * Shows one channel's content by adding a NewsQuKanTabFragment built from the launching intent's
 * channel id and type, and puts the intent's "name" extra in the title view. Sharing is two-step:
 * setShareBean stores the share data, and a tap on right button 2 calls showShare, which opens a
 * share dialog only if data has been stored. The open dialog is kept in a field so permission
 * results can be passed to it while it is showing. Activity results go to UMengTools, and each
 * lifecycle, touch and key override brackets or precedes its super call with NBS instrumentation
 * calls.
 */
package com.pribevan.xsb_news.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.ShareUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsQuKanTabFragment;

@NBSInstrumented
public class NewsQuKanChannelActivity extends BaseActivity {
    /**
     * Intent extra keys for the channel id and the fragment type; the title comes from a separate
     * "name" extra read by a literal key in initView.
     */
    public static final String ChannelIdKey = "channelId";
    public static final String TypeKey = "type";

    public String channelId;
    UMengToolsInit.ShareBean shareBean;
    ShareDialog shareDialog;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        channelId = JumpUtils.getString(ChannelIdKey, getIntent());


        String title = JumpUtils.getString("name", getIntent());

        // A type of -1 is replaced by 1 before the fragment is built, so the fragment never
        // receives -1; for example a read of -1 leads to getInstance(channelId, 1, true).
        int type = JumpUtils.getInt(TypeKey, getIntent());
        if (type == -1) {
            type = 1;
        }
        // The title view can be absent, so the title is only set when it exists.
        if (titleView!=null){
            titleView.setTitle(title);
        }
        NewsQuKanTabFragment fragment = NewsQuKanTabFragment.getInstance(channelId, type, true);

        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, instead of throwing; the price is that this transaction may be missing if that
        // saved state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result this activity receives on to UMengTools, after the normal handling
        // in super.
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls bracket super.onCreate, so the measured span covers the base
        // class's creation work; the other lifecycle overrides follow the same pattern.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on only while the share dialog is on screen; with no dialog, or a
        // closed one, they stop at super.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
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

    /**
     * This takes a String, so it is an overload beside Activity.setTitle(CharSequence), not an
     * override; it only changes the title view and does nothing when that view is absent.
     */
    public void setTitle(String title) {
        if (titleView!=null) {
            titleView.setTitle(title);
        }
    }

    public void setShareBean(UMengToolsInit.ShareBean shareBean) {
        this.shareBean = shareBean;
    }


    @Override
    public void onRightClick(View rightButton, int index) {
        // Only right button index 2 opens sharing; every other index is ignored here.
        if (2 == index) {
            showShare();
        }
    }

    public void showShare() {
        // Without stored share data nothing is shown and shareDialog keeps whatever dialog it held
        // before.
        if (shareBean != null) {
            shareDialog = ShareUtils.showShareDialog(this, shareBean, null);
        }
    }
}
