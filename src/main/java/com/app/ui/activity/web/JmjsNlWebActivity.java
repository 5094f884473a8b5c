/*
 * Shows a web page in a WebView with JavaScript and zoom enabled and caching off; the URL comes
 * from the intent extra "id". A "title" extra, when present, becomes the title. Otherwise the
 * first page title reported by the WebChromeClient is used, guarded by isFirst. Back presses step
 * through WebView history before closing the activity. The page reloads on every pause and is
 * replaced with about:blank on destroy.
 */
package com.app.ui.activity.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.ui.activity.BaseActivity;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;

public class JmjsNlWebActivity extends BaseActivity<String> {

    private WebView mWebView;
    /**
     * Becomes true once a title is set, so later page titles cannot replace it.
     */
    private boolean isFirst;
    private String mTitle;

    @Override
    protected int getActivitylayout() {
        return R.layout.webview_nl_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mWebView = (WebView) findView(R.id.nl_webview_id);
        String url = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        if (!StringUtil.isEmptyString(title)){
            setMyTitle(title);
            isFirst = true;
        }
        mWebView = (WebView) findViewById(R.id.nl_webview_id);
        // Colour 0 is fully transparent, letting the layout background show through.
        mWebView.setBackgroundColor(0);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //支持Zoom
        webSettings.setSupportZoom(true);
        //显示zoom控件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true); //和setUseWideViewPort(true)一起解决网页自适应问题
        //不缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebChromeClient webClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // With no title extra, only the first title received is applied; navigating to a
                // second page keeps the first page's title.
                if (!isFirst){
                    mTitle = title;
                    setMyTitle(title);
                    isFirst = !isFirst;
                }
                super.onReceivedTitle(view, title);
            }
        };
        mWebView.setWebChromeClient(webClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//点击网页里面的链接在当前的webview里跳转，不跳到浏览器那边
                // Links clicked inside the page load in this WebView instead of an external
                // browser.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    protected String getTitleText() {
        return mTitle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is page history, back navigates within the WebView and consumes the key;
        // otherwise the activity handles it normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Loading about:blank before teardown stops the current page's content.
        mWebView.loadUrl("about:blank");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mWebView.reload();
        super.onPause();
    }
}
