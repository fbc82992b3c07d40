package com.cyvolor.feelway.mfeelway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;

import com.cyvolor.feelway.mfeelway.activity.MainActivity;
import com.cyvolor.feelway.mfeelway.webview.S3AppAndroid;
import com.cyvolor.feelway.shopstub.ShopServerStub;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private ShopServerStub stub;
    private Application app;
    private String startPage;
    private String goodsPage;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.start();
        app = RuntimeEnvironment.getApplication();
        startPage = stub.getUrl() + "/m/m_index.php";
        goodsPage = stub.getUrl() + "/m/m_view_goods.php?goods=7";
    }

    private static String evaluated(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return TestApp.web(main).getLastEvaluatedJavascript();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The page's action routes open browsers, ready the router and answer its callbacks. */
    @Test
    public void bridgeActionsOpenBrowsersAndAnswerCallbacks() {
        MainActivity main = TestApp.main(new Intent(app, MainActivity.class)).get();
        S3AppAndroid bridge = TestApp.bridge(main);

        bridge.action("s3app://native?action=openBrowser&url=" + Uri.encode("https://example.org/a"));
        Intent browser = started();
        assertEquals("com.android.chrome", browser.getPackage());
        assertEquals("https://example.org/a", browser.getDataString());

        bridge.action("s3app://native?action=openInAppBrowser&url=" + Uri.encode("https://example.org/b"));
        Intent tab = started();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.org/b", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        bridge.openInAppBrowser("https://example.org/c");
        assertEquals("https://example.org/c", started().getDataString());

        bridge.action("s3app://native?action=systemNotificationStatus&callback=cb1");
        assertEquals("window.s3app.handleCallback('cb1', true);", evaluated(main));
        bridge.action("s3app://native?action=pushNotificationPlayerId&callback=cb2");
        assertEquals("window.s3app.handleCallback('cb2', '" + OneSignal.getDeviceState().getUserId() + "');", evaluated(main));

        bridge.action("s3app://native?action=registerUserInformation&userId=7");
        bridge.action("s3app://native?action=registerUserInformation&userId=");
        assertFalse(BaseApplication.getInstance().isReady());
        bridge.action("s3app://native?action=setRouterReady");
        assertTrue(BaseApplication.getInstance().isReady());
    }

    /** The page stores and removes the login, and clears every cache back to the start page. */
    @Test
    public void pageStoresAndClearsLogin() {
        MainActivity main = TestApp.main(new Intent(app, MainActivity.class)).get();
        S3AppAndroid bridge = TestApp.bridge(main);
        SharedPreferenceManager pref = SharedPreferenceManager.getInstance();
        bridge.setAppLoginInformation("at-1", "rt-1", "session-1", "2030-01-01 00:00:00", "2030-02-01 00:00:00");
        assertEquals("at-1", pref.getAccessToken(app, null));
        assertEquals("rt-1", pref.getRefreshToken(app, null));
        assertEquals("session-1", pref.getSessionId(app, null));
        assertEquals("2030-01-01 00:00:00", pref.getAccessTokenExpireDate(app, null));
        assertEquals("2030-02-01 00:00:00", pref.getRefreshTokenExpireDate(app, null));
        bridge.removeAppLoginInformation();
        for (String key : TestApp.LOGIN_KEYS) {
            assertNull(key, TestApp.stored(key));
        }

        CookieManager.getInstance().setCookie(stub.getUrl(), "PHPSESSID=session-1");
        ((android.webkit.WebView) main.findViewById(R.id.webView)).loadUrl(goodsPage);
        bridge.appClearAllCache();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestApp.web(main).wasClearCacheCalled());
        assertTrue(TestApp.web(main).wasClearHistoryCalled());
        assertNull(CookieManager.getInstance().getCookie(stub.getUrl()));
        assertEquals(startPage, TestApp.web(main).getLastLoadedUrl());
    }

    /** An app link's url is queued and routed, as a string of the script, once the page's router is ready. */
    @Test
    public void appLinkIsRoutedWhenTheRouterIsReady() {
        String search = stub.getUrl() + "/m/m_list.php?keyword=men's";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("marketplace://open?url=" + Uri.encode(search)));
        MainActivity main = TestApp.main(link).get();
        assertEquals(Collections.singletonList(search), ApplicationInfoManager.getInstance().getDeepLinkUrls());

        TestApp.bridge(main).action("s3app://native?action=setRouterReady");
        assertEquals("window.s3web.route('" + stub.getUrl() + "/m/m_list.php?keyword=men\\'s');", evaluated(main));
        assertNull(ApplicationInfoManager.getInstance().getDeepLinkUrls());
    }

    /** Payment returns, url extras and links while running; an app link without a url; a return to another site. */
    @Test
    public void deepLinkVariants() {
        String paid = stub.getUrl() + "/order/m_order_goods_ok.php?imp_uid=1";
        MainActivity returned = TestApp.main(new Intent(Intent.ACTION_VIEW, Uri.parse("iamporttest://" + paid))).get();
        assertEquals(paid, TestApp.web(returned).getLastLoadedUrl());
        Intent foreign = new Intent(Intent.ACTION_VIEW, Uri.parse("iamporttest://https://pay.example.org/return"));
        assertEquals(startPage, TestApp.web(TestApp.main(foreign).get()).getLastLoadedUrl());

        for (String empty : new String[]{"marketplace://open?url=", "marketplace://open"}) {
            TestApp.main(new Intent(Intent.ACTION_VIEW, Uri.parse(empty)));
            assertNull(ApplicationInfoManager.getInstance().getDeepLinkUrls());
        }

        ActivityController<MainActivity> running = TestApp.main(new Intent(app, MainActivity.class).putExtra("url", goodsPage));
        assertEquals(goodsPage, started().getDataString());
        assertEquals(startPage, TestApp.web(running.get()).getLastLoadedUrl());

        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("iamporttest://" + paid)));
        assertEquals(paid, TestApp.web(running.get()).getLastLoadedUrl());
        running.newIntent(foreign);
        assertEquals(paid, TestApp.web(running.get()).getLastLoadedUrl());
        running.newIntent(new Intent(app, MainActivity.class).putExtra("url", goodsPage));
        assertEquals(goodsPage, started().getDataString());
        assertEquals(startPage, TestApp.web(running.get()).getLastLoadedUrl());

        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("marketplace://open?url=" + Uri.encode(goodsPage))));
        assertEquals(Collections.singletonList(goodsPage), ApplicationInfoManager.getInstance().getDeepLinkUrls());
        TestApp.bridge(running.get()).action("s3app://native?action=setRouterReady");
        assertEquals("window.s3web.route('" + goodsPage + "');", evaluated(running.get()));
        String other = stub.getUrl() + "/m/m_list.php?keyword=kids'";
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("marketplace://open?url=" + Uri.encode(other))));
        assertEquals("window.s3web.route('" + stub.getUrl() + "/m/m_list.php?keyword=kids\\'');", evaluated(running.get()));
    }

    /** An opened push opens the main screen with its launch URL, an app link's url parameter. */
    @Test
    public void openedPushOpensItsLaunchUrl() throws Exception {
        Field handlerField = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        handlerField.setAccessible(true);
        OneSignal.OSNotificationOpenedHandler handler = (OneSignal.OSNotificationOpenedHandler) handlerField.get(null);

        handler.notificationOpened(opened("feelway://open?url=" + Uri.encode(goodsPage), null));
        Intent intent = TestApp.next(MainActivity.class);
        assertEquals(goodsPage, intent.getStringExtra("url"));
        MainActivity main = TestApp.main(intent).get();
        assertEquals(goodsPage, started().getDataString());
        assertEquals(startPage, TestApp.web(main).getLastLoadedUrl());

        handler.notificationOpened(opened(goodsPage, new JSONObject().put("customkey", "sale")));
        handler.notificationOpened(opened("", null));
        assertNull("data only, or no URL, opens nothing", started());
    }

    private static OSNotificationOpenedResult opened(String launchUrl, JSONObject data) {
        OSNotification notification = new OSNotification() {
            @Override
            public String getLaunchURL() {
                return launchUrl;
            }

            @Override
            public JSONObject getAdditionalData() {
                return data;
            }
        };
        return new OSNotificationOpenedResult(notification, new OSNotificationAction(OSNotificationAction.ActionType.Opened, null));
    }
}
