/*
 * Provides an RxJava Observable that yields one layout URL string for the mine plugin. A non-empty
 * cachedUrl is emitted directly. Otherwise a network task for the mine config is started, and its
 * success callback emits the URL of the first layout bean with '#' escaped. Each subscription runs
 * emitLayoutUrl again.
 */
package com.pribevan.xsb_mine;

import com.lorvivan.base.pugin.imp.MinePlugin;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class MinePluginImpl implements MinePlugin {
    private String cachedUrl="";

    @Override
    public Observable<String> getUserName() {
        // The lambda runs on every subscribe, so each subscriber whose call finds cachedUrl empty
        // starts its own config request.
        return Observable.create(emitter -> emitLayoutUrl(emitter));
    }

    /**
     * Emits exactly one value then completes on the cache path and the success path; the failure
     * callback completes without a value (the one caller subscribes with no error handler).
     */
    private void emitLayoutUrl(ObservableEmitter emitter) throws Exception {
        if (cachedUrl != null && !cachedUrl.isEmpty()) {
            emitter.onNext(cachedUrl);
            emitter.onComplete();
        } else {
            // The annotated methods of this callback object receive the outcome of the
            // getMineConfig call, which is passed with request code 0.
            CreateTaskFactory.createTask(new NetCallBack() {
                @MvpNetResult
                public void onGetLayoutSuccess(MineFragmentResponse response) {
                    String layoutUrl = "";
                    // A null response or a null config_json still emits "", so a success always
                    // delivers exactly one string.
                    if (response != null) {
                        if (response.config_json != null) {
                            List<List<MineFragmentLayoutBean>> mineFragmentLayoutBeans = response.config_json;
                            // Only the first group and its first bean are read; any other layout
                            // entries are ignored.
                            List<MineFragmentLayoutBean> layoutBeans = mineFragmentLayoutBeans.get(0);
                            // escape=true turns "a#b" into "a%23b" before the URL is emitted.
                            layoutUrl = escapeHash(layoutBeans.get(0).url, true);
                        }
                    }
                    emitter.onNext(layoutUrl);
                    emitter.onComplete();
                }

                /**
                 * 单独设置失败回调
                 *
                 * @param message 提示信息
                 */
                @MvpNetResult(isSuccess = false)
                public void onGetLayoutFailed(String message, int netRequestCode) {
                    // Completing without onNext means a subscriber sees an empty stream rather
                    // than an error.
                    emitter.onComplete();
                }
            }, ApiUtil.api().getMineConfig(), 0);
        }
    }

    /**
     * 处理url中出现#截断问题
     *
     * @param escape true 进行转换
     */
    public String escapeHash(String url, boolean escape) {
        // The two branches are inverse: "x#y" with true becomes "x%23y", and with false "x%23y"
        // becomes "x#y". Neither '#' nor "%23" is special in a regex, so replaceAll here acts as a
        // literal replace of every occurrence.
        if (escape) {
            if (url.contains("#")) {
                url = url.replaceAll("#", "%23");
            }
        } else {
            if (url.contains("%23")) {
                url = url.replaceAll("%23", "#");
            }
        }
        return url;
    }
}
