/*
 * Holds one app-wide area choice and its counts, shared through the eager singleton instance.
 * updateCidData and updateWJCountData store the new value first, then post a call to each
 * registered listener on the main thread, so callers on any thread reach the UI through the main
 * looper. Listeners are only ever added here, never removed. setHeader adds the reader's session
 * to a request.
 */
package com.pribevan.xsb_news_common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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
 * (addCidChangeListener: cid, aid) and for the counts of the chosen area (addWJDataCountListener).
 */
public class WJHelper {
    public static final WJHelper instance = new WJHelper();
    /**
     * Every listener call is posted here, so it runs on the main thread after the current message,
     * never inside the update call itself.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Function2<Integer, Integer, Unit>> cidListeners = new ArrayList<>();
    private final List<Function1<WenJiTopListBean, Unit>> countListeners = new ArrayList<>();
    /**
     * cid and aid start at 0 and stay so until the first updateCidData.
     */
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
        // null until the first updateWJCountData.
        return wjCountData;
    }

    public void addCidChangeListener(Function2<Integer, Integer, Unit> listener) {
        cidListeners.add(listener);
    }

    public void addWJDataCountListener(Function1<WenJiTopListBean, Unit> listener) {
        countListeners.add(listener);
    }

    /** The whole city (or the province, cid 0) is chosen. */
    public void updateCidData(int cid) {
        updateCidData(cid, null);
    }

    /** A city and one of its areas (aid null: the whole city) are chosen: every card follows. */
    public void updateCidData(int cid, Integer aid) {
        this.cid = cid;
        // A null aid is stored as 0; e.g. updateCidData(3) leaves aid 0.
        this.aid = aid == null ? 0 : aid;
        // Iterates over a copy, so the listeners notified are those registered at the moment of
        // the update.
        for (Function2<Integer, Integer, Unit> l : new ArrayList<>(cidListeners)) {
            // The posted call reads this.cid and this.aid when it runs, so if two updates land
            // before the main thread gets to them, both calls deliver the later choice.
            main.post(() -> l.invoke(this.cid, this.aid));
        }
    }

    public void updateWJCountData(WenJiTopListBean data) {
        wjCountData = data;
        for (Function1<WenJiTopListBean, Unit> l : new ArrayList<>(countListeners)) {
            // Unlike the area listeners, each call carries the data given to this update, even if
            // a later one has already replaced wjCountData.
            main.post(() -> l.invoke(data));
        }
    }

    /** A portal request carries the signed-in reader's session. */
    public void setHeader(BaseTask<?> task) {
        Session session = XSBCoreApplication.getInstance().getSessionId();
        // With no session or an empty id the request goes out without session_id.
        if (session != null && !TextUtils.isEmpty(session.id)) {
            task.put("session_id", session.id);
        }
    }
}
