/*
 * Shows either a remote page or an in-memory HTML string in a WebView, with a progress bar that
 * hides once loading reaches 100. The static starters build an Intent carrying "h5Url" or
 * "content" extras and launch it either plainly or for a result with request code 1. onCreate
 * reads those extras, then posts a Runnable that starts the load and configures the WebView.
 * In-page navigation stays inside this WebView, and the back key walks its history before
 * finishing. onDestroy clears the cache and destroys the WebView.
 */
package com.belletia.doufang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

/**
 * Full-screen WebView page for the URL passed in the "h5Url" extra, or for the HTML passed in the
 * "content" extra.
 */
public class WebViewActivity extends FragmentActivity {
    WebView mWbContent;
    ProgressBar mPbLoading;
    public String mH5Url;
    public String mTitle;
    private String mDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        mWbContent = findViewById(R.id.wb_content);
        mPbLoading = findViewById(R.id.pb_loading);
        mTitle = getIntent().getStringExtra("title");
        mH5Url = getIntent().getStringExtra("h5Url");
        mDesc = getIntent().getStringExtra("desc");
        String content = getIntent().getStringExtra("content");
        // Posting defers the work until the view's message queue runs it on the main thread. The
        // load is started before the settings and clients below are assigned.
        mWbContent.post(new Runnable() {
            @Override
            public void run() {
            //添加WebSettings
                if (content != null) {
                    // A non-null "content" extra takes precedence over "h5Url". It is rendered
                    // with a null base URL, so it is not tied to any page's origin.
                    mWbContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                } else {
                    mWbContent.loadUrl(mH5Url);
                }
                WebSettings webSettings = mWbContent.getSettings();
                webSettings.setFixedFontFamily("monospace");
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setLoadWithOverviewMode(true);
                mWbContent.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the URL here and returning true marks the navigation as handled,
                        // so links open in this WebView rather than being handed elsewhere.
                        view.loadUrl(url);
                        return true;
                    }
                });
               // Consuming every long click with true suppresses the WebView's default long-press
               // handling, such as text selection.
               mWbContent.setOnLongClickListener(v -> true);
                mWbContent.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // For example, a progress of 40 keeps the bar visible, while 100 hides it.
                        mPbLoading.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    }
                });
            }
        });
    }

    public static void startWebView(Context mContext, String h5Url, String title) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    /**
     * Overload resolution uses the static type: callers holding an Activity reach this version and
     * start for a result with request code 1, while callers holding a Context get a plain start.
     */
    public static void startWebView(Activity mContext, String h5Url, String title) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("title", title);
        mContext.startActivityForResult(intent,1);
    }


    /**
     * Shows the given text; isHtml false shows it as plain text, and forResult asks a result with
     * request code 1.
     */
    public static void startData(Activity activity, String content, boolean isHtml, boolean forResult) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // Plain text is escaped and wrapped in pre so markup shows literally and line breaks
        // survive; for example "a<b" becomes "<pre>a&lt;b</pre>".
        intent.putExtra("content", isHtml ? content : "<pre>" + TextUtils.htmlEncode(content) + "</pre>");
        start(activity, intent, forResult);
    }

    /**
     * Despite the name, this launches for a result only when forResult is true.
     */
    public static void startActivityForResult(Activity activity, String url, boolean forResult) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("h5Url", url);
        start(activity, intent, forResult);
    }

    /**
     * Uses the same request code 1 as startWebView(Activity, ...), so callers cannot tell these
     * launches apart by request code.
     */
    private static void start(Activity activity, Intent intent, boolean forResult) {
        if (forResult) {
            activity.startActivityForResult(intent, 1);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and nothing may use it afterwards.
        if (mWbContent != null) {
            mWbContent.clearCache(false);
            mWbContent.destroy();
        }

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is consumed in both branches. With history, one back press goes back one page;
        // otherwise it finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWbContent.canGoBack()) {
                mWbContent.goBack();//返回上一页面
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
