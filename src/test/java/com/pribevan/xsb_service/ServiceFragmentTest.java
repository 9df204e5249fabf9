package com.pribevan.xsb_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.activities.ServiceActivity;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.presenter.ServicePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ServiceFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        SPUtil.get().put("service_use_history", null);   // the settings object outlives a test
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theServicePageListsTheServersServicesByCategoryAndKeepsTheOneOpenedAsRecentlyUsed() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.service_activity_path);
        ActivityController<ServiceActivity> page = Robolectric.buildActivity(ServiceActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        RecyclerView list = page.get().findViewById(R.id.rv_service);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("[生活, 水电缴费, 社保查询, 出行, 公交到站, 没有更多服务了]", texts(list).toString());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.vp_banner).getVisibility());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(page.get()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.toUri(0).contains("service.example/pay"));

        page.pause().resume();
        await(() -> list.getAdapter().getItemCount() == 7);
        // the recently used row comes first, showing the service opened
        assertEquals("[水电缴费, 生活, 水电缴费, 社保查询, 出行, 公交到站, 没有更多服务了]", texts(list).toString());
    }

    @Test
    public void recentlyUsedServicesKeepFourNewestFirstWithoutRepeats() {
        for (String id : new String[]{"1", "2", "3", "4", "5", "3"}) {
            ServiceBean bean = new ServiceBean();
            bean.id = id;
            ServicePresenter.putUserHistory(bean);
        }
        List<String> ids = new ArrayList<>();
        for (ServiceBean bean : ServicePresenter.getUserHistory()) {
            ids.add(bean.id);
        }
        assertEquals("[3, 5, 4, 2]", ids.toString());
    }

    private static List<String> texts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_title);
            texts.add(title != null ? title.getText().toString() : child instanceof TextView ? ((TextView) child).getText().toString() : "");
        }
        return texts;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
