/*
 * Runs the app's main WebView and connects it to native features. onCreate restores the saved
 * session and token cookies from SharedPreferenceManager and configures the WebView. It then picks
 * the first page from the launch intent (an App Link, a custom-scheme URL, or a "url" extra opened
 * in a Custom Tab) and subscribes to AppsFlyer deep links. Deep-link URLs wait in
 * ApplicationInfoManager's queue until the page sends "setRouterReady" through handleNativeAction,
 * and are then replayed with window.s3web.route. Popup windows opened by the page are stacked as
 * extra WebViews in ApplicationInfoManager's paired lists, and back presses unwind them. After
 * each onPause, the next onResume sends the stored tokens to the server and syncs or clears them
 * according to the response code.
 */
package com.cyvolor.feelway.mfeelway.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.internal.MDButton;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.cyvolor.feelway.mfeelway.AppMode;
import com.cyvolor.feelway.mfeelway.ApplicationInfoManager;
import com.cyvolor.feelway.mfeelway.BR;
import com.cyvolor.feelway.mfeelway.BaseApplication;
import com.cyvolor.feelway.mfeelway.R;
import com.cyvolor.feelway.mfeelway.SharedPreferenceManager;
import com.cyvolor.feelway.mfeelway.common.Constants;
import com.cyvolor.feelway.mfeelway.databinding.ActivityMainBinding;
import com.cyvolor.feelway.mfeelway.listener.OnWebViewFinishedLoadListener;
import com.cyvolor.feelway.mfeelway.model.AuthDTO;
import com.cyvolor.feelway.mfeelway.model.AuthData;
import com.cyvolor.feelway.mfeelway.network.RestfulAdapter;
import com.cyvolor.feelway.mfeelway.utils.CommonUtils;
import com.cyvolor.feelway.mfeelway.utils.ViewUtils;
import com.cyvolor.feelway.mfeelway.vms.MainActivityVM;
import com.cyvolor.feelway.mfeelway.webview.FeelwayChromeClient;
import com.cyvolor.feelway.mfeelway.webview.FeelwayWebView;
import com.cyvolor.feelway.mfeelway.webview.FeelwayWebViewClient;
import com.cyvolor.feelway.mfeelway.webview.S3AppAndroid;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code used for both permission arrays in checkPermission and matched again in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_STORAGE = 10;
    /**
     * The same view as binding.webView, assigned in setWebViewSetting; JavaScript posted from this
     * class runs through this field, and onDestroy sets it to null.
     */
    private FeelwayWebView webView;
    private FeelwayWebView windowWebView;
    private RelativeLayout windowParent;
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, which
     * doubleTabFinished treats as long ago.
     */
    private long backPressedTime = 0;
    /**
     * Pending file-chooser callback; onActivityResult answers it once and then clears it.
     */
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * Output URI of a camera capture, used as the chosen file when the chooser result comes back
     * with no intent.
     */
    public Uri cameraImageUri;
    /**
     * Set once the "url" extra has been opened in a Custom Tab, so onCreate does not open it a
     * second time.
     */
    private boolean isCalled = false;
    /**
     * Launch URIs with this prefix carry a page URL after it, which is loaded only if
     * utils.isOwnSiteURL accepts it.
     */
    private final String APP_SCHEME = "iamporttest://";
    /**
     * Holds the "url" query parameter of an App Link only until it is moved into
     * ApplicationInfoManager's queue, after which it is reset to "".
     */
    private String deepLinkOpenUrl = "";
    private boolean isDeepLink = false;
    /**
     * Home page: the intent's "baseUrl" extra, or /m/m_index.php when that is missing; back
     * handling compares the current URL with it.
     */
    private String baseUrl;
    private boolean isLoaded = false;
    /**
     * Shared CommonUtils instance used for URL checks and JavaScript string escaping.
     */
    private CommonUtils utils = CommonUtils.getInstance();

    /* Use data binding */
    private ActivityMainBinding binding;
    /**
     * View model bound to the layout as BR.vm; checkBottomMenuActive sets its active tab.
     */
    private MainActivityVM vm;

    private ImageView loadingImg;
    private EditText userInputDialogEditText;
    /**
     * Server-URL change button, made visible only in AppMode.DEV.
     */
    private MDButton urlChange;

    /* Bottom Navigation */
    private boolean isMenuVisible = false;
    /**
     * Preference store; setContext runs in onCreate before any read or write.
     */
    private SharedPreferenceManager pref;

    /**
     * Preference key for a flag that onPause sets and onCreate and onResume clear; while it is
     * true, onResume re-validates the stored login.
     */
    private String IS_ON_PAUSE = "isOnPause";

    /**
     * Requested below Android 13 (TIRAMISU).
     */
    private final String[] permissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * From Android 13 the storage permissions give way to the media-specific ones, plus the
     * camera.
     */
    private final String[] permissionList_os_13 = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.CAMERA
    };

    /**
     * Action deferred by checkPermission until the permission result arrives; it runs only if the
     * first result is granted.
     */
    private Runnable pendingAction;

    /**
     * Given to every FeelwayWebViewClient, for the main view and for popups, so isLoaded holds the
     * last result reported by any of them.
     */
    private OnWebViewFinishedLoadListener listener = new OnWebViewFinishedLoadListener() {
        @Override
        public void onFinished(boolean result) {
            isLoaded = result;
        }
    };

    /**
     * Carries no extras, so onCreate falls back to the default home page.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 데이터 바인딩 설정 */
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        pref = SharedPreferenceManager.getInstance();
        pref.setContext(this);
        // Clears the pause flag so a fresh launch does not send the auth check; only a resume that
        // follows onPause does.
        pref.putBoolean(true, IS_ON_PAUSE, false);

        // The saved instance state is passed to the view model; executePendingBindings applies the
        // binding at once rather than on the next frame.
        vm = new MainActivityVM(this, savedInstanceState);
        binding.setVariable(BR.vm, vm);
        binding.executePendingBindings();

        /* 웹 로딩 전에 먼저 로딩화면 이미지를 보여준다. */
        AssetStreamLoader loader = new AssetStreamLoader(this, "loading.png");
        // Animated APNG loading image read from assets and shown before web content appears.
        APNGDrawable apngDrawable = new APNGDrawable(loader);

        loadingImg = binding.loadingImg;
        urlChange = binding.urlChange;
        loadingImg.setImageDrawable(apngDrawable);

        /* set webView Setting */
        setWebViewSetting();

        // Only development builds can retarget the server.
        if(AppMode.getDefault() == AppMode.DEV) {
            urlChange.setVisibility(View.VISIBLE);
        }
        /* MainActivity 가 시작 될 때 intent 로 인자값을 받아왔기 때문에 이에 따라 값을 baseUrl 에 넣어준다. */
        baseUrl = getIntent().getStringExtra("baseUrl");
        // A null or empty extra both fall back to the default home page.
        if(baseUrl == null || baseUrl.equals("")) {
            baseUrl = BaseApplication.getInstance().getPageUrl("/m/m_index.php");
        }

        /* 저장 되어 있는 값을 가져 와 setCookie 로 웹뷰에 넣어준다. */
        String sessionId = pref.getSessionId(this, null);
        String accessToken = pref.getAccessToken(this, null);
        String refreshToken = pref.getRefreshToken(this, null);
        String accessTokenExpireDate = pref.getAccessTokenExpireDate(this, null);
        String refreshTokenExpireDate = pref.getRefreshTokenExpireDate(this, null);

        CookieManager cookieManager = CookieManager.getInstance();
        // Every restored cookie is scoped to BaseApplication's network URL.
        String cookieUrl = BaseApplication.getInstance().getNetworkUrl();

        // Stored expiry dates are parsed with the server pattern and re-formatted into the cookie
        // Expires format; Locale.US keeps day and month names in English whatever the device
        // language.
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat client = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

        // The session cookie is set only when a non-empty session id was stored.
        if(CommonUtils.getInstance().notEmpty(sessionId)) {
            cookieManager.setCookie(cookieUrl, "PHPSESSID="+sessionId+";");
        }

        if(CommonUtils.getInstance().notEmpty(accessToken)) {
            try {
                if(CommonUtils.getInstance().notEmpty(accessTokenExpireDate)) {
                    // If the expiry date fails to parse, the exception is caught and no
                    // accessToken cookie is set at all, not even one without Expires.
                    cookieManager.setCookie(cookieUrl, "accessToken=" + accessToken + "; Expires=" + client.format(server.parse(accessTokenExpireDate)));
                } else {
                    cookieManager.setCookie(cookieUrl, "accessToken=" + accessToken + ";");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Same rules as the access token: with Expires when a date is stored, without it
        // otherwise, and skipped on a parse error.
        if(CommonUtils.getInstance().notEmpty(refreshToken)) {
            try {
                if(CommonUtils.getInstance().notEmpty(refreshTokenExpireDate)) {
                    cookieManager.setCookie(cookieUrl, "refreshToken=" + refreshToken + "; Expires=" + client.format(server.parse(refreshTokenExpireDate)));
                } else {
                    cookieManager.setCookie(cookieUrl, "refreshToken=" + refreshToken + ";");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Writes the cookies to persistent storage before any page loads; setWebViewSetting, which
        // ran earlier, asked CookieManager to remove all existing cookies.
        cookieManager.flush();

        /* 딥링크를 통해 데이터를 읽을 것이다. */
        Intent intent = getIntent();
        // Launch URI, or null for a plain launch.
        Uri data = intent.getData();

        /* App Link 를 통해 들어 온 경우 */
        if(data != null && data.toString().contains("open")) {
            deepLinkOpenUrl = data.getQueryParameter("url");
            isDeepLink = true;
        }

        /* 하드웨어 가속 */
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        /* App Link 를 통해 들어 온 경우 딥링크 url 을 저장해 둔다. */
        if(data != null && data.toString().contains("open")) {

            // A non-empty "url" parameter goes into ApplicationInfoManager's queue and
            // deepLinkOpenUrl is reset, so the queued page is routed later, when the page sends
            // setRouterReady.
            deepLinkOpenUrl = data.getQueryParameter("url");
            if(deepLinkOpenUrl != null && !deepLinkOpenUrl.equals("")) {
                ApplicationInfoManager.getInstance().addDeepLinkUrl(deepLinkOpenUrl);
                deepLinkOpenUrl = "";
            }

            // Loads the home page when nothing is loaded yet, so there is a page to run the queued
            // route in.
            if(binding.webView.getUrl() == null) {
                binding.webView.loadUrl(baseUrl);
            }
        }

        if(data == null) {
            String url = intent.getStringExtra("url");
            // A non-empty "url" extra opens in a Custom Tab while the WebView loads the home page
            // behind it.
            if(intent.getStringExtra("url") != null && !intent.getStringExtra("url").equals("") && !isCalled) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                // NEW_TASK is needed because the tab is launched from the application context
                // rather than from an activity.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(url));
                binding.webView.loadUrl(baseUrl);

                isCalled= true;
            } else {
                binding.webView.loadUrl(baseUrl);
            }
        } else {
            if(deepLinkOpenUrl != null && !deepLinkOpenUrl.equals("")) {
                callDeepLinkProcess();
            } else {
                // Reached for launch URIs whose deep-link URL is empty; a URI matching neither
                // "open" nor the scheme loads nothing here.
                String deepLinkUrl = data.toString();

                if(deepLinkUrl.startsWith(APP_SCHEME)) {
                    String redirectUrl = deepLinkUrl.substring(APP_SCHEME.length());

                    // URLs that isOwnSiteURL rejects are replaced by the home page.
                    binding.webView.loadUrl(utils.isOwnSiteURL(redirectUrl) ? redirectUrl : baseUrl);
                }
            }
        }

        /** 앱 버전 가져오기 */
        try {
            // Appends the versionName to the default user agent: versionName 1.2.3 adds ";
            // Marketplace/1.2.3".
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String userAgent = binding.webView.getSettings().getUserAgentString();
            String appVersion = "; Marketplace/" + version;

            binding.webView.getSettings().setUserAgentString(userAgent + appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /* url 변경 버튼 클릭 event */
        urlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(MainActivity.this);
                View promptsView = li.inflate(R.layout.dialog_url_change, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

                alertDialogBuilder.setView(promptsView);

                userInputDialogEditText = promptsView.findViewById(R.id.userInputDialog);
                // The dialog is pre-filled with the current network URL.
                userInputDialogEditText.setText(BaseApplication.getInstance().getNetworkUrl());

                /* 설정 */
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton(R.string.btnChange, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Saves the new server URL and restarts this activity in a cleared
                                // task, so onCreate rebuilds baseUrl and the cookies for the new
                                // server.
                                BaseApplication.getInstance().setDevUrl(MainActivity.this, userInputDialogEditText.getText().toString());
                                Intent intent = new Intent(MainActivity.this, MainActivity.class);

                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.btnCancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        // Also called from onNewIntent, so links that arrive while the activity is running are
        // handled too.
        appsFlyerDeepLink();
    }

    /**
     * When the page router is ready and the queue is non-empty, appends any pending URL, posts one
     * route call per queued URL in queue order, then clears the queue; when the router is not
     * ready, it only queues the pending URL.
     */
    private void callDeepLinkProcess() {
        if(BaseApplication.getInstance().isReady()) {
            if(ApplicationInfoManager.getInstance().getDeepLinkUrls() != null && ApplicationInfoManager.getInstance().getDeepLinkUrls().size() > 0) {
                if(!deepLinkOpenUrl.equals("")) {
                    ApplicationInfoManager.getInstance().getDeepLinkUrls().add(deepLinkOpenUrl);
                    deepLinkOpenUrl = "";
                }

                for(String url : ApplicationInfoManager.getInstance().getDeepLinkUrls()) {
                    binding.webView.post(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void run() {
                            // toJavaScriptString escapes the URL before it is placed inside the
                            // single-quoted JavaScript literal.
                            webView.evaluateJavascript("window.s3web.route('" + utils.toJavaScriptString(url) + "');", null);
                        }
                    });
                }

                // Clearing the queue keeps the same URLs from being routed again on a later
                // setRouterReady.
                ApplicationInfoManager.getInstance().setDeepLinkUrls(null);
            }
        } else {
            if(!deepLinkOpenUrl.equals("")) {
                ApplicationInfoManager.getInstance().addDeepLinkUrl(deepLinkOpenUrl);
                deepLinkOpenUrl = "";
            }
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setWebViewSetting() {
        /* 크롬 디버깅 활성화 설정 */
        WebView.setWebContentsDebuggingEnabled(true);

        // Must run before anything posts JavaScript through the webView field.
        webView = binding.webView;
        // The load listener is shared with the popup windows' clients.
        webView.setWebViewClient(new FeelwayWebViewClient(this, listener));
        webView.setWebChromeClient(new FeelwayChromeClient(this));

        webView.getSettings().setJavaScriptEnabled(true);

        /* enable Database */
        webView.getSettings().setDatabaseEnabled(true);

        /** 웹뷰 글꼴 변경 막기 **/
        webView.getSettings().setTextZoom(100);

        // Exposes the bridge object to page scripts under the name s3appAndroid; page actions
        // reach handleNativeAction through it.
        webView.addJavascriptInterface(new S3AppAndroid(this), "s3appAndroid");

        // HTTP resources are allowed inside HTTPS pages.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Cookie 설정
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Third-party cookies are enabled per WebView, so openWindowWebView repeats this for each
        // popup.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        // Asks CookieManager to clear all stored cookies before onCreate restores the saved login
        // cookies.
        cookieManager.removeAllCookies(null);
    }

    @Override
    public void onBackPressed() {

        if(ApplicationInfoManager.getInstance().getWindowViews() != null && ApplicationInfoManager.getInstance().getWindowViews().size() > 0
                && ApplicationInfoManager.getInstance().getWindowWebViews() != null && ApplicationInfoManager.getInstance().getWindowWebViews().size() > 0) {
            // The top-most popup is the last element of the list.
            FeelwayWebView windowWebView = ApplicationInfoManager.getInstance().getWindowWebViews().get(ApplicationInfoManager.getInstance().getWindowWebViews().size() - 1);

            WebBackForwardList webBackForwardList = windowWebView.copyBackForwardList();
            String historyUrl = "";

            // Index 0 means there is no earlier entry, so historyUrl stays "".
            if (webBackForwardList.getCurrentIndex() > 0) {
                int currentIndex = webBackForwardList.getCurrentIndex();
                historyUrl = webBackForwardList.getItemAtIndex(currentIndex - 1).getUrl();
            }

            // A previous entry of about:blank counts as no history, so the popup closes instead of
            // going back to a blank page.
            if (historyUrl == null || historyUrl.equals("") || historyUrl.equals("about:blank")) { // 내역이 없을 경우
                hideWindowWebView();
            } else { // 내역이 있을 경우 ( 뒤로 가기 ) 하는 부분
                if(windowWebView.canGoBack()) {
                    windowWebView.goBack();
                } else {
                    hideWindowWebView();
                }
            }
        } else {
            /** 메인 url 이거나 카테고리 겹침창, 또는 아직 열린 페이지가 없을 경우 종료할 건지 선택하게끔 메시지 처리 ***/
            if(binding.webView.getUrl() == null || binding.webView.getUrl().equals(baseUrl) || binding.webView.getUrl().contains("/categories")) {
                // On the home page, on a /categories page, or before any page has loaded, back
                // runs the double-press exit check.
                doubleTabFinished();
            } else {
                // With no popups open, back works on the main view's own history.
                WebBackForwardList webBackForwardList = binding.webView.copyBackForwardList();
                String historyUrl = "";

                if (webBackForwardList.getCurrentIndex() > 0) {
                    int currentIndex = webBackForwardList.getCurrentIndex();
                    historyUrl = webBackForwardList.getItemAtIndex(currentIndex - 1).getUrl();
                }

                if (historyUrl == null || historyUrl.equals("") || historyUrl.equals("about:blank")) { // 내역이 없을 경우
                    // With no usable history the home page is loaded rather than exiting.
                    binding.webView.loadUrl(baseUrl);
                } else { // 내역이 있을 경우 ( 뒤로 가기 ) 하는 부분
                    if(historyUrl.split("://").length >= 2) {
                        if(historyUrl.split("://")[1] != null) {
                            binding.webView.goBack();
                        } else {
                            doubleTabFinished();
                        }
                    } else {
                        doubleTabFinished();
                    }
                }
            }
        }
    }

    /* doubleTabFinished Method */
    public void doubleTabFinished() {
        // A second press within 2000 ms of the first exits. Example: first press at time t stores
        // t and shows the toast; a press at t+1500 gives 1500 and exits; a press at t+2500 gives
        // 2500, shows the toast again and stores the new time.
        long tempTime = System.currentTimeMillis();
        long intervalTime = tempTime - backPressedTime;

        // A negative interval, from a clock set backwards, is treated like a first press.
        if (0 <= intervalTime && 2000 >= intervalTime) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            finish();
        } else {
            backPressedTime = tempTime;
            Toast.makeText(getBaseContext(), "'뒤로'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /* FilePathCallbackLollipop set */
    public void setFilePathCallbackLollipop(ValueCallback<Uri[]> filePathCallbackLollipop) {
        // Stored here and answered by onActivityResult.
        this.filePathCallbackLollipop = filePathCallbackLollipop;
    }

    /* FilePathCallbackLollipop get */
    public ValueCallback<Uri[]> getFilePathCallbackLollipop() {
        return filePathCallbackLollipop;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the file-chooser request code is handled.
        if(requestCode == Constants.FILECHOOSER_LOLLIPOP_REQ_CODE){
            // Without a pending callback there is nothing to answer.
            if(filePathCallbackLollipop == null) {
                return;
            }

            // OK 버튼 선택 시 file Choose 과정 실행
            if(resultCode == RESULT_OK){
                if(filePathCallbackLollipop == null) {
                    return;
                }

                Uri[] result = null;
                if(resultCode == RESULT_OK) {
                    // A camera capture returns no intent, so the camera URI is the result, or null
                    // if none was set.
                    if(intent == null) {
                        if(cameraImageUri != null) {
                            result = new Uri[]{cameraImageUri};
                        }
                    } else if(intent.getClipData() != null) {
                        // A multiple selection arrives as ClipData, and every item is kept in
                        // order: three picked files give an array of three URIs.
                        ClipData clipData = intent.getClipData();
                        result = new Uri[clipData.getItemCount()];
                        for(int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            result[i] = item.getUri();
                        }
                    } else if(intent.getData() != null) {
                        result = new Uri[] {intent.getData()};
                    }
                }
                // Answers the WebView's chooser exactly once and clears the callback; the camera
                // URI is reset so a later pick without an intent does not reuse it.
                filePathCallbackLollipop.onReceiveValue(result);
                filePathCallbackLollipop = null;
                cameraImageUri = null;
            } else {
                // Null tells the WebView nothing was chosen; clearing the callback lets the page
                // open a chooser again.
                filePathCallbackLollipop.onReceiveValue(null);
                filePathCallbackLollipop = null;
                return;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // String.valueOf turns a missing URI into the text "null", which fails the scheme check
        // instead of throwing.
        String data = String.valueOf(intent.getData());

        // Subscribes again so a link delivered with this intent is handled.
        appsFlyerDeepLink();

        if(binding != null && data.startsWith("iamporttest://")) {
            String redirectUrl = data.substring(APP_SCHEME.length());

            /*
             * SCHEME 링크 클릭 후 앱이 stand by 상태에 있을 때 앱을 열었을 때 타는 코스
             * */
            if(utils.isOwnSiteURL(redirectUrl)) {
                // A scheme link that isOwnSiteURL rejects is ignored here, while onCreate would
                // load the home page instead.
                binding.webView.loadUrl(redirectUrl);
            }
        } else if (binding != null && intent.getStringExtra("url") != null && !intent.getStringExtra("url").equals("")) {

            // Same handling as in onCreate: the extra opens in a Custom Tab and the home page
            // loads behind it.
            String url = intent.getStringExtra("url");

            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .build();
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(url));
            binding.webView.loadUrl(baseUrl);

            isCalled = true;
        } else if(binding != null && intent.getData() != null && intent.getData().toString().contains("marketplace")) {

            // A "marketplace" URI is routed at once if the page router is ready; otherwise it is
            // queued for setRouterReady.
            String url = intent.getData().getQueryParameter("url");

            if(BaseApplication.getInstance().isReady()) {
                binding.webView.post(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        webView.evaluateJavascript("window.s3web.route('" + utils.toJavaScriptString(url) + "');", null);
                    }
                });
            } else {
                ApplicationInfoManager.getInstance().addDeepLinkUrl(url);
            }
        }
    }

    /* AppsFlyer DeepLink */
    private void appsFlyerDeepLink() {
        // Deep links reported by AppsFlyer are loaded only when isOwnSiteURL accepts them.
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();

                // Not-found and error results carry no usable link.
                if (dlStatus == DeepLinkResult.Status.NOT_FOUND  || dlStatus == DeepLinkResult.Status.ERROR) {
                    return;
                }

                DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                String finalUrl = deepLinkObj.getDeepLinkValue();

                // The target is taken from, in this order, the deep-link value, the "url"
                // parameter, then "af_dp".
                if (finalUrl == null) finalUrl = deepLinkObj.getStringValue("url");
                if (finalUrl == null) finalUrl = deepLinkObj.getStringValue("af_dp");

                if(finalUrl != null) {
                    String finalUrl2 = finalUrl;
                    // WebView calls must run on the UI thread, and this listener is not guaranteed
                    // to be called there.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if(finalUrl2.contains("url=")) {
                                // Everything after the first "url=" is the target, including any
                                // later parameters: "a?url=b&c=d" gives "b&c=d".
                                int start = finalUrl2.indexOf("url=") + 4;
                                String redirectUrl = finalUrl2.substring(start);
                                if(utils.isOwnSiteURL(redirectUrl)) {
                                    binding.webView.loadUrl(redirectUrl);
                                }
                            } else if(utils.isOwnSiteURL(finalUrl2)) {
                                binding.webView.loadUrl(finalUrl2);
                            }
                        }
                    });
                }
            }
        });
    }

    /** The page's native actions (s3appAndroid.action) **/
    public void handleNativeAction(String type, String actionUri) {
        // Only the "native" type is handled, and actions are matched by prefix on the "action"
        // query parameter.
        if(type.equals("native")) {
            Uri uri = Uri.parse(actionUri);
            String action = uri.getQueryParameter("action");

            if(action.startsWith("openBrowser")) {
                String subUrl = uri.getQueryParameter("url");

                // The intent is limited to the package set on it, so the URL opens in that browser
                // rather than in a chooser.
                Intent intent = new Intent();
                intent.setPackage("com.android.chrome");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(subUrl));
                startActivity(intent);

            } else if(action.startsWith("openInAppBrowser")) {
                openInAppBrowser(uri.getQueryParameter("url"));
            } else if(action.startsWith("registerUserInformation")) {
                String userId = uri.getQueryParameter("userId");

                // A missing or empty userId removes the OneSignal external id, otherwise it is
                // set.
                if(userId != null && !userId.equals("")) {
                    OneSignal.setExternalUserId(userId);
                } else {
                    OneSignal.removeExternalUserId();
                }
            } else if(action.startsWith("setRouterReady")) {
                // Marks the router ready before flushing, so callDeepLinkProcess routes the queue
                // instead of adding to it.
                BaseApplication.getInstance().setReady(true);
                if(ApplicationInfoManager.getInstance().getDeepLinkUrls() != null && ApplicationInfoManager.getInstance().getDeepLinkUrls().size() > 0) {
                    callDeepLinkProcess();
                }
            } else if(action.startsWith("pushNotificationPlayerId")) {
                String callback = uri.getQueryParameter("callback");
                String playerId = OneSignal.getDeviceState().getUserId();

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Replies through window.s3app.handleCallback with the callback name the
                        // page sent and the OneSignal user id.
                        webView.evaluateJavascript("window.s3app.handleCallback('"+ callback + "', '" + playerId + "');",null);
                    }
                });
            } else if(action.startsWith("systemNotificationStatus")) {
                String callback = uri.getQueryParameter("callback");
                boolean status = NotificationManagerCompat.from(this).areNotificationsEnabled();

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The boolean is written without quotes, so the page receives true or
                        // false as a JavaScript boolean.
                        webView.evaluateJavascript("window.s3app.handleCallback('"+ callback + "', " + status + ");",null);
                    }
                });
            }
        }
    }

    /**
     * Opens the URL in a Custom Tab from the application context, which is why NEW_TASK is set.
     */
    public void openInAppBrowser(String subUrl) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .build();
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(subUrl));
    }

    /** Bottom menu: shown or hidden by the page (s3appAndroid.menuVisibility) and by the page URL. */
    public void showBottomMenu(boolean visible) {
        // Posted to the UI thread because it is called from the page bridge and changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isMenuVisible = visible;
                if(visible) {
                    ViewUtils.getInstance().slideToTop(binding.mainBottomMenu);
                } else {
                    ViewUtils.getInstance().slideToBottom(binding.mainBottomMenu);
                }
            }
        });
    }

    public void hideWindowDepthWebView() {

    }

    /* WindowWebView close */
    public void hideWindowWebView() {
        // Closes the top-most popup, doing nothing when none is open; the two lists must stay
        // paired index for index because the last element of each is removed together.
        if(ApplicationInfoManager.getInstance().getWindowViews() != null && ApplicationInfoManager.getInstance().getWindowViews().size() > 0) {
            final View v = ApplicationInfoManager.getInstance().getWindowViews().get(ApplicationInfoManager.getInstance().getWindowViews().size() - 1);

            // The Handler is bound to the calling thread's looper, so the removal runs after the
            // current event rather than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    //extraWebviews에 있는 마지막 웹뷰를 파괴한다.
                    ApplicationInfoManager.getInstance().getWindowWebViews().get(ApplicationInfoManager.getInstance().getWindowWebViews().size() - 1).destroy();

                    //부모 레이아웃에서 자식뷰를 제거한다.
                    binding.windowRoot.removeView(v);

                    ApplicationInfoManager.getInstance().deleteWindowViewsLastIndex();
                    ApplicationInfoManager.getInstance().deleteWindowWebViewsLastIndex();
                }
            });
        }
    }

    /**
     * Builds a popup WebView with the main view's clients and settings, hands it back through the
     * WebViewTransport carried by resultMsg, and pushes it and its layout onto
     * ApplicationInfoManager's two lists.
     */
    public void openWindowWebView(Message resultMsg) {
        RelativeLayout root = binding.windowRoot;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View windowLayout = layoutInflater.inflate(R.layout.window_webview_layout, null);
        // The popup gets the same load listener and clients as the main view, but no s3appAndroid
        // bridge.
        FeelwayWebView windowWebView = new FeelwayWebView(this);
        WebSettings windowWebSettings = windowWebView.getSettings();
        windowWebSettings.setJavaScriptEnabled(true);

        /** 웹뷰 글꼴 변경 막기 **/
        windowWebSettings.setTextZoom(100);

        windowWebView.setWebViewClient(new FeelwayWebViewClient(this, listener));
        windowWebView.setWebChromeClient(new FeelwayChromeClient(this));

        windowWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        windowWebView.getSettings().setDatabaseEnabled(true);

        windowWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Cookie 설정
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Third-party cookies must be enabled again for each new WebView.
        cookieManager.setAcceptThirdPartyCookies(windowWebView, true);

        RelativeLayout webViewContainer = windowLayout.findViewById(R.id.windowContainer);
        webViewContainer.addView(windowWebView);

        // extraWebview 리스트에 웹뷰를 추가한다.
        ApplicationInfoManager.getInstance().addWindowWebViews(windowWebView);

        // The popup root is shown only at the end, after the layout has been added and recorded.
        LinearLayout windowLayoutParent = windowLayout.findViewById(R.id.windowRoot);

        //웹뷰를 웹뷰 트랜스포터에 넣어준다.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        // The transport must hold the new WebView before sendToTarget, or the popup content has
        // nowhere to load.
        transport.setWebView(windowWebView);
        //Message 를 보내 onCreateWindow 창을 열도록 한다.
        resultMsg.sendToTarget();

        // windowCloseButton 을 찾아 이벤트를 설정한다.
        windowLayout.findViewById(R.id.windowCloseButton).setOnClickListener(new View.OnClickListener() {
            // Destroys whichever WebView is last in the list, the top-most popup, and pops both
            // lists.
            @Override
            public void onClick(View v) {
                //extraWebviews에 있는 마지막 웹뷰를 파괴한다.
                ApplicationInfoManager.getInstance().getWindowWebViews().get(ApplicationInfoManager.getInstance().getWindowWebViews().size() - 1).destroy();

                // 부모 레이아웃에서 자식뷰를 제거한다.
                binding.windowRoot.removeView(windowLayout);

                ApplicationInfoManager.getInstance().deleteWindowViewsLastIndex();
                ApplicationInfoManager.getInstance().deleteWindowWebViewsLastIndex();
            }
        });

        // 루트 레이아웃에 팝업과 배경 레이아웃을 추가한다.
        root.addView(windowLayout);

        // 화면에 webView 를 윈도우 프레임 뷰 리스트에 추가한다.
        ApplicationInfoManager.getInstance().addWindowViews(windowLayout);

        // The root from window_webview_layout becomes visible once the popup is in place.
        windowLayoutParent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the network-error overlay; successNetworkConnection hides it again.
     */
    public void failNetworkConnection() {
        binding.networkException.setVisibility(View.VISIBLE);
    }

    public void successNetworkConnection() {
        binding.networkException.setVisibility(View.GONE);
    }

    public void refreshWebView() {
        // Reloads the main view only; popups are untouched.
        binding.webView.reload();
    }

    /**
     * Maps a bottom-menu tab to its window.s3web function; unknown types leave the string empty
     * and nothing runs.
     */
    public void handleMenuClick(String type) {
        String jsFunction = "";
        switch (type) {
            case "home":
                jsFunction = "window.s3web.openHome();";
                break;
            case "favorite":
                jsFunction = "window.s3web.openFavorites();";
                break;
            case "search":
                jsFunction = "window.s3web.openSearch();";
                break;
            case "category":
                jsFunction = "window.s3web.openCategory();";
                break;
            case "mypage":
                jsFunction = "window.s3web.openMyPage();";
                break;
        }

        if(!jsFunction.equals("")) {
            if(binding != null) {
                String finalJsFunction = jsFunction;
                binding.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript(finalJsFunction, null);
                    }
                });
            }
        }
    }

    /** 캐시 제거 및 첫 화면으로 이동 **/
    public void appClearAllCache() {
        // Runs on the UI thread: clears the cache (true includes disk files), history and cookies,
        // then loads the home page; the login saved in preferences is not touched.
        binding.webView.post(new Runnable() {
            @Override
            public void run() {

                binding.webView.clearCache(true);
                binding.webView.clearHistory();

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookies(null);
                cookieManager.flush();

                // Falls back to the default home page if baseUrl was never set.
                if(baseUrl == null || baseUrl.equals("")) {
                    baseUrl = BaseApplication.getInstance().getPageUrl("/m/m_index.php");
                }

                binding.webView.loadUrl(baseUrl);
            }
        });
    }

    /** SharedPreference 에 로그인 정보 추가 **/
    public void setAppLoginInformation(String accessToken, String refreshToken, String sessionId, String accessTokenExpireDate, String refreshTokenExpireDate) {
        // These keys are read back by pref's getters in onCreate and onResume.
        pref.putString(true, "accessToken", accessToken);
        pref.putString(true, "refreshToken", refreshToken);
        pref.putString(true, "sessionId", sessionId);
        pref.putString(true, "accessTokenExpireDate", accessTokenExpireDate);
        pref.putString(true, "freshTokenExpireDate", refreshTokenExpireDate);
    }

    /** SharedPreference 에 로그아웃 정보 추가 **/
    public void removeAppLoginInformation() {
        // Stored values become null, so onResume's notEmpty checks skip the auth request.
        pref.putString(true, "accessToken", null);
        pref.putString(true, "refreshToken", null);
        pref.putString(true, "sessionId", null);
        pref.putString(true, "accessTokenExpireDate", null);
        pref.putString(true, "freshTokenExpireDate", null);
    }

    /** Web에서 Bottom Navigation의 상태 체크 **/
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void checkBottomMenuActive(String url) {
        // Only exact URL matches activate a tab: getPageUrl("/m/m_list.php") + "?q=a" matches none
        // and leaves the menu inactive.
        if(vm != null) {
            if(utils.isEmpty(url)) {
                vm.inactiveMenu();
                return;
            } else {
                if(url.equals(BaseApplication.getInstance().getPageUrl("/m/m_category_list.php"))) {
                    vm.setActiveCategory(true);
                    return;
                } else if(url.equals(BaseApplication.getInstance().getPageUrl("/m/m_list.php"))) {
                    vm.setActiveSearch(true);
                    return;
                } else if(url.equals(BaseApplication.getInstance().getPageUrl("/m/index.php"))) {
                    vm.setActiveHome(true);
                    return;
                } else if(url.equals(BaseApplication.getInstance().getPageUrl("/m/m_mypage.php"))) {
                    vm.setActiveMyPage(true);
                    return;
                } else if(url.equals(BaseApplication.getInstance().getPageUrl("/m/m_list_today_view.php"))) {
                    vm.setActiveFavorite(true);
                    return;
                } else if(url.equals(BaseApplication.getInstance().getPageUrl("/delete_today_view.php"))) {
                    // The today-view list page and the delete page both mark the favorite tab.
                    vm.setActiveFavorite(true);
                    return;
                } else {
                    vm.inactiveMenu();
                    return;
                }
            }
        }
    }

    /** Check Permission **/
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void checkPermission(Runnable action) {
        // Below Android M permissions are granted at install, so the action runs at once.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(action != null)
                action.run();
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && (
                    PermissionHelper.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                            || PermissionHelper.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED
                            || PermissionHelper.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                )) {
            // If any of the three media permissions is missing, the action is kept and all three
            // are requested.
            if(action != null) {
                pendingAction = action;
            }

            PermissionHelper.requestPermissions(this, permissionList_os_13, PERMISSION_REQUEST_STORAGE);
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && (PermissionHelper.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || PermissionHelper.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || PermissionHelper.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            if(action != null) {
                pendingAction = action;
            }

            // Below Android 13 the storage and camera set is requested instead.
            PermissionHelper.requestPermissions(this, permissionList, PERMISSION_REQUEST_STORAGE);
        } else {
            // Everything is already granted, so the action runs now and is not stored.
            if(action != null)
                action.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this request code is handled, and an empty grant array (a cancelled request) is
        // ignored.
        if(requestCode == PERMISSION_REQUEST_STORAGE && grantResults.length > 0) {
            // The outcome is decided by grantResults[0], the first permission in the requested
            // array.
            if(grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // When the system would still show a rationale the user can be asked again, so a
                // toast is enough; otherwise only the Settings screen can grant the permission.
                if(recheckPermission(permissions)) {
                    // 처음 다시 묻지 않음 포함
                    Toast.makeText(MainActivity.this, getString(R.string.grantError), Toast.LENGTH_SHORT).show();
                } else {
                    // 두번까지 거부
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                    dialog.setTitle(R.string.permissionSetInfoTitle);
                    dialog.setMessage(R.string.permissionSetInfoDetail);

                    dialog.setPositiveButton(R.string.btnOk,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The "package:" URI opens this app's own details screen.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });

                    dialog.setNegativeButton(R.string.btnCancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    dialog.show();
                }

            } else {
                if(pendingAction != null) {
                    pendingAction.run();
                }
            }
        }
    }

    /**
     * True as soon as any listed permission still qualifies for a rationale; false when none do.
     */
    public boolean recheckPermission(String[] permissions) {
        for(String permission : permissions) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        /* 웹뷰를 이전 상태로 되돌린다. */
        if(binding != null && binding.webView != null) {
            // Restarts the view and the JavaScript timers paused in onPause; resumeTimers applies
            // to every WebView in the process.
            binding.webView.onResume();
            binding.webView.resumeTimers();
        }

        // The auth check runs only on a resume that follows onPause.
        if(pref.getBoolean(this, IS_ON_PAUSE)) {
            String sessionId = pref.getSessionId(this, null);
            String accessToken = pref.getAccessToken(this, null);
            String refreshToken = pref.getRefreshToken(this, null);

            // The flag is cleared before the request, so a quick second resume does not send it
            // again.
            pref.putBoolean(true, IS_ON_PAUSE, false);

            // Sends a request only when some credential is stored; the DTO carries the tokens that
            // are present.
            if(CommonUtils.getInstance().notEmpty(sessionId) || CommonUtils.getInstance().notEmpty(accessToken) || CommonUtils.getInstance().notEmpty(refreshToken)) {
                AuthDTO authDTO = new AuthDTO();

                if(CommonUtils.getInstance().notEmpty(accessToken)) {
                    authDTO.setAccessToken(accessToken);
                }

                if(CommonUtils.getInstance().notEmpty(refreshToken)) {
                    authDTO.setRefreshToken(refreshToken);
                }

                // The request is asynchronous, and Retrofit on Android runs its callbacks on the
                // main thread, where the WebView can be called.
                RestfulAdapter.getInstance().getServiceApi().sendAuthInfo(authDTO).enqueue(new Callback<AuthData>() {
                    @Override
                    public void onResponse(Call<AuthData> call, Response<AuthData> response) {
                        AuthData authData = response.body();

                        // A missing body or code leaves the stored login unchanged.
                        if(authData != null && authData.getCode() != null) {
                            int code = authData.getCode();

                            // 102 syncs new tokens to the page and saves them, 103 saves a new
                            // session id, 104 does both, 901 and 999 clear the stored login; other
                            // codes are ignored.
                            switch(code){
                                case 102:

                                    String authToken = "javascript:authManager.syncAuthTokens('" + authData.getData().getAccessToken() + "','" + authData.getData().getRefreshToken() + "');";
                                    evaluateWebViewFunction(authToken);

                                    pref.putString(true, "accessToken", authData.getData().getAccessToken());
                                    pref.putString(true, "refreshToken", authData.getData().getRefreshToken());
                                    pref.putString(true, "accessTokenExpireDate", authData.getData().getAccessTokenExpireDate());
                                    pref.putString(true, "freshTokenExpireDate", authData.getData().getRefreshTokenExpireDate());
                                    break;
                                case 103:

                                    pref.putString(true, "sessionId", authData.getData().getSessionId());

                                    break;
                                case 104:

                                    String authToken3 = "javascript:authManager.syncAuthTokens('" + authData.getData().getAccessToken() + "','" + authData.getData().getRefreshToken() + "');";
                                    evaluateWebViewFunction(authToken3);

                                    pref.putString(true, "accessToken", authData.getData().getAccessToken());
                                    pref.putString(true, "refreshToken", authData.getData().getRefreshToken());
                                    pref.putString(true, "sessionId", authData.getData().getSessionId());
                                    pref.putString(true, "accessTokenExpireDate", authData.getData().getAccessTokenExpireDate());
                                    pref.putString(true, "freshTokenExpireDate", authData.getData().getRefreshTokenExpireDate());
                                    break;

                                case 901:
                                case 999:
                                    pref.putString(true, "accessToken", null);
                                    pref.putString(true, "refreshToken", null);
                                    pref.putString(true, "sessionId", null);
                                    pref.putString(true, "accessTokenExpireDate", null);
                                    pref.putString(true, "freshTokenExpireDate", null);
                                    break;
                            }
                        }
                    }

                    // An IOException means a network failure, so the login stays; any other
                    // Throwable clears it.
                    @Override
                    public void onFailure(Call<AuthData> call, Throwable t) {
                        /* 네트워크 오류일 때는 로그인 정보를 그대로 둔다. */
                        if(!(t instanceof IOException)) {
                            removeAppLoginInformation();
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs the script in the main view and discards its result.
     */
    private void evaluateWebViewFunction(String func) {
        webView.evaluateJavascript(func, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Makes the next onResume re-validate the login.
        pref.putBoolean(true, IS_ON_PAUSE, true);

        /* 웹뷰 정지 */
        if(binding != null && binding.webView != null) {
            // pauseTimers pauses JavaScript timers for every WebView in the process, which
            // onResume undoes.
            binding.webView.onPause();
            binding.webView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        /* 웹뷰를 비우고 Destroy 시킨다. */
        if(binding != null && binding.webView != null) {
            // Loads a blank page and clears history and child views before destroy, and only then
            // calls super.onDestroy.
            binding.webView.loadUrl("about:blank");
            binding.webView.clearHistory();
            binding.webView.removeAllViews();

            binding.webView.destroy();
            this.webView = null;
        }

        super.onDestroy();
    }
}
