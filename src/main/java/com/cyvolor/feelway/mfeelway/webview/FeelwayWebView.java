package com.cyvolor.feelway.mfeelway.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the main screen (from the layout) and of its popup windows (from code).
 */
public class FeelwayWebView extends WebView {
    public FeelwayWebView(Context context) {
        super(context);
    }

    public FeelwayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
