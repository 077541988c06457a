package com.briverex.leshan.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.jsapi.PortalJsApi;

import wendu.dsbridge.DWebView;

/**
 * 网页：url 为地址；jsContent 在页面加载完成后注入
 */
public class WebViewActivity extends TitleBaseActivity {
    private DWebView webView;
    private ProgressBar progressBar;
    private String url;
    private String jsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Without extras, both url and jsContent stay null. A null jsContent means nothing is
        // injected.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url");
            jsContent = extras.getString("jsContent");
        }
        // Views and clients are set up before loadUrl, so the first page already gets the bridge,
        // the script and progress updates.
        initViews();
        initListener();
        webView.loadUrl(url);
    }

    @Override
    protected void initViews() {
        // The title starts blank and is replaced by the page title once it arrives.
        setHeaderTitle("");
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // Pages that use localStorage or sessionStorage need DOM storage turned on.
        webView.getSettings().setDomStorageEnabled(true);
        // 地区自己的网站不是门户页面，不注册 JS 桥
        if (!getIntent().getBooleanExtra("isWebSite", false)) {
            webView.addJavascriptObject(new PortalJsApi(this), null);
        }
    }

    @Override
    protected void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every finished page, including links followed inside this view,
                // not only the first url.
                if (!TextUtils.isEmpty(jsContent)) {
                    view.evaluateJavascript(jsContent, null);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setHeaderTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load starts.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released here and must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
