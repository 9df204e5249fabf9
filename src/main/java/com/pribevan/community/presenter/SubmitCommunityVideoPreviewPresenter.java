/*
 * Presenter for the video preview screen; it builds a receiver that tells the preview to show a
 * warning after a network change.
 */
package com.pribevan.community.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribevan.community.activity.SubmitCommunityVideoPreviewActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.NetUtils;

/** The video preview's presenter: on mobile data the preview shows the network warning. */
public class SubmitCommunityVideoPreviewPresenter extends IBasePresenter<IBaseView> {

    public SubmitCommunityVideoPreviewPresenter(IBaseView v) {
        super(v);
    }

    public BroadcastReceiver getNetChangeReceiver() {
        // Each call makes a new receiver, so the same instance must be kept so it can be
        // unregistered later.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The warning appears only when NetUtils.getNetType returns 2 and the view is the
                // preview activity; in every other case the broadcast is ignored.
                if (NetUtils.getNetType(context) == 2 && v instanceof SubmitCommunityVideoPreviewActivity) {
                    ((SubmitCommunityVideoPreviewActivity) v).showWarning();
                }
            }
        };
    }
}
