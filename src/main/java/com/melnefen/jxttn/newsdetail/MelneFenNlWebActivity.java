package com.melnefen.jxttn.newsdetail;

/**
 * The web page's class, for what its share handler (MelneFenWebViewShareHander) calls on it: the
 * page itself is not in the app.
 */
public class MelneFenNlWebActivity {
    /** The page's share step, which its handler runs. */
    public void sharedGo() {
    }
}
