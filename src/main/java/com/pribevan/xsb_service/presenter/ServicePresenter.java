/*
 * Keeps the recently used services as a JSON list under one settings key. getUserHistory parses a
 * new list on every call, and putUserHistory reads, edits and writes back the whole list, so
 * callers never share a list instance.
 */
package com.pribevan.xsb_service.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_service.bean.ServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The services this device used last (kept in the app's settings), newest first.
 */
public class ServicePresenter {
    private static final String KEY_HISTORY = "service_use_history";
    /** One row of the four-column grid. */
    private static final int MAX_HISTORY = 4;

    public static List<ServiceBean> getUserHistory() {
        String json = SPUtil.get().getString(KEY_HISTORY);
        // When nothing is saved yet, callers get an empty list they can add to.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<ServiceBean>>() {
        }.getType());
    }

    public static void putUserHistory(ServiceBean bean) {
        List<ServiceBean> history = getUserHistory();
        // Walks backwards so that removing an entry doesn't shift the ones still to be checked.
        // Every entry with the same id goes, and two null ids count as equal.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(history.get(i).id, bean.id)) {
                history.remove(i);
            }
        }
        // A new copy with only the display fields keeps children and client flags out of the
        // stored JSON.
        ServiceBean used = new ServiceBean();
        used.id = bean.id;
        used.name = bean.name;
        used.pic_url = bean.pic_url;
        used.service_url = bean.service_url;
        // Example: [a,b,c,d] after using c becomes [c,a,b,d]. After using e it becomes
        // [e,a,b,c,d], which is trimmed to [e,a,b,c].
        history.add(0, used);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        SPUtil.get().put(KEY_HISTORY, new Gson().toJson(history));
    }
}
