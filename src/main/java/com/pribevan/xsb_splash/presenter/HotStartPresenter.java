/*
 * All timing runs on one main-looper handler. loadData stamps loadStartTime, setLoadSuccess posts
 * handleResponse after the remaining logo time, and tryCountDown posts backgroundTurnMain.
 * turnMain and onDestroy clear every pending callback and the countdown together, so nothing fires
 * after leaving.
 */
package com.pribevan.xsb_splash.presenter;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_splash.Api;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.i.ISplashView;

/**
 * Drives a start screen: it loads the start page configuration (request code 1, answered to the
 * view's loadSplashSuccess/loadSplashFail), keeps the launch logo up for at least
 * splash_launchTime ms, then lets the view show its pages; turnMain leaves the screen. On a return
 * from the background the start screen just closes, so the app is back where it was.
 */
public class HotStartPresenter extends IBasePresenter<ISplashView> {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private long loadStartTime;
    private boolean loadSuccess;
    /**
     * Makes handleResponse run at most once, even if setLoadSuccess is called again.
     */
    private boolean responseHandled;
    private CountDownTimer countDownTimer;
    /**
     * Kept as one instance so that removeCallbacks can find and cancel the posted runnable.
     */
    private final Runnable backgroundTurnMain = this::turnMain;

    private final Runnable handleResponse = () -> {
        if (v == null || responseHandled) return;
        responseHandled = true;
        v.hideLaunchAndHandleResponse();
    };

    public void loadData() {
        // uptimeMillis does not follow wall-clock changes, so the elapsed logo time stays correct.
        loadStartTime = SystemClock.uptimeMillis();
        getHttpData(CreateTaskFactory.createService(Api.class).getStartPageList(), 1);
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    /**
     * The answer (or its failure) has come: the pages are shown once the launch logo has been up for
     * splash_launchTime ms.
     */
    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
        if (v == null) return;
        // Example: with splash_launchTime 2000 and an answer after 500 ms, the wait is 1500 ms
        // more. An answer after 2600 ms posts with delay 0.
        long shown = SystemClock.uptimeMillis() - loadStartTime;
        long launchTime = v.getMyContext().getResources().getInteger(R.integer.splash_launchTime);
        handler.postDelayed(handleResponse, Math.max(0, launchTime - shown));
    }

    /**
     * Counts the pages' total time down on the skip button, once a second.
     */
    public void startCountDown(long millis) {
        // Cancels any earlier timer so that only one writes to the countdown.
        cancelCountDown();
        // Ticks every 1000 ms, and the first tick comes right at start.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (v != null) v.setCountDown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Called when the screen goes out of sight without leaving: if it stays hidden for
     * splash_toMainDelay ms, it leaves, so the user comes back to the app, not to the start page.
     */
    public void tryCountDown() {
        if (v == null || v.readyToFinish() || v.isGotoDetail()) return;
        // Removing and then posting keeps only one pending exit, however many times onStop runs.
        handler.removeCallbacks(backgroundTurnMain);
        handler.postDelayed(backgroundTurnMain, v.getMyContext().getResources().getInteger(R.integer.splash_toMainDelay));
    }

    public void cancelBackgroundCountDown() {
        handler.removeCallbacks(backgroundTurnMain);
    }

    /**
     * Leaves the start screen once; later calls do nothing.
     */
    public void turnMain() {
        if (v == null || v.readyToFinish()) return;
        cancelCountDown();
        // This also drops a pending handleResponse and a pending background exit.
        handler.removeCallbacksAndMessages(null);
        v.finishActivity();
    }

    @Override
    public void onDestroy() {
        // Stops the timer and the pending callbacks before super.onDestroy so that none reaches v
        // afterwards.
        cancelCountDown();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
