/*
 * Hosts an H5 page in a web view and ties it to the activity's lifecycle, title bar, sharing and
 * analytics. initView resolves the page URL from the launching intent, configures the web view and
 * calls loadData, which asks the presenter to load the URL and keeps the JavaScript bridge object
 * and JsProxy it gets back. Permission results, activity results and location callbacks are passed
 * to the web view, the bridge object and the JsProxy, and onPageStart and onDestroy report entry
 * and leave events using the time stored in comeInTime. A network receiver is registered in each
 * onResume and removed in onPause, while a sport receiver registered in initView pushes scripts
 * into the page until onDestroy. If the page's render process dies, the web view field is cleared,
 * and tapping the error text inflates and reloads a fresh instance.
 */
package com.pribevan.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import cn.torvavel.news.analytics.Analytics;
import cn.torvavel.news.analytics.AnalyticsProxy;

import com.amap.api.location.AMapLocation;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qttraking.QtAnalytics;
import com.tencent.smtt.sdk.ValueCallback;
import com.pribevan.LivePortViewModel;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.bean.KafkaProperties;
import com.pribevan.mvp.bean.KafkaReportAction;
import com.pribevan.mvp.bean.KafkaReportBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnRenderProcessGoneListener;
import com.pribevan.web.bean.EventEnum;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_statistics.SWUtil;
import com.pribevan.xsb_statistics.report.ReportUtilsKt;
import com.pribevan.xsb_uploader_media.MediaUploader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class BaseWebActivity extends BaseActivity<BaseWebPresenter> implements IProgressWebView, LoadingView.ReloadListener {
  /**
   * Used as the intent extra name read in initView and as the query parameter name appended to the
   * built user-center URL.
   */
  public static final String isCompleteSignKey = "isCompleteSign";

  /**
   * Only a RESULT_OK result carrying this request code can trigger the sport completion script in
   * onActivityResult.
   */
  public static final int WEB_TO_OTHER_ACTIVITY_REQUEST = 0x10e2;
  /**
   * Filled from the intent extra named by isShareCardKey in initView.
   */
  public int isShareCard;
  public static final String isShareCardKey = "isShareCardKey";
  /**
   * These views are optional bindings and may be null when the layout lacks the id, so most uses
   * check for null first.
   */
  @Nullable
  @BindView(R2.id.ll_webContent)
  public LinearLayout ll_webContent;
  @Nullable
  @BindView(R2.id.bwv_news_tab)
  public BaseWebView bwv_news_tab;
  @Nullable
  @BindView(R2.id.pb_load)
  ProgressBar pb_load;
  @Nullable
  @BindView(R2.id.lv_loading)
  protected LoadingView lv_loading;

  @Nullable
  @BindView(R2.id.tv_webError)
  TextView tv_webError;

  @Nullable
  @BindView(R2.id.flWebParent)
  ViewGroup flWebParent;
  /**
   * Read from the intent in initView. When the ID is non-empty, onPageStart reports under it and
   * onDestroy sends a service_page_view event.
   */
  public String x_serviceID, x_serviceName;//思维地图植入
  /**
   * Epoch seconds as a decimal string, set in initView and sent as the start of the service page
   * view.
   */
  public String view_start;
  String url;
  /**
   * Holds the presenter's network receiver so onPause can unregister the same object that onResume
   * registered.
   */
  BroadcastReceiver receiver;//网络状态监听Receive

  /**
   * Replaced on each loadWebUrlData call with the object the presenter returns for the current
   * load.
   */
  protected NewsJavaScriptObjectInterface javaScriptObjectInterface;


  /**
   * Created in initView with default title and summary, then updated by onLoadUrlTitle unless
   * isSetShare is true.
   */
  public UMengToolsInit.ShareBean shareBean;
  public NewsDetailBean shareNewsDetailBean;
  /**
   * Value of the gaze_reload query parameter taken from the URL in initView; stays null when the
   * URL is empty or the parameter is absent.
   */
  public String gaze_reload = null;
  public String gaze_reload_key = "gaze_reload";
  /**
   * Makes the sport completion script run at most once per activity instance; nothing in this
   * class sets it back to false.
   */
  public boolean has_exec_sport_js;//注意数据的清理
  /**
   * Starts at -1 and is overwritten in initView from the intent before getWebUrl reads it.
   */
  public int isCompleteSign = -1;//是否完成 ，未完成

  /**
   * Runs loadData again, which builds a new JsProxy and bridge object and reloads url. It is
   * called after login and after a web view is recreated.
   */
  public void reloadWeb() {
    loadData();
  }

  /**
   * Makes the link_pg analytics event fire only on the first title callback that has a non-empty
   * URL.
   */
  private boolean isAnalytics;

  /**
   * A single slot: saveSubscribeEvent overwrites it and getSubscribeEvent returns whatever was
   * stored last, or null.
   */
  Zjrb_Save_cp_subscribe_event events;

  @Override
  public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
    this.events = events;
  }

  @Override
  public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
    return events;
  }

  @Override
  public void subscribe_event(String action, String contentId, String contentName, String callbackName) {
    // Passes the current web view, which may be null after a render process loss.
    presenter.subscribe_event(getWebView(), action, contentId, contentName, callbackName);
  }

  @Override
  public ProgressBar getProgressBar() {
    return pb_load;
  }

  @Override
  public IBaseWebView getWebView() {
    return bwv_news_tab;
  }

  @Override
  public View getWebViewParentView() {
    // Returns null without a web view. The cast expects the web view's parent to be a View.
    return bwv_news_tab == null ? null : (View) bwv_news_tab.getParent();
  }

  @Override
  public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
    return javaScriptObjectInterface;
  }

  /**
   * Set by loadWebUrlData and set to null in onDestroy; every callback that uses it checks for
   * null first.
   */
  protected JsProxy<IBaseView> jsProxy;

  /**
   * Lets media play without a user gesture, asks for focus and installs the render-gone listener.
   * It runs in initView and again on each recreated instance, so a replacement view gets the same
   * setup. Without a web view it does nothing.
   */
  public void initWbViewSetting() {
    if (bwv_news_tab != null) {
      bwv_news_tab.getSettings().setMediaPlaybackRequiresUserGesture(false);

      bwv_news_tab.requestFocus();

      bwv_news_tab.requestFocusFromTouch();

      bwv_news_tab.requestFocus(View.FOCUS_DOWN);

      bwv_news_tab.setOnRenderProcessGoneListener(onRenderProcessGoneListener);
      XSBCoreApplication.getInstance().doSomething(1025, this, bwv_news_tab);

    }
  }

  /**
   * When true, onLoadUrlTitle leaves shareBean's title and link as they are.
   */
  boolean isSetShare = false;

  /**
   * Keeps the lost view's id and clears the field, so null-checked code paths skip the dead view
   * from then on. Tapping the error text rebuilds the web view.
   */
  OnRenderProcessGoneListener<BaseWebView> onRenderProcessGoneListener = new OnRenderProcessGoneListener<BaseWebView>() {
    @Override
    public void onRenderProcessGone(BaseWebView webView) {
      int webId = webView.getId();
      bwv_news_tab = null;

      Utils.setVisibility(tv_webError, View.VISIBLE);
      if (tv_webError != null) {
        //重新创建
        tv_webError.setOnClickListener(v -> {
          // The view is inflated with attachToRoot set to false, so it is added explicitly at
          // index 0 below the parent's other children.
          bwv_news_tab = (BaseWebView) LayoutInflater.from(BaseWebActivity.this)
              .inflate(R.layout.news_layout_web_instance, flWebParent, false);
          // Keeps the same id as the lost view so that lookups by that id still find the
          // replacement.
          bwv_news_tab.setId(webId);
          flWebParent.addView(bwv_news_tab, 0);  //放到最下面的一行

          Utils.setVisibility(v, View.GONE);

          // Setup must come before the reload so the new instance also has the listener and can
          // recover from a later crash too.
          initWbViewSetting();

          reloadWeb();
        });
      }

    }
  };

  public void setShareBean(boolean isSetShare) {
    this.isSetShare = isSetShare;
  }

  @Override
  public void onLoadUrlTitle(IBaseWebView p, String title) {
    if (bwv_news_tab == null) {
      return;
    }
    if (!isSetShare && !TextUtils.isEmpty(title) && shareBean != null
        && !bwv_news_tab.getUrl().contains(title) &&
        !(this instanceof NewsDetailWebActivity)) {
      //二级H5网页，webview标题会变化
      shareBean.title = title;
      shareBean.link = p.getUrl();
    }
    if (titleView != null) {
      //详情url，webview标题会变化，如果已经有了就不再赋值
      if (!TextUtils.isEmpty(p.getUrl()) && !p.getUrl().contains(title)) {
        titleView.setTitle(title);
      }
    }
    // Shows the close icon only when the page has back history.
    setTitleLeftImg();
    //针对跳转外网的url打点
    if (!isAnalytics && !TextUtils.isEmpty(p.getUrl())) {
      isAnalytics = true;
      //url路径
      Map<String, Object> map = new HashMap<>();
      map.put("title", title);
      map.put("url", p.getUrl());
      Analytics.create(this, "link_pg", "端内H5", false).setActionName("端内H5").setExtraParams(map).build().send();
    }
  }

  /**
   * The URL flag read here selects the layout. With flag 2 or 3 the title is transparent,
   * fitsSystemWindows is cleared on the containers and the web view, and the immersion bar is
   * initialised. Flag 3 also switches to light status bar text. Any other flag keeps dark text and
   * leaves the layouts unchanged. The final ImmersionBar call runs in every case.
   */
  @Override
  public void setStatusBarTextColor() {
    StatusBarUtils.setStatusBar(this, titleView == null ? findViewById(R.id.view_status_bar) : titleView.getView_statusBar());
    boolean statusBarDarkFont = true;
    if (!TextUtils.isEmpty(url)) {
      boolean isTransparentTitle = false;
      int webpageType = Utils.getUrlFlag(url, 2);
      if (webpageType == 2 || webpageType == 3) {
        isTransparentTitle = true;
      }
      if (webpageType == 3) {
        statusBarDarkFont = false;
      }
      if (isTransparentTitle && ll_webContent != null) {//如果沉浸，需要把相关父布局的FitsSystemWindows设置为false
        if (slidingPaneLayout != null) {
          slidingPaneLayout.setFitsSystemWindows(false);
        }
        ll_webContent.setFitsSystemWindows(false);
        if (bwv_news_tab != null) {
          bwv_news_tab.setFitsSystemWindows(false);
        }
        ImmersionBar.with(this).keyboardEnable(true).init();
      }
    }
    ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
    // Keeps the platform light-status-bar flag consistent with the font choice passed to
    // ImmersionBar.
    StatusBarUtils.setAndroidNativeLightStatusBar(this, statusBarDarkFont);
  }

  /**
   * Does nothing without ll_webContent. Hiding the title turns off fitsSystemWindows. Top padding
   * is zero only when isSomeHideTitle and isBlack are both true; otherwise padding equal to the
   * status bar height keeps the content below the status bar.
   */
  public void setStatusBarTextColor(boolean isDark, boolean isBlack, String webThemcolor, boolean isSomeHideTitle) {
    if (ll_webContent != null) {
      ll_webContent.setFitsSystemWindows(!isSomeHideTitle);
      if (isSomeHideTitle && isBlack) {
        ll_webContent.setPadding(0, 0, 0, 0);
      } else {
        ll_webContent.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
      }
      ImmersionBar.with(this).statusBarDarkFont(isDark).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
      if (titleView != null) {
        titleView.setVisibility(isSomeHideTitle ? View.GONE : View.VISIBLE);
        // The title's own status bar strip is hidden in every case because ll_webContent's
        // padding, or its absence, now sets the top gap.
        Utils.setVisibility(titleView.getView_statusBar(), View.GONE);
      }
    }
  }

  /**
   * Works together with isOnCallBackLocation returning true. The location goes to the bridge's
   * static handler first and then to the JsProxy together with the error code.
   */
  @Override
  public void onLocationCallBack(AMapLocation location, int errorCode) {
    NewsJavaScriptObjectInterface.onLocationCallBack(bwv_news_tab, location);
    if (jsProxy != null) {
      jsProxy.onGetLocation(location, errorCode);
    }
  }

  /**
   * Each permission result reaches the web view, the bridge handler and the JsProxy in that order.
   * The JsProxy takes lists, so the int array is boxed element by element; for example {0, -1}
   * becomes [0, -1].
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (bwv_news_tab != null) {
      bwv_news_tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, bwv_news_tab);
    if (jsProxy != null) {
      List<Integer> integerList = new ArrayList<>();
      for (int grantResult : grantResults) {
        integerList.add(grantResult);
      }
      jsProxy.onRequestPermissionsResult(requestCode, Arrays.asList(permissions), integerList);
    }
  }

  @Override
  protected boolean isOnCallBackLocation() {
    return true;
  }

  /**
   * Every result reaches the web view first. The sport and login branches run only while a web
   * view exists. After that the result goes to the bridge handler, the JsProxy and the share tool,
   * even when there is no web view.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (bwv_news_tab != null) {
      bwv_news_tab.onActivityResult(requestCode, resultCode, data);

      if (Activity.RESULT_OK == resultCode && requestCode == WEB_TO_OTHER_ACTIVITY_REQUEST) {//在体育app模块运动完成
        if (data != null && data.getBooleanExtra("SPORT_XSBBodySportFragment", false)) {
          int count = data.getIntExtra("XSB_SPORT_COUNT", 0);
          int time = data.getIntExtra("XSB_SPORT_TIME_COUNT", 0);
          // Missing extras default to 0. For example, count 12 and time 30 produce
          // javascript:xsb_sport_complete(12,30).
          final String execJS = "javascript:xsb_sport_complete(" + count + "," + time + ")";
          if (!has_exec_sport_js) {
            has_exec_sport_js = true;//只执行一次
            // The script's return value is ignored.
            bwv_news_tab.evaluateJavascript(execJS, new ValueCallback<String>() {
              @Override
              public void onReceiveValue(String value) {
              }
            });
          }
        }
      }
      //scheme 登录回来之后加载一下数据
      if (Activity.RESULT_OK == resultCode && requestCode == 10020 && bwv_news_tab != null) {
        if (XSBCoreApplication.getInstance().isLogin()) {
          afterLogin();
        }
      }
    }

    // This helper takes resultCode before requestCode, unlike the other forwarding calls here.
    NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_tab, data);

    if (jsProxy != null) {
      jsProxy.onActivityResult(requestCode, resultCode, data);
    }

    UMengTools.onActivityResult(this, requestCode, resultCode, data);
  }

  public void afterLogin() {
    //这里需要重新reload页面
    reloadWeb();
  }

  @Override
  public void finish() {
    super.finish();
    // Called with true here and with false for the same url in initView, so each visit makes both
    // calls.
    ReportUtilsKt.getReportKey(url, true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Tears down the web view, bridge and JsProxy first. The JsProxy is set to null so later
    // callbacks skip it.
    if (bwv_news_tab != null) {
      bwv_news_tab.destroy();
    }
    if (javaScriptObjectInterface != null) {
      javaScriptObjectInterface.onDestroy();
    }
    if (jsProxy != null) {
      jsProxy.onDestroy();
      jsProxy = null;
    }

    MediaUploader.destroy();
    if (!TextUtils.isEmpty(x_serviceID)) {
      //统计H5 与思维地图相关的页面
      String view_end = String.valueOf(System.currentTimeMillis() / 1000);//秒
      SWUtil.report(SWUtil.createEvent("service_page_view").put("service_name", x_serviceName).put("service_id", x_serviceID).put("view_start", view_start)
          .put("view_end", view_end)); //10进制的秒
    }
    // Milliseconds since the last onPageStart. Because onResume resets comeInTime, this covers
    // only the last foreground stretch; a resume at 5000 ms and a destroy at 65000 ms give 60000.
    Long leaveDuration = System.currentTimeMillis() - comeInTime;
    //防止空
    if (newsBean != null) {
      AnalyticsProxy.postEvent("leave", newsBean.id_2, newsBean.mlf_id, getUrl(), null, null);
      KafkaProperties kafkaProperties = new KafkaProperties();
      kafkaProperties.setContentId(newsBean.id_2);
      kafkaProperties.setChannelId(newsBean.channel_id);
      kafkaProperties.setUrl(url);
      kafkaProperties.setDuration(leaveDuration);
      KafkaReportBean kafkaReportBean = new KafkaReportBean();
      kafkaReportBean.setEvent(KafkaReportAction.LEAVE.getValue());
      kafkaReportBean.setProperties(kafkaProperties);
      XSBCoreApplication.getInstance().reportKafka(kafkaReportBean);
    } else {
      AnalyticsProxy.postEvent("leave", null, null, getUrl(), null, null);
      KafkaProperties kafkaProperties = new KafkaProperties();
      kafkaProperties.setDuration(leaveDuration);
      kafkaProperties.setUrl(url);
      KafkaReportBean kafkaReportBean = new KafkaReportBean();
      kafkaReportBean.setEvent(KafkaReportAction.LEAVE.getValue());
      kafkaReportBean.setProperties(kafkaProperties);
      XSBCoreApplication.getInstance().reportKafka(kafkaReportBean);
    }
    // Unregistering a receiver that was never registered throws, and the sport receiver's
    // registration may have failed silently, so the error is swallowed.
    try {
      if (sportReceiver != null) {
        unregisterReceiver(sportReceiver);
      }
    } catch (Exception e) {

    }
    // Ends the tracking that initView attached to the web view.
    QtAnalytics.getInstance().getWebViewTracker().detach();
  }

  Analytics analytics;

  /**
   * The network receiver is registered on every resume because onPause unregisters it. onPageStart
   * restarts the visit timer.
   */
  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this);
    super.onResume();
    registerNetReceiver();
    if (bwv_news_tab != null) {
      bwv_news_tab.onResume();
    }
    onPageStart();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  /**
   * Set when the activity is constructed and reset in each onPageStart, so onDestroy measures from
   * the latest resume.
   */
  protected Long comeInTime = System.currentTimeMillis();

  /**
   * Chooses one of three reports. With a service ID and a news bean, the service ID is the content
   * ID and the bean supplies the mlf_id. With a service ID and no bean, the service ID is used for
   * both. With no service ID but a bean, a duration analytics object is built and the bean's IDs
   * are reported. With neither, only the timer resets.
   */
  public void onPageStart() {
    comeInTime = System.currentTimeMillis();
    //点击进入的各种事件上报
    if (!TextUtils.isEmpty(x_serviceID)) {
      //各种分析打点上报sdk对接
      if (newsBean != null) {
        AnalyticsProxy.postEvent("comeIn", x_serviceID, newsBean.mlf_id, url, null, null);
        KafkaProperties kafkaProperties = new KafkaProperties();
        kafkaProperties.setContentId(x_serviceID);
        if (!TextUtils.isEmpty(url)) {
          kafkaProperties.setUrl(url);
        }
        KafkaReportBean kafkaReportBean = new KafkaReportBean();
        kafkaReportBean.setEvent(KafkaReportAction.COMEIN.getValue());
        kafkaReportBean.setProperties(kafkaProperties);
        XSBCoreApplication.getInstance().reportKafka(kafkaReportBean);
      } else {
        AnalyticsProxy.postEvent("comeIn", x_serviceID, x_serviceID, url, null, null);
        KafkaProperties kafkaProperties = new KafkaProperties();
        kafkaProperties.setContentId(x_serviceID);
        if (!TextUtils.isEmpty(url)) {
          kafkaProperties.setUrl(url);
        }
        KafkaReportBean kafkaReportBean = new KafkaReportBean();
        kafkaReportBean.setEvent(KafkaReportAction.COMEIN.getValue());
        kafkaReportBean.setProperties(kafkaProperties);
        XSBCoreApplication.getInstance().reportKafka(kafkaReportBean);
      }


    } else if (newsBean != null) {
      // Stored in a field so that onPause can send the time spent on the page.
      analytics = Analytics.create(this, "APS0010", "新闻详情页", true)
          .setActionName("页面停留时长")
          .setMlfId(newsBean.mlf_id)
          .setContentId(newsBean.id_2)
          .setChannelId(newsBean.channel_id)
          .setChannelName(newsBean.channel_name)
          .setTitle(newsBean.doc_title)
          .setUrl(newsBean.url)
          .setPageType("C01").build();
      AnalyticsProxy.postEvent("comeIn", newsBean.id_2, newsBean.mlf_id, newsBean.url, null, null);
      KafkaProperties kafkaProperties = new KafkaProperties();
      kafkaProperties.setContentId(newsBean.id_2);
      // Falls back to the activity's url when the bean has no URL.
      kafkaProperties.setUrl(!TextUtils.isEmpty(newsBean.url) ? newsBean.url : url);
      KafkaReportBean kafkaReportBean = new KafkaReportBean();
      kafkaReportBean.setEvent(KafkaReportAction.COMEIN.getValue());
      kafkaReportBean.setProperties(kafkaProperties);
      XSBCoreApplication.getInstance().reportKafka(kafkaReportBean);
    }
  }

  @Override
  protected void onPause() {
    // The web view is paused before super.onPause. The duration is sent on every pause, so each
    // foreground stretch is reported separately.
    if (bwv_news_tab != null) {
      bwv_news_tab.onPause();
    }
    super.onPause();
    if (analytics != null) {
      analytics.sendDuration();
    }
    try {
      // A failed unregister is swallowed so that pausing continues.
      if (receiver != null) {
        unregisterReceiver(receiver);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Uses the url field, so it must run after initView has set it.
   */
  protected void loadData() {
    loadWebUrlData(url);
  }

  /**
   * Each call fetches a JsProxy, stores it, and lets the presenter wire the web view and return
   * the bridge object. Sharing is enabled only when URL flag 0 equals 1.
   */
  protected void loadWebUrlData(String url) {
    JsProxy<IBaseView> jsProxy = JsProxy.getInstance(this);
    this.jsProxy = jsProxy;
    javaScriptObjectInterface = presenter.initUrlWebView(this, url, bwv_news_tab, true, jsProxy);
    //从URL中取supportShare值
    int supportShare = Utils.getUrlFlag(url, 0);
    javaScriptObjectInterface.setSupportShare(supportShare == 1);
  }

  public String getUrl() {
    return url;
  }

  public String getWebUrl() {
    Intent intent = getIntent();
    if (intent != null && intent.getData() != null
        && TextUtils.equals(intent.getData().getPath(), getString(R.string.member_MemberActivity))) {
      Uri data = intent.getData();
      String userCenterUrl = getString(R.string.path_userCenter_url);
      if (!TextUtils.isEmpty(userCenterUrl)) {
        return userCenterUrl;
      }
      //用户中心地址未配置时，用当前scheme和host拼接
      String scheme = data.getScheme();
      String host = data.getHost();
      String userCenterPath = getString(R.string.path_userCenter_path);
      return new Uri.Builder().scheme(scheme).authority(host).path(userCenterPath)
          .appendQueryParameter("tenantId", XSBCoreApplication.getInstance().getTENANT_ID())
          .appendQueryParameter("gaze_control", "023")
          .appendQueryParameter(isCompleteSignKey, String.valueOf(isCompleteSign)).build().toString();
    }
    return JumpUtils.getString(null, getIntent());
  }

  @Override
  public void initView(BaseWebPresenter presenter) {

    // isCompleteSign must be read before getWebUrl runs, because the built user-center URL
    // includes it.
    newsBean = NewsJumpUtils.getNewsBean(getIntent());
    isCompleteSign = JumpUtils.getInt(isCompleteSignKey, getIntent());

    url = getWebUrl();
    ReportUtilsKt.getReportKey(url, false);
    LogUtils.log("----------BaseWebActivity--url----->" + url);
    if (!TextUtils.isEmpty(url)) {
      gaze_reload = Uri.parse(url).getQueryParameter(gaze_reload_key);

      // A URL containing the substring djlive=1 starts the countdown. The view model is created on
      // first use and scoped to this activity.
      if (url.contains("djlive=1")) {
        if (viewModel == null) {
          viewModel = new ViewModelProvider(this).get(LivePortViewModel.class);
        }
        viewModel.startCountDown();
      }

    }

    QtAnalytics.getInstance().getWebViewTracker().attach(bwv_news_tab);

    view_start = String.valueOf(System.currentTimeMillis() / 1000);
    isShareCard = JumpUtils.getInt(isShareCardKey, getIntent());

    // Settings and the render-gone listener are installed before loadData starts the page.
    initWbViewSetting();


    loadData();

    shareBean = new UMengToolsInit.ShareBean(getString(R.string.share_default_title_link), url, null,
        getString(R.string.share_default_summary));

    // Read here, then used later by onPageStart and onDestroy for service reporting.
    x_serviceID = JumpUtils.getString("x_serviceID", getIntent());
    x_serviceName = JumpUtils.getString("x_serviceName", getIntent());//service id参数添加

    presenter.initTitleView(titleView, this);

    if (lv_loading != null) {
      lv_loading.setReloadListener(this);
    }

    Utils.initTitleByUrl(url, titleView, ll_webContent);

    if (titleView != null) {//底层的分割头布局
      Utils.setVisibility(titleView.getView_statusBar(), View.GONE);
    }

    setTitleRefreshIcon();

    // The receiver stays registered until onDestroy, so scripts can reach the page while it is
    // paused.
    registerSportJsReceiver();

  }

  /**
   * Puts the refresh image on the title bar; onRightClick spins it and stopTitleRefreshIcon stops
   * it once loading ends.
   */
  public void setTitleRefreshIcon() {
    if (titleView != null) {
      titleView.setRightOneImge(R.drawable.nav_bar_refresh_btn_normal);
    }
  }

  public void stopTitleRefreshIcon() {
    if (titleView != null) {
      titleView.getImb_right_one().clearAnimation();
    }
  }

  @Override
  protected void onLeftTwoClick(View view) {
    this.finish();
  }

  private boolean enableSwipeBack = true;

  /**
   * Also controls the back key: while this is disabled, onBackPressed ignores the press.
   */
  public void toggleSwipeBack(boolean enable) {
    setSwipeBack(enable);
    enableSwipeBack = enable;
  }

  public void toggleNavigationBar(boolean isHidden) {
    titleView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
  }

  /**
   * If swipe back is disabled, nothing happens. If the page has history, the press navigates back
   * inside the page; otherwise the activity finishes.
   */
  @Override
  public void onBackPressed() {
    if (!enableSwipeBack) {
      return;
    }
    if (canBack()) {
      if (bwv_news_tab != null) {
        bwv_news_tab.goBack();
        return;
      }
    }
    this.finish();
  }

  private boolean canBack() {
    return (bwv_news_tab != null && bwv_news_tab.canGoBack());
  }

  private void setTitleLeftImg() {
    boolean canBack = canBack();
    // Passing 0 removes the close icon when there is no history to go back through.
    titleView.setLeftTwoImge(canBack ? R.mipmap.app_navigation_icon_close_dark : 0);
  }

  /**
   * Triggered from the loading view's reload button. It reloads the same url and reports the click
   * as handled.
   */
  @Override
  public boolean reLoad(View view) {
    loadData();
    return true;
  }

  @Override
  public void showProgressDialog(String msg) {
    if (lv_loading != null) {
      lv_loading.startLoading();
    }
  }

  @Override
  public void disMissProgress() {
    if (lv_loading != null) {
      lv_loading.stopLoading();
    }
    setTitleLeftImg();
    stopTitleRefreshIcon();
  }

  @Override
  public void disMissProgressError(String msg, int statusCode) {
    // Offline, or with status 804, the loading view shows a state page, otherwise loading simply
    // ends. For example, offline with status 500 shows 404; online with 804 shows 804; online with
    // 500 just dismisses.
    if (!NetUtils.isConnected(getApplicationContext()) || statusCode == 804) {
      Utils.showLoadingState(lv_loading, statusCode != 804 ? 404 : 804);//显示断网状态页面
    } else {
      disMissProgress();
    }
    setTitleLeftImg();
    stopTitleRefreshIcon();
  }

  @Override
  public void onStart() {
    // Each lifecycle override wraps the super call between the instrumentation's begin and end
    // calls.
    NBSAppInstrumentation.activityStartBeginIns(this);
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSAppInstrumentation.activityStop(this);
    super.onStop();
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this);
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    NBSAppInstrumentation.activityCreateBeginIns(this);
    super.onCreate(savedInstanceState);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onRightClick(View view, int rightType) {
    // Refresh turns the icon 360 degrees every 700 ms at constant speed, repeating until
    // disMissProgress stops it, and reloads the page.
    if (2 == rightType && bwv_news_tab != null) {//图片 刷新按钮
      final Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      animation.setInterpolator(new LinearInterpolator());//不停顿
      animation.setDuration(700);//设置动画持续时间
      animation.setRepeatCount(Animation.INFINITE);//设置重复次数
      animation.setStartOffset(10);
      titleView.getImb_right_one().startAnimation(animation);
      bwv_news_tab.reload();//H5刷新
    } else if (4 == rightType) {//4 复合的item
      // Sharing is blocked while the progress bar is below 100, so a half-loaded page cannot be
      // shared.
      if (getProgressBar() != null && getProgressBar().getProgress() < 100) {
        return;
      }
      NewsDetailBean shareBean = getBean();
      // The report item and its listener are added only when a detail bean exists; otherwise both
      // are null.
      ShareUtils.showShareDialogWithItems(this, this.shareBean, shareBean, null, null, shareBean == null ? null :
          ShareUtils.createReportClickListener(this, shareBean.id_2, 3), shareBean == null ? null :
          XSBBottomGridDialog.createImageItem(R.mipmap.app_share_icon_report_dialog, ShareDialog.SHARE_REPORT_TITLE));
    }

  }

  /**
   * Read from the intent in initView and may be null; the reporting code checks it every time.
   */
  NewsBean newsBean;

  public NewsDetailBean getBean() {
    return shareNewsDetailBean;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    NBSGestureInstrument.dispatchTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode);
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onLeftOneClick(View view) {
    // Re-enables swipe back first so that onBackPressed is not ignored.
    enableSwipeBack = true;//返回时，设置为true
    onBackPressed();
  }

  protected LivePortViewModel viewModel;

  @Override
  public void registerNetReceiver() {
    // Kept in receiver so onPause unregisters the same instance; a new one is fetched on each
    // resume.
    BroadcastReceiver networkChangeReceiver = presenter.getNetChangeReceiver();
    receiver = networkChangeReceiver;
    registerReceiver(networkChangeReceiver, VideoPlayerViewManager.createNetworkFilter());
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Broadcasts the new screen size after each configuration change; rotating a 1080x2340 screen
    // sends width 2340 and height 1080.
    DisplayMetrics dm = getResources().getDisplayMetrics();
    int width = dm.widthPixels;// 当前屏幕的宽度
    int height = dm.heightPixels;// 当前屏幕的高度
    //通过广播通知屏幕尺寸变化
    Intent intent = new Intent(EventEnum.VIEW_SIZE.getEvent());
    Bundle bundle = new Bundle();
    bundle.putInt("screenWidth", width);
    bundle.putInt("screenHeight", height);
    intent.putExtras(bundle);
    sendBroadcast(intent);
  }

  BroadcastReceiver sportReceiver = null;

  public void registerSportJsReceiver() {
    // The receiver is created once and reused, while registration runs on every call. It is not
    // exported, so other apps cannot send to it. Registration failures are swallowed.
    IntentFilter intentFilter = new IntentFilter("xsb.action.sport");
    if (sportReceiver == null) {
      sportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // The SPORT_execJS extra is run as script in the page only while a web view exists.
          String execUrl = intent.getStringExtra("SPORT_execJS");
          LogUtils.log("------registerSportJsReceiver---execUrl----->" + execUrl);
          if (bwv_news_tab != null) {
            bwv_news_tab.evaluateJavascript(execUrl, BaseWebActivity::logScriptResult);
          }
        }
      };
    }
    try {
      registerReceiver(sportReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } catch (Exception e) {

    }
  }

  public void playVoice() {

  }

  private static void logScriptResult(String result) {

  }

  @Override
  public boolean isAudioFloatDisable() {
    return !TextUtils.isEmpty(url) && "/community/videoPlay".equals(Uri.parse(url).getPath());
  }
}
