/*
 * Applies a custom font to the text of a page shown in an X5 or a platform WebView by running
 * JavaScript that adds or removes one style tag with the id customFontStyle. injectFont checks the
 * FontSwitcher state on the calling thread. An InjectFontTask then reads the font file as Base64
 * off the main thread and, back on the main thread, wraps it in a script and evaluates it. Because
 * both scripts use the same element id, a new injection replaces the old style, and
 * removeInjectedFont takes it away when no font family is set.
 */
package com.pribevan.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * H5 字体注入工具类
 * 将原生字体切换能力通过 JS 注入到 WebView 的文档根目录，覆盖所有 h5 页面元素的字体
 * 注入采用全局 CSS @font-face 方式
 */
public class FontInjector {

    /**
     * 构建注入脚本：通过 CSS @font-face 全局注入字体
     * 一个 <style> 标签 + @font-face 规则作用整个页面，所有文本内容自动使用自定义字体
     * 先移除旧 style 再添加新 style
     */
    private static String buildFontInjectionScript(String fontBase64) {
        // The font is embedded as a data URL. The CSS uses only double quotes and Base64 has no
        // quote characters, so the whole rule fits inside the single-quoted JavaScript string
        // below. The :not() selectors leave the listed icon-font classes on their own fonts.
        String css =
                "@font-face { font-family: \"CustomFont\"; " +
                        "src: url(data:font/ttf;base64," + fontBase64 + ") format(\"truetype\");} " +
                        "*:not(.van-icon):not(.iconfont):not([class*=\"uni-icon\"]):not([class*=\"uni-icons\"]):not(.uni-ui-icon){ " +
                        "font-family: \"CustomFont\" !important; }";

        // Removing any existing customFontStyle first leaves exactly one style tag, holding the
        // newest font; a page with no head element is left unchanged.
        return "(function() {" +
                "    var css = '" + css + "';" +
                "    var existingStyle = document.getElementById('customFontStyle');" +
                "    if (existingStyle) { existingStyle.remove(); }" +
                "    var head = document.getElementsByTagName('head')[0];" +
                "    if (!head) return;" +
                "    var style = document.createElement('style');" +
                "    style.type = 'text/css';" +
                "    style.id = 'customFontStyle';" +
                "    style.innerHTML = css;" +
                "    head.appendChild(style);" +
                "})();";
    }

    /**
     * 向 X5 WebView 注入字体（当前字体为空时移除已注入的字体）
     *
     * @param webView X5 WebView 或 Android WebView
     * @param context 上下文
     * @param url     当前页面 URL（带 font=1 时不注入）
     */
    public static void injectFont(Object webView, Context context, String url) {
        if (webView == null || context == null) {
            return;
        }

        FontSwitcher fontSwitcher = FontSwitcher.getInstance(context.getApplicationContext());
        if (fontSwitcher == null || !fontSwitcher.enabled) {
            return;
        }

        // 获取当前字体名称
        String fontFamily = fontSwitcher.getCurrentFontFamily();
        // An empty family clears a previously injected font even on font=1 pages, because this
        // check runs before the URL test.
        if (TextUtils.isEmpty(fontFamily)) {
            removeInjectedFont(webView);
            return;
        }

        // URL 带 font=1 参数时不注入字体
        if (!TextUtils.isEmpty(url) && url.contains("font=1")) {
            // contains is a substring test, so font=1 anywhere in the URL skips injection, while a
            // null or empty URL never does.
            return;
        }
        String fontPath = fontSwitcher.fontPath;

        if (TextUtils.isEmpty(fontPath)) {
            return;
        }

        // The Context and path become the task parameters so that the file is read on a background
        // thread.
        new InjectFontTask(webView, fontFamily).execute(context, fontPath);
    }

    /**
     * 异步读取字体文件并执行注入
     */
    @NBSInstrumented
    private static class InjectFontTask extends AsyncTask<Object, Void, String> {
        /**
         * Held weakly so that a pending read does not keep the WebView alive; if the WebView has
         * been collected by the time the read ends, the result is dropped.
         */
        private final WeakReference<Object> webViewRef;
        private final String fontFamily;

        public InjectFontTask(Object webView, String fontFamily) {
            this.webViewRef = new WeakReference<>(webView);
            this.fontFamily = fontFamily;
        }

        @Override
        protected String doInBackground(Object... params) {
            return readFontAsBase64((Context) params[0], (String) params[1]);
        }

        @Override
        protected void onPostExecute(String fontBase64) {
            // A null result means the read failed, so nothing is injected and any earlier style
            // stays in place.
            if (TextUtils.isEmpty(fontBase64)) {
                return;
            }
            Object webView = webViewRef.get();
            if (webView == null) {
                return;
            }

            String script = buildFontInjectionScript(fontBase64);
            if (!TextUtils.isEmpty(script)) {
                // onPostExecute runs on the main thread, where WebView calls belong; objects of
                // any other type are ignored.
                if (webView instanceof WebView) {
                    ((WebView) webView).evaluateJavascript(script, null);
                } else if (webView instanceof android.webkit.WebView) {
                    ((android.webkit.WebView) webView).evaluateJavascript(script, null);
                }
            }
        }
    }

    /**
     * 读取字体文件并转为 Base64 字符串
     */
    private static String readFontAsBase64(Context context, String fontPath) {
        InputStream inputStream = null;
        try {
            // 加载字体文件（绝对路径用 FileInputStream，相对路径视为 asset 目录下的文件）
            if (fontPath.startsWith("/")) {
                inputStream = new FileInputStream(new File(fontPath));
            } else {
                inputStream = context.getAssets().open(fontPath);
            }

            // The buffer is sized from available() and filled by a single read, and a read of zero
            // bytes returns null. NO_WRAP keeps the Base64 on one line, because a line break would
            // end the JavaScript string literal.
            byte[] fontBytes = new byte[inputStream.available()];
            int readLength = inputStream.read(fontBytes);
            if (readLength > 0) {
                return Base64.encodeToString(fontBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 移除已注入的自定义字体 style，恢复网页默认字体
     */
    private static void removeInjectedFont(Object webView) {
        // This uses the same id as the injection script, so it removes exactly the style that
        // script added.
        String removeScript = "(function() {" +
                "    var existingStyle = document.getElementById('customFontStyle');" +
                "    if (existingStyle) { existingStyle.remove(); }" +
                "})();";

        if (webView instanceof WebView) {
            ((WebView) webView).evaluateJavascript(removeScript, null);
        } else if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).evaluateJavascript(removeScript, null);
        }
    }


}
