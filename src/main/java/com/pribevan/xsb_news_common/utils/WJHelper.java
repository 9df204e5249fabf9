package com.pribevan.xsb_news_common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.core.network.BaseTask;
import com.pribevan.mvp.bean.WenJiTopListBean;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The area chosen on the WenJi (问计) rows' map: its city id (cid) and area id (aid), 0 for the whole
 * province. Links to the WenJi pages carry them. The cards listen for a new choice
 * (addCidChangeListener: cid, aid) and for the counts of the chosen area (addWJDataCountListener),
 * each until the screen that shows the card is gone.
 */
public class WJHelper {
    public static final WJHelper instance = new WJHelper();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Function2<Integer, Integer, Unit>> cidListeners = new ArrayList<>();
    private final List<Function1<WenJiTopListBean, Unit>> countListeners = new ArrayList<>();
    private int cid;
    private int aid;
    private WenJiTopListBean wjCountData;

    public static WJHelper getInstance() {
        return instance;
    }

    public int getCid() {
        return cid;
    }

    public int getAid() {
        return aid;
    }

    /** The counts of the chosen area (people discussing, suggestions, reads), once known. */
    public WenJiTopListBean getWjCountData() {
        return wjCountData;
    }

    public void addCidChangeListener(View card, Function2<Integer, Integer, Unit> listener) {
        cidListeners.add(listener);
        removeWhenGone(card, () -> cidListeners.remove(listener));
    }

    public void addWJDataCountListener(View card, Function1<WenJiTopListBean, Unit> listener) {
        countListeners.add(listener);
        removeWhenGone(card, () -> countListeners.remove(listener));
    }

    /** The card's screen is the lifecycle of the view it shows on (a fragment's view, an activity): known once it is there. */
    private static void removeWhenGone(View card, Runnable remove) {
        card.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                LifecycleOwner screen = ViewTreeLifecycleOwner.get(v);
                if (screen != null) screen.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) remove.run();
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The whole city (or the province, cid 0) is chosen. */
    public void updateCidData(int cid) {
        updateCidData(cid, null);
    }

    /** A city and one of its areas (aid null: the whole city) are chosen: every card follows. */
    public void updateCidData(int cid, Integer aid) {
        this.cid = cid;
        this.aid = aid == null ? 0 : aid;
        for (Function2<Integer, Integer, Unit> l : new ArrayList<>(cidListeners)) {
            main.post(() -> l.invoke(this.cid, this.aid));
        }
    }

    public void updateWJCountData(WenJiTopListBean data) {
        wjCountData = data;
        for (Function1<WenJiTopListBean, Unit> l : new ArrayList<>(countListeners)) {
            main.post(() -> l.invoke(data));
        }
    }

    /** A portal request carries the signed-in reader's session. */
    public void setHeader(BaseTask<?> task) {
        Session session = XSBCoreApplication.getInstance().getSessionId();
        if (session != null && !TextUtils.isEmpty(session.id)) {
            task.put("session_id", session.id);
        }
    }
}
