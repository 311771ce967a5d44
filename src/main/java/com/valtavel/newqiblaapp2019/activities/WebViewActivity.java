/*
 * Web page viewer that shows the title and loads the URL passed in the title and url_name intent
 * extras. A loading pane covers the page until onPageFinished hides it, and followed links stay
 * inside this WebView. The WebView follows the activity's pause and resume and is torn down in
 * onDestroy through releaseWebView.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavel.newqiblaapp2019.R;

public class WebViewActivity extends AppCompatActivity {
    public WebView webView;
    public View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        loadingView = findViewById(R.id.loading_pane);
        // The pane stays visible until onPageFinished hides it; if no URL is given, nothing loads
        // and the pane never hides.
        loadingView.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back).setOnClickListener((v) -> finish());
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url_name");
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getLoadingView(WebViewActivity.this).setVisibility(View.GONE);
            }


        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Static accessor that the anonymous WebViewClient uses to reach the pane.
     */
    public static View getLoadingView(WebViewActivity webViewActivity) {
        return webViewActivity.loadingView;
    }

    /**
     * Blanks, pauses and destroys the WebView, then drops the reference. It is called only from
     * onDestroy, so no later lifecycle call touches webView.
     */
    public final void releaseWebView() {
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.onPause();
        webView.removeAllViews();
        webView.destroyDrawingCache();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly instead of stepping back through the WebView's history.
        finish();
    }

    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }
}
