/*
 * Puts monitoring wrappers into the H5 page shown by a framework H5Activity. A lazily built
 * singleton checks once, by class lookup, whether that activity class is present, and every hook
 * does nothing if it is not. hookActivity starts a background task that polls every 50 ms until
 * the activity's fragment manager exists, then takes the current fragment's page. On that page it
 * swaps the chrome and web view clients for ChromeClientWrapper and WebViewClientWrapper, both in
 * the page's own fields through reflection and, on the UI thread, on the web view itself. Two
 * JavaScript bridges are also added once per web view, as recorded by WebViewMonitor.
 */
package com.networkbench.agent.impl.webview.nebula;

import android.app.Activity;

import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.alipay.mobile.nebulacore.ui.H5Fragment;
import com.alipay.mobile.nebulacore.ui.H5FragmentManager;
import com.alipay.mobile.nebulacore.ui.H5ViewHolder;
import com.alipay.mobile.nebulacore.web.H5WebChromeClient;
import com.alipay.mobile.nebulacore.web.H5WebViewClient;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.instrumentation.NBSJSBridgeDom;
import com.networkbench.agent.impl.instrumentation.nebula.NBSNebulaJsBridge;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.SafeRunnable;
import com.networkbench.agent.impl.util.FieldReader;
import com.networkbench.agent.impl.util.WebViewMonitor;
import com.networkbench.agent.impl.util.task.TaskExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NebulaH5Wrapper {
    private static final String LOG_TAG = "NBSH5NebulaWrapper";
    /**
     * Set once by the constructor; false turns hookActivity and hookFragmentManager into immediate
     * returns.
     */
    private boolean nebulaPresent = false;

    private NebulaH5Wrapper() {
        nebulaPresent = isNebulaAvailable();
    }

    /**
     * The holder class is initialised on the first call, so the class lookup runs once and the JVM
     * makes that initialisation thread-safe.
     */
    public static NebulaH5Wrapper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean isNebulaAvailable() {
        try {
            // Catching Throwable covers both a missing class and a linkage error; either way the
            // framework is treated as absent.
            Class.forName("com.alipay.mobile.nebulacore.ui.H5Activity");
            return true;
        } catch (Throwable e) {
            Logger.debug(LOG_TAG, "not find H5Activity class, so not mpaas project");
        }
        return false;
    }

    public void hookActivity(final Activity activity) {
        // nebulaPresent is tested first, so the instanceof on the framework class is not evaluated
        // when the lookup failed.
        if (!nebulaPresent || !(activity instanceof H5Activity)) {
            return;
        }
        // The method name is only used as a log prefix; 50 is the poll interval in milliseconds.
        hookFragmentManager(activity, "onActivityResumed", 50);
    }

    private void hookFragmentManager(final Activity activity, final String methodName,
                                     final int taskSleepTime) {
        if (!nebulaPresent || !(activity instanceof H5Activity)) {
            return;
        }
        Logger.debug(LOG_TAG, "find h5Activity");
        TaskExecutor.getInstance().execute(new SafeRunnable() {
            @Override
            public void tryCatchRun() {
                // Poll until the fragment manager is available, then wrap the page's clients once
                while (true) {
                    try {
                        H5FragmentManager fragmentManager = ((H5Activity) activity).getH5FragmentManager();
                        if (fragmentManager != null) {
                            Logger.debug(LOG_TAG, methodName + "fragmentManager != null");
                            // getMethod finds only public methods, looked up on the manager's
                            // runtime class; a missing method throws and leads to another poll.
                            Method method = fragmentManager.getClass().getMethod("getCurrentFragment");
                            method.setAccessible(true);
                            Object result = method.invoke(fragmentManager);
                            if (result != null) {
                                Logger.debug(LOG_TAG, methodName + "fragmentManager fragment is " + result.getClass().getName());
                                if (result instanceof H5Fragment) {
                                    final H5ViewHolder rootViewHolder = ((H5Fragment) result).getRootViewHolder();
                                    H5WebChromeClient originChromeClient = rootViewHolder.getH5Page().getWebChromeClient();
                                    H5WebViewClient originViewClient = rootViewHolder.getH5Page().getWebViewClient();
                                    // If either client is missing, nothing is replaced, yet
                                    // polling still ends at the return below.
                                    if (originChromeClient != null && originViewClient != null) {
                                        // An existing wrapper is reused, so hooking the same page
                                        // again does not wrap a wrapper in another layer.
                                        final ChromeClientWrapper wrapperChromeClient = originChromeClient instanceof ChromeClientWrapper
                                                ? (ChromeClientWrapper) originChromeClient : new ChromeClientWrapper(originChromeClient);
                                        final WebViewClientWrapper wrapperViewClient = originViewClient instanceof WebViewClientWrapper
                                                ? (WebViewClientWrapper) originViewClient : new WebViewClientWrapper(originViewClient);
                                        // The page fields are changed from the background thread,
                                        // while the web view setters are deferred to the UI thread
                                        // below.
                                        setChromeClientField(rootViewHolder.getH5Page(), wrapperChromeClient);
                                        setWebViewClientField(rootViewHolder.getH5Page(), wrapperViewClient);

                                        // Web view calls are posted to the UI thread; errors there
                                        // are logged and do not reach the polling task, which has
                                        // already returned.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Each bridge is removed before being added, so an
                                                    // interface left under the same name is replaced
                                                    // rather than kept.
                                                    if (!WebViewMonitor.getInstance().isBridgeAdded(rootViewHolder.getH5Page().getWebView())) {
                                                        NBSNebulaJsBridge nbsJsBridge = new NBSNebulaJsBridge();
                                                        rootViewHolder.getH5Page().getWebView().removeJavascriptInterface(
                                                                "nbsJsBridge");
                                                        rootViewHolder.getH5Page().getWebView().addJavascriptInterface(
                                                                nbsJsBridge, "nbsJsBridge");

                                                        NBSJSBridgeDom nbsBridgeDom = new NBSJSBridgeDom();
                                                        rootViewHolder.getH5Page().getWebView().removeJavascriptInterface(
                                                                "nbsDOMChanged");
                                                        rootViewHolder.getH5Page().getWebView().addJavascriptInterface(
                                                                nbsBridgeDom, "nbsDOMChanged");
                                                        // Marked only after both bridges are added; if an
                                                        // add throws, the view stays unmarked and a later
                                                        // hook adds them again.
                                                        WebViewMonitor.getInstance().markBridgeAdded(rootViewHolder.getH5Page().getWebView());
                                                    }
                                                    // The client setters run on every hook, even when
                                                    // the bridges were already present.
                                                    rootViewHolder.getH5Page().getWebView().setWebChromeClient(wrapperChromeClient);
                                                    rootViewHolder.getH5Page().getWebView().setWebViewClient(wrapperViewClient);
                                                } catch (Throwable throwable) {
                                                    AgentLogger.error("  activity.runOnUiThread  has an error : " + throwable.getMessage());

                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                Logger.debug(LOG_TAG, methodName + "fragmentManager fragment == null");
                            }
                            // Reached whenever the manager is non-null, with or without a
                            // fragment, so the task retries only while the manager is null or an
                            // exception is thrown.
                            return;
                        } else {
                            Logger.debug(LOG_TAG, methodName + "fragmentManager == null");
                        }
                    } catch (Throwable throwable1) {
                        // An exception does not end the task; it falls through to the sleep and
                        // tries again, with no attempt limit.
                        Logger.debug(LOG_TAG, methodName + "error in get param" + throwable1);
                    }
                    try {
                        // An interrupted sleep is logged and the loop carries on.
                        Thread.sleep(taskSleepTime);
                    } catch (Throwable throwable) {
                        Logger.debug(LOG_TAG, methodName + "error in thread sleep" + throwable);
                    }
                }
            }
        });
    }

    // Replaces the page's private chrome client field
    private void setChromeClientField(H5PageImpl page, H5WebChromeClient value) {
        try {
            // A failed lookup or write is logged and leaves the page's old client, while the web
            // view still gets the wrapper from the UI-thread setter.
            Field fieldChromeClient = H5PageImpl.class.getDeclaredField("j");
            fieldChromeClient.setAccessible(true);
            FieldReader.setValue(fieldChromeClient, page, value);
        } catch (Throwable throwable) {
            Logger.debug(LOG_TAG, "setValueForWebChromeClient failed" + throwable);
        }
    }

    // Replaces the page's private web view client field
    private void setWebViewClientField(H5PageImpl page, H5WebViewClient value) {
        try {
            // Same pattern as the chrome client field: failure is logged, not thrown.
            Field fieldViewClient = H5PageImpl.class.getDeclaredField("k");
            fieldViewClient.setAccessible(true);
            FieldReader.setValue(fieldViewClient, page, value);
        } catch (Throwable throwable) {
            Logger.debug(LOG_TAG, "setValueForWebViewClient failed" + throwable);
        }
    }

    /**
     * Holder for the singleton, built on first access to getInstance.
     */
    private static class InstanceHolder {
        static final NebulaH5Wrapper INSTANCE = new NebulaH5Wrapper();
    }

}
