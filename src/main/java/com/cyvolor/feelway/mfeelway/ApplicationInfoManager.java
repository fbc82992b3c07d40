package com.cyvolor.feelway.mfeelway;

import android.view.View;

import com.cyvolor.feelway.mfeelway.webview.FeelwayWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the main screen: the deep-link URLs waiting for the page's router, and the
 * stacks of open popup windows (their layouts and their web views, topmost last).
 */
public class ApplicationInfoManager {
    private static ApplicationInfoManager instance;

    private List<String> deepLinkUrls;
    private final List<View> windowViews = new ArrayList<>();
    private final List<FeelwayWebView> windowWebViews = new ArrayList<>();

    public static synchronized ApplicationInfoManager getInstance() {
        if (instance == null) {
            instance = new ApplicationInfoManager();
        }
        return instance;
    }

    public List<String> getDeepLinkUrls() {
        return deepLinkUrls;
    }

    public void setDeepLinkUrls(List<String> deepLinkUrls) {
        this.deepLinkUrls = deepLinkUrls;
    }

    public void addDeepLinkUrl(String url) {
        if (deepLinkUrls == null) {
            deepLinkUrls = new ArrayList<>();
        }
        deepLinkUrls.add(url);
    }

    public List<View> getWindowViews() {
        return windowViews;
    }

    public void addWindowViews(View view) {
        windowViews.add(view);
    }

    public void deleteWindowViewsLastIndex() {
        windowViews.remove(windowViews.size() - 1);
    }

    public List<FeelwayWebView> getWindowWebViews() {
        return windowWebViews;
    }

    public void addWindowWebViews(FeelwayWebView webView) {
        windowWebViews.add(webView);
    }

    public void deleteWindowWebViewsLastIndex() {
        windowWebViews.remove(windowWebViews.size() - 1);
    }
}
