/*
 * Shows the expert-service web page in a BaseWebView and acts as the IWebView that the web layer
 * calls back into. initView builds the page URL once, and loadWebView then creates a JsProxy and
 * has a BaseWebPresenter set up the web view, keeping the returned script interface. The presenter
 * reports loading state through the progress callbacks, which drive the LoadingView. Activity and
 * permission results are passed on to the web view, the script interface, UMengTools and the
 * proxy. Scripts reach the page by loading "javascript:" URLs, both for updatePage() and for
 * subscribe events.
 */
package com.torsadex.familyeducation.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.torsadex.familyeducation.FamilyEductionUtils;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.R2;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.MapHelper;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.Arrays;

public class FamilyEducationExpertFragment extends BaseFragment<IBasePresenter> implements IWebView {
    @BindView(R2.id.webView_content)
    BaseWebView webView_content;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    /**
     * Built once in initView, so every reload and refresh reuses the same address.
     */
    String webUrl;
    private JsProxy jsProxy;
    /**
     * onLoadUrlTitle fills shareBean only while this stays false.
     */
    boolean isSetShare = false;
    /**
     * All four fields start null, and onLoadUrlTitle later fills only title and link.
     */
    UMengToolsInit.ShareBean shareBean = new UMengToolsInit.ShareBean(null, null, null, null);
    NewsJavaScriptObjectInterface<FamilyEducationExpertFragment> javaScriptObjectInterface;
    /**
     * Loading this URL into the web view runs the page's own updatePage() function instead of
     * navigating away.
     */
    public static final String updatePageJs = "javascript:updatePage()";

    @Override
    public void initView(View view, IBasePresenter presenter) {
        // The tenant id goes in as the only query parameter, so the result has the form base URL +
        // router path + "?tenantId=" + id.
        webUrl = FamilyEductionUtils.getBaseUrl() + getResources().getString(R.string.FamilyEducationExpert_Router) + "?tenantId=" + XSBCoreApplication.getInstance().getTENANT_ID();
        // A retry from the error state reruns the full web view setup.
        loadingView.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view) {
                loadWebView();
                return true;
            }
        });
        // Stores this fragment on the web view under R.id.tag_fragment, so code that holds only
        // the view can get back to it.
        webView_content.setTag(R.id.tag_fragment, this);
        loadWebView();
    }

    /**
     * 调用网页中的 updatePage()
     */
    public void loadUpdatePageJs() {
        // The bound view is null before initView, and the parent fragment can call this early from
        // onHiddenChanged.
        if (webView_content != null) {
            webView_content.loadUrl(updatePageJs);
        }
    }


    public void loadWebView() {
        // Each call builds a new proxy and script interface that replace the old ones, so a
        // refresh redoes the whole setup rather than only reloading the URL. The host activity
        // must be a BaseActivity or the cast throws.
        jsProxy = JsProxy.getInstance(this);
        javaScriptObjectInterface = new BaseWebPresenter(this).
                initUrlWebView((BaseActivity) getActivity(), webUrl, webView_content, false, jsProxy);
    }

    @Override
    public void notifyFragmentFlash() {
        loadWebView();
    }

    @Override
    public void registerNetReceiver() {

    }


    @Override
    public void onLoadUrlTitle(IBaseWebView view, String title) {
        // A title is kept only if it is non-empty and is not a substring of the current URL. For
        // example, a reported title that is the URL itself is skipped, so only a real page title
        // and its link end up in shareBean.
        if (isSetShare == false && !TextUtils.isEmpty(title) && shareBean != null) {//加载网页拿title
            if (!webView_content.getUrl().contains(title)) {
                shareBean.title = title;
                shareBean.link = view.getUrl();
            }
        }

    }

    @Override
    public IBaseWebView getWebView() {
        return webView_content;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        this.events = events;
    }

    /**
     * Null until the web layer calls saveSubscribeEvent, and it then holds the most recent event.
     */
    Zjrb_Save_cp_subscribe_event events;

    @Override
    public void showProgressDialog(String text) {
        loadingView.startLoading(text);
    }

    @Override
    public void disMissProgress() {
        loadingView.stopLoading();
    }

    @Override
    public void disMissProgressError(String text, int code) {
        // The error code is ignored: every failure shows the same 404 image with the message, and
        // reload is enabled.
        loadingView.stopLoadingError(R.mipmap.default_page_404, text, true);
    }

    @Override
    public View getWebViewParentView() {
        return (View) webView_content.getParent();
    }

    @Override
    public NewsJavaScriptObjectInterface<FamilyEducationExpertFragment> getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView_content != null)
            webView_content.onActivityResult(requestCode, resultCode, data);
        NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, webView_content, data);
        UMengTools.onActivityResult(getMyContext(), requestCode, resultCode, data);
        if (jsProxy != null) {
            jsProxy.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webView_content != null)
            webView_content.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, webView_content);
        if (jsProxy != null)
            jsProxy.onRequestPermissionsResult(requestCode, Arrays.asList(permissions), Arrays.asList(grantResults));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The proxy is released once and then nulled, so result callbacks that arrive after
        // destruction skip it.
        if (jsProxy != null) {
            jsProxy.onDestroy();
            jsProxy = null;
        }
    }

    @Override
    public void subscribe_event(String event, String value_key, String value, String _cp_event) {
        // Wraps the single value as {value_key: value}, for example key "id" and value "5" give
        // {"id":"5"}. That object, the event name and the parsed _cp_event become the arguments of
        // the page's subscribe_event call, which is run by loading it as a URL.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(value_key, value);
        String js = NewsJavaScriptObjectInterface.getJs("subscribe_event", MapHelper.create().put("event", event)
                .put("data", jsonObject).put("_cp_event", Utils.parseJson(_cp_event))
                .build());
        LogUtils.log("----------subscribe_event----->" + js);
        getWebView().loadUrl(js);
    }
}
