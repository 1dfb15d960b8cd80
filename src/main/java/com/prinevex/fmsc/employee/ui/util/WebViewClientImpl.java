/*
 * Sends each link the WebView would open by its scheme: http and https pages load in the view
 * itself, and every other scheme goes to other apps as an ACTION_VIEW intent started from the held
 * activity.
 */
package com.prinevex.fmsc.employee.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links inside the app's WebView; other links (tel:, mailto:, ...) are handed to the
 * apps that handle them.
 */
public class WebViewClientImpl extends WebViewClient {

    private final Activity mActivity;

    public WebViewClientImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // True even when no app could take the link, so the WebView does not try to load it.
        return true;
    }
}
