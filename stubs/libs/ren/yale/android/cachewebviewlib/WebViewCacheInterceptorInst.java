/* Replacement for CacheWebView's WebViewCacheInterceptorInst (ren.yale.android.cachewebviewlib),
   written for this app: a pass-through that keeps no cache, so every request goes to the network
   (interceptRequest answers null) and the cache folder stays empty. */
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public WebResourceResponse interceptRequest(String url) {
        return null;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }

    /** The (never written) cache folder. */
    public File getCachePath() {
        return new File(System.getProperty("java.io.tmpdir"), "CacheWebView");
    }

    /**
     * Deletes nothing here, whereas the library empties its cache.
     */
    public void clearCache() {
    }
}
