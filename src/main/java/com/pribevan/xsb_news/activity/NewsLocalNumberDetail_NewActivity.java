/*
 * Holds this account page's views as public fields for its binding to assign and gives that
 * binding an onClick to pass taps to. It extends a plain Activity rather than the app's
 * BaseActivity, so no presenter is attached.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;

/**
 * The newer account page's class, for the views its binding (NewsLocalNumberDetail_NewActivity_ViewBinding)
 * sets and the taps it passes on. The page itself is not in the app: the account page is
 * NewsLocalNumberDetailActivity.
 */
public class NewsLocalNumberDetail_NewActivity extends Activity {
    public ViewPager vp_tab;
    public AppBarLayout appBar;
    public ViewPagerTabLayout vtl_vTab;
    public RecyclerView rlv_service;
    public LoadingView lv_loading;
    public View ll_push;
    public ImageView civ_header;
    public ImageView img_headerBg;
    public TextView rtv_name;
    public TextView rtv_synopsis;
    public TextView rtv_dingYue;
    public RoundTextView rtv_attention;
    public Switch sv_pushSwitch;

    /**
     * Taps passed here have no effect, since the body is empty.
     */
    public void onClick(View view) {
    }
}
