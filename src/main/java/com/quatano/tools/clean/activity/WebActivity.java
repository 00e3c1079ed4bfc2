/*
 * Shows a web page in a WebView under a header bar. onCreate reads the page address and header
 * title from the launching Intent extras "html" and "title". It then configures the WebView,
 * exposes a WebBridge object to page scripts under the name "Android", ties a progress bar to load
 * progress and makes the status bar transparent. The page is loaded last. The header's left button
 * closes the screen through onClick.
 */
package com.quatano.tools.clean.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.SystemUtils;
import com.quatano.tools.clean.Application;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

@Route(path = "/clean/web/rx")
public class WebActivity extends RxAppCompatActivity implements View.OnClickListener {
    public WebView webView;
    public HeaderView headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        // These defaults survive only when the Intent is null. getStringExtra returns null for a
        // missing extra, so url or headerTitle can still be null after this block.
        String url = "";
        String headerTitle = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("html");
            headerTitle = intent.getStringExtra("title");
        }

        webView = findViewById(R.id.webview);
        webView.setVerticalScrollbarOverlay(true);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(false);

        // The three named JavaScript interfaces are removed only when SystemUtils reports that
        // removal is possible; otherwise they are left as the platform set them.
        if (SystemUtils.canRemoveJavascriptInterface()) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        ws.setSaveFormData(false);
        ws.setSavePassword(false);
        ws.setSupportZoom(false);
        // Every load bypasses the HTTP cache, so each visit fetches the page again.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 注入 JS 接口
        webView.addJavascriptInterface(new WebBridge(), "Android");
        // 隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);

        // 初始化顶部操作条
        headerView = findViewById(R.id.web_header);
        // A missing title reaches HeaderView.init as an empty string instead of null.
        if (headerTitle == null) {
            headerTitle = "";
        }
        // The activity is passed as the click listener, so header clicks arrive in onClick below.
        headerView.init(headerTitle, this);

        // 进度条开始
        final ProgressBar progressBar = findViewById(R.id.progressbar);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (null != progressBar) {
                        // At 100 the bar is hidden. Any lower value shows a hidden bar again and
                        // updates it, so a later page load brings the bar back.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            progressBar.setProgress(newProgress);
                        }
                    }
                } catch (Exception ignored) {
                }
                // Any exception from updating the bar is swallowed, so the superclass callback
                // still runs.
                super.onProgressChanged(view, newProgress);
            }
        });
        //状态栏设置为透明
        setTransparentStatusBar();
        // Loading starts only after the chrome client is set, so progress from the first load
        // reaches the bar.
        webView.loadUrl(url);
    }


    /**
     * On Lollipop and later, lets content draw under a transparent status bar. It clears the
     * translucent flag, requests a fullscreen stable layout and enables drawing of system bar
     * backgrounds so that the transparent colour takes effect. Earlier versions are left
     * unchanged.
     */
    private void setTransparentStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's left button is handled; it finishes the activity.
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
        }
    }

    public class WebBridge {
        @JavascriptInterface
        public String getVersion() {
            // Concatenates the app's package name and the fixed digit suffix directly, with no
            // separator.
            return Application.getInstance().getPackageName() + "2120600";
        }
    }
}
