/*
 * Holds public view fields for the message centre: a radio group with four radio buttons, four
 * lists and a loading view, plus the method that receives tab taps.
 */
package com.pribevan.xsb_mine.activity;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;

/**
 * The older message centre's class, for the views its binding (MineMessageActivity_ViewBinding) sets
 * and the taps it passes on. The page itself is not in the app: the message centre is
 * MineMessage_NewActivity.
 */
public class MineMessageActivity extends Activity {
    public RadioGroup mRgBtn;
    public RadioButton mRbReply;
    public RadioButton mRbHot;
    public RadioButton mRbNotice;
    public RadioButton mRbAssociation;
    public XRecyclerView mRvReply;
    public XRecyclerView mRvNotice;
    public XRecyclerView mRvHot;
    public XRecyclerView mRvAssociation;
    public LoadingView mLoadingView;

    /**
     * Receives a tab change as a View; its body takes no action, so a tap does not change which
     * list is shown.
     */
    public void onCheckedChanged(View view) {
    }
}
