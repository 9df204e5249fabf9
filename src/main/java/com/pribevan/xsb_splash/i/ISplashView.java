/*
 * The contract a start screen offers its presenter. The logo and page fades take an alpha with an
 * animate flag, and setCountDown takes the remaining milliseconds. readyToFinish, isGotoDetail and
 * finishActivity let the presenter decide whether and when to leave.
 */
package com.pribevan.xsb_splash.i;

import com.pribevan.mvp.view.IBaseView;

/**
 * A start screen (cold start splash or hot start) as its presenter drives it.
 */
public interface ISplashView extends IBaseView {
    void hideLaunchAndHandleResponse();

    void hideLaunchAndTurnMain();

    void loadSplashImg();

    void showSplash(float alpha, boolean isVideo);

    void hideSplash(float alpha, boolean animate);

    void hideLaunch(float alpha, boolean animate);

    void setCountDown(long millisUntilFinished);

    void showCountDownTimer(boolean animate, boolean hide);

    void setStatusBarTextColor();

    boolean isGotoDetail();

    boolean readyToFinish();

    void finishActivity();
}
