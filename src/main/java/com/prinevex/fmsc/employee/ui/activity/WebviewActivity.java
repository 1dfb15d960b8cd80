/*
 * Shows a web page whose URL arrives as the "webUrl" intent extra, with JavaScript enabled and
 * page loading handled by WebViewClientImpl. The toolbar is titled "Terms" and its up arrow acts
 * as back.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.prinevex.fmsc.employee.ui.util.WebViewClientImpl;

public class WebviewActivity extends AppCompatActivity {

    private WebView webView = null;
    Intent mIntent;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);

        mToolbar = findViewById(R.id.toolbar);
        ToolbarUtils.show(this, mToolbar, true);
        setTitle("Terms");
        setSupportActionBar(mToolbar);

        webView.getSettings().setJavaScriptEnabled(true);

        mIntent = getIntent();
        WebViewClientImpl webViewClient = new WebViewClientImpl(this);
        webView.setWebViewClient(webViewClient);

        // If the launching intent has no "webUrl" extra, getStringExtra returns null.
        webView.loadUrl(mIntent.getStringExtra("webUrl"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView history. The default handling, which
        // leaves the screen, runs only once there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
