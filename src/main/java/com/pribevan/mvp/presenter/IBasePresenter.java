/*
 * v comes from the constructor, from attachView or from ClassUtils.getPresenter. getHttpData hands
 * each task to CreateTaskFactory with v as its target. onDestroy calls removeApiCall for v and
 * then clears it, so a request started after onDestroy gets a null target.
 */
package com.pribevan.mvp.presenter;

import com.core.network.BaseTask;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Presenter base: holds its view in v and runs requests whose results go to that view.
 */
public class IBasePresenter<V extends IBaseView> {
    public V v;

    public IBasePresenter() {
    }

    public IBasePresenter(V v) {
        this.v = v;
    }

    public void attachView(V v) {
        this.v = v;
    }

    /**
     * The request is tied to the view, so the view's @MvpNetResult methods receive the result and
     * the call ends with the view.
     */
    public <T> void getHttpData(BaseTask<RT<T>> task, int fragmentorActivityOrOkHttpRequest) {
        CreateTaskFactory.createTask(v, task, fragmentorActivityOrOkHttpRequest);
    }

    /**
     * Works like the other overload, but passes call on to createTask ahead of the task.
     */
    public <T> void getHttpData(BaseTask<RT<T>> task, Object call, int fragmentorActivityOrOkHttpRequest) {
        CreateTaskFactory.createTask(v, call, task, fragmentorActivityOrOkHttpRequest);
    }

    public void onDestroy() {
        if (v != null) {
            CreateTaskFactory.removeApiCall(v);
        }
        v = null;
    }
}
