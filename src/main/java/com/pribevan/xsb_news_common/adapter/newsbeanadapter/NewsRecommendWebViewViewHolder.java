/*
 * Renders a news item whose body is a web page in an embedded web view, with a picture shown in
 * its place when loading fails. bindData gives the container, picture and web view the same width,
 * loads web_view_url, and installs listeners. The load listener toggles the fallback picture using
 * an error-code tag stored on the web view. The link and download listeners hand URLs to other
 * activities only when is_jump_new_page is false, while the row click opens web_view_url only when
 * it is true. The more button opens more_url, else channel_url.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import android.webkit.WebResourceRequest;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.FontSwitcher;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnWebOperationListener;
import com.pribevan.view.webview.OnWebViewLoadListener;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.NewsListItemWebViewParent;

@NBSInstrumented
public class NewsRecommendWebViewViewHolder extends NewsNoPicViewHolder {
    int loadTimeout = 1000;
    BaseWebView webView;
    NewsListItemWebViewParent webViewParent;
    /**
     * lineView and noMarginTopView are toggled as a pair in bindData; lineView is also resized by
     * showNewBottomLine.
     */
    View webViewContainer, lineView, noMarginTopView;
    ImageView replaceImage;
    RoundTextView moreButton;

    NewsRecommendWebViewViewHolder(View itemView, int viewHolderViewType) {
        super(itemView, viewHolderViewType);
        webView = itemView.findViewById(R.id.webView);
        webViewParent = itemView.findViewById(R.id.llWebContent);
        webViewContainer = itemView.findViewById(R.id.flWebView);
        replaceImage = itemView.findViewById(R.id.imgWebReplace);
        lineView = itemView.findViewById(R.id.line);
        noMarginTopView=itemView.findViewById(R.id.nomargin_top);
        moreButton = itemView.findViewById(R.id.rtv_more);
    }

    @Override
    public void bindData(int position, final NewsBean bean) {
        super.bindData(position, bean);

        // The container's params are changed in place and its height is kept from the layout; only
        // the width is computed here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webViewContainer.getLayoutParams();
        NewsBean.getHeightWidthProportion(bean.carousel_img_width, bean.carousel_img_height);
        // Screen width minus the item padding on both sides; for example, a width of 1080 and
        // padding of 30 give 1020.
        layoutParams.width = (int) (screenWidth - itemPadding * 2);
        //去除底部线条
        if ("/wzjx".equals(bean.web_view_url)) {
            lineView.setVisibility(View.GONE);
            noMarginTopView.setVisibility(View.VISIBLE);
        }else {
            lineView.setVisibility(View.VISIBLE);
            noMarginTopView.setVisibility(View.GONE);
        }
        // 加载失败时显示的占位图，尺寸与网页区域一致
        ViewGroup.LayoutParams replaceimageparams = replaceImage.getLayoutParams();
        replaceimageparams.width = layoutParams.width;
        replaceimageparams.height = layoutParams.height;
        replaceImage.setLayoutParams(replaceimageparams);
        // The web view gets the same size, so the picture covers it exactly when shown.
        ViewGroup.LayoutParams webviewLayoutParams = webView.getLayoutParams();
        webviewLayoutParams.width = layoutParams.width;
        webviewLayoutParams.height = layoutParams.height;
        webView.setLayoutParams(webviewLayoutParams);

        XSBCoreApplication.getInstance().doSomething(1014, webView);
        webView.loadUrl(bean.web_view_url);
        // Passes is_jump_new_page to the parent's touch interception; the same flag chooses
        // between the row-click jump below and the link handling in the operation listener.
        webViewParent.setOnInterceptTouchEvent(bean.is_jump_new_page);

        // The button is hidden only when both more_url and channel_url are empty.
        if (TextUtils.isEmpty(bean.more_url) && TextUtils.isEmpty(bean.channel_url)) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                //判断网址是否存在，分别跳转
                if (!TextUtils.isEmpty(bean.more_url)) {
                    JumpUtils.activityJump(itemView.getContext(), bean.more_url);
                } else if (!TextUtils.isEmpty(bean.channel_url)) {
                    JumpUtils.activityJump(itemView.getContext(), bean.channel_url);
                }

                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();}
        });
        webView.setOnWebViewLoadListener(new OnWebViewLoadListener() {
            long startTime = System.currentTimeMillis();

            @Override
            public void onLoadUrlStart(IBaseWebView webView, String url) {
                startTime = System.currentTimeMillis();
                // The fallback picture stays visible across a reload after a failure, because the
                // error tag is cleared only in onLoadUrlFinish.
                replaceImage.setClickable(false);
                if (webView.getTag(R.id.news_web_viewHolder_error) instanceof Integer) {//加载失败时由 onLoadUrlErrorCode 设置
                    NewsCommonUtils.setVisibility(replaceImage, View.VISIBLE);
                } else {
                    NewsCommonUtils.setVisibility(replaceImage, View.GONE);
                }
            }

            @Override
            public void onLoadUrlErrorCode(IBaseWebView webView, int errorCode) {
                // The error code is stored as a tag so that the next load start keeps the picture
                // visible. The picture is the first list_pics entry, or null when list_pics is
                // null or empty, and displayImg receives it as is.
                webView.setTag(R.id.news_web_viewHolder_error, errorCode);
                NewsCommonUtils.setVisibility(replaceImage, View.VISIBLE);
                String replaceUrlM = null;
                if (bean.list_pics != null && bean.list_pics.size() != 0) {
                    replaceUrlM = bean.list_pics.get(0);
                }

                displayImg(replaceImage, replaceUrlM);
                replaceImage.setClickable(true);
            }

            @Override
            public void onLoadUrlProgress(IBaseWebView webView, int loadingProgress) {

            }

            @Override
            public void onLoadUrlFinish(IBaseWebView webView, String url) {
                // A finished load hides the picture and clears the error tag. Because the tag
                // lives on the web view, it carries over a rebind to another bean until a load
                // finishes.
                NewsCommonUtils.setVisibility(replaceImage, View.GONE);
                replaceImage.setClickable(false);
                webView.setTag(R.id.news_web_viewHolder_error, null);
                TextUtils.isEmpty(FontSwitcher.getInstance(webView.getContext()).getCurrentFont());
            }


        });
        webView.setOnWebOperationListener(new OnWebOperationListener() {
            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView view, WebResourceRequest request, String url) {
                // Only a non-empty URL with is_jump_new_page false opens through JumpUtils and
                // stops the web view navigating; every other case goes to the default handling.
                if (!TextUtils.isEmpty(url)) {
                    if (!bean.is_jump_new_page) {
                        JumpUtils.activityJump(view.getContext(), url);
                        return true;

                    }
                }
                return super.shouldOverrideUrlLoading(view, request, url);
            }
        });
        // Downloads started in the page go to openUrl with the bean bound at this point.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                openUrl(bean,url, userAgent, contentDisposition, mimetype, contentLength));
        itemView.setOnClickListener(v -> {
            handleItemClick(bean,v);
        });
    }
private void openUrl(NewsBean bean, String url, String userAgent,
                     String contentDisposition, String mimetype, long contentLength) {
    // Hands the URL to an activity that handles ACTION_VIEW, only when is_jump_new_page is false.
    // Any exception from parsing or starting the activity, such as no app handling it, is caught
    // and nothing else happens.
    if (!TextUtils.isEmpty(url) && !bean.is_jump_new_page) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            itemView.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }
}

    @QtDataInstrumented
    private static void handleItemClick(NewsBean bean, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (ClickTracker.isDoubleClick()) {
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (bean.is_jump_new_page) {//判断是否跳转新页面
            JumpUtils.activityJump(v.getContext(), bean.web_view_url);
        }
        com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getItemBackground(@Nullable NewsBean bean, int position) {
        // Every bean gets a white background, whatever the position.
        return R.color.white;
    }

    @Override
    public NewsNoPicViewHolder setTv_title(NewsBean bean) {
        return super.setTv_title(bean);
    }

    @Override
    public int getMaxLine(int listIndenMode) {
        // Titles are limited to one line for every indent mode.
        return 1;
    }

    @Override
    public void showNewBottomLine(boolean show) {
        super.showNewBottomLine(show);

        // When shown, lineView is collapsed to 0 by 0. When not shown, it returns to full width
        // and wrap-content height. Only LinearLayout params are changed; other param types leave
        // lineView as it is.
        if (show) {
            if (lineView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lineView.getLayoutParams()).height = 0;
                ((LinearLayout.LayoutParams) lineView.getLayoutParams()).width = 0;
                lineView.setLayoutParams(lineView.getLayoutParams());
            }

        } else {
            if (lineView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lineView.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ((LinearLayout.LayoutParams) lineView.getLayoutParams()).width = LinearLayout.LayoutParams.MATCH_PARENT;
                lineView.setLayoutParams(lineView.getLayoutParams());
            }
        }
    }


}
