package com.pribevan.xsb_main;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The main page (route main_activity_path), where the splash goes on to. Its page content goes into
 * fl_content; while it runs, links handed to the app (UriOpenActivity) open their pages directly.
 */
@NBSInstrumented
public class MainActivity extends BaseActivity {

    @Override
    public void initView(IBasePresenter presenter) {
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
    }
}
