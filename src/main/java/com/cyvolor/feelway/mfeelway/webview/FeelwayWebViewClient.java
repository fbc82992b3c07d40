package com.cyvolor.feelway.mfeelway.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolor.feelway.mfeelway.R;
import com.cyvolor.feelway.mfeelway.activity.MainActivity;
import com.cyvolor.feelway.mfeelway.common.PaymentScheme;
import com.cyvolor.feelway.mfeelway.listener.OnWebViewFinishedLoadListener;
import com.cyvolor.feelway.mfeelway.utils.CommonUtils;

import java.net.URISyntaxException;

/**
 * Joins the web view's page loads to the main screen: the network panel, the loading image, the
 * bottom menu's tab and visibility. Web links stay in the web view; intent: and app-scheme links
 * (card and bank apps) open their app, or its store page when it is not installed.
 */
public class FeelwayWebViewClient extends WebViewClient {
    private final MainActivity activity;
    private final OnWebViewFinishedLoadListener listener;
    private boolean isError = false;

    public FeelwayWebViewClient(MainActivity activity, OnWebViewFinishedLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isError = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            isError = true;
            activity.failNetworkConnection();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onFinished(isError);
        if (!isError) {
            activity.successNetworkConnection();
        }
        activity.findViewById(R.id.loadingImg).setVisibility(View.GONE);
        activity.checkBottomMenuActive(url);
        activity.showBottomMenu(!CommonUtils.getInstance().isHideBottomMenuURL(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }

        Intent intent;
        try {
            intent = url.startsWith("intent:")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return true;
        }

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String packageName = intent.getPackage();
            if (packageName == null && PaymentScheme.ISP.equals(intent.getScheme())) {
                packageName = PaymentScheme.PACKAGE_ISP;
            } else if (packageName == null && PaymentScheme.BANKPAY.equals(intent.getScheme())) {
                packageName = PaymentScheme.PACKAGE_BANKPAY;
            }
            if (packageName != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            }
        }
        return true;
    }
}
