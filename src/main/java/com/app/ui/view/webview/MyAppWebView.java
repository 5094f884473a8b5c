/*
 * A WebView whose constructors install a WebViewClient that sends every link navigation to the
 * system as an ACTION_VIEW intent instead of loading it in the view. loadTextToHtml shows an HTML
 * string directly as the page content.
 */
package com.app.ui.view.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示后台给的 html 文本（详情、说明）。点到的链接交给系统按地址打开。
 */
public class MyAppWebView extends WebView {

    public MyAppWebView(Context context) {
        super(context);
        init();
    }

    public MyAppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(in);
                } catch (ActivityNotFoundException e) {
                }
                // Returning true tells the WebView the URL was handled, so the current page stays.
                return true;
            }
        });
    }

    /**
     * 加载 html 文本
     */
    public void loadTextToHtml(String html) {
        // With a null base URL the content is loaded at about:blank, read as UTF-8 HTML, with no
        // history URL.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
