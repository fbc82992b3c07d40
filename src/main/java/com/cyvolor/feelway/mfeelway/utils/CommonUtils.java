/*
 * Stateless helpers shared across the app: Glide request options, URL tests against the host of
 * the configured network URL, escaping text for a single-quoted JavaScript string, and
 * blank-string checks.
 */
package com.cyvolor.feelway.mfeelway.utils;

import android.net.Uri;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.cyvolor.feelway.mfeelway.BaseApplication;
import com.cyvolor.feelway.mfeelway.common.Constants;

public class CommonUtils {
    private static volatile CommonUtils instance;

    public static CommonUtils getInstance() {
        if (instance == null) {
            synchronized (CommonUtils.class) {
                instance = new CommonUtils();
            }
        }
        return instance;
    }

    public RequestOptions getGlideOptions() {
        RequestOptions options = new RequestOptions();
        // diskCacheStrategy is applied to the options object, and the transform call returns the
        // same configured options.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        return options.transforms(new CenterCrop());
    }

    public RequestOptions getGlideNormalOptions() {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        return options.transforms(new FitCenter());
    }

    public boolean isHideBottomMenuURL(String url) {

        if (url == null) return false;

        String host = Uri.parse(BaseApplication.getInstance().getNetworkUrl()).getHost();

        // An entry contained in the URL returns true. Inside the loop, a URL that contains neither
        // the server host nor the chat domain also returns true. If the list is empty, the loop
        // never runs and the result is false.
        for (String cUrl : Constants.HIDE_BOTTOM_MENU_URLS) {
            if (url.contains(cUrl))
                return true;
            if (!url.contains(host) && !url.contains("feelway.channel.io"))
                return true;
        }

        return false;
    }

    /** Whether the URL is a page of the shop's server in use. */
    public boolean isOwnSiteURL(String url) {
        // A relative or unparseable URL has a null host, so it counts as not own-site. The
        // comparison ignores case.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(BaseApplication.getInstance().getNetworkUrl()).getHost());
    }

    /** The text as it stands inside a single-quoted JavaScript string. */
    public String toJavaScriptString(String text) {
        // Backslashes are escaped first so the backslashes added by later replacements are not
        // doubled. A null input becomes the text null, and it's becomes it\'s.
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    public boolean isEmpty(CharSequence str) {
        // Whitespace counts as empty, so "  " is empty and " a " is not.
        if (str == null || "".equals(str.toString().trim())) return true;
        else return false;
    }

    public boolean notEmpty(CharSequence str) {
        if (str == null || "".equals(str.toString().trim())) return false;
        else return true;
    }
}
