/*
 * Drives MainActivity under Robolectric against the stub shop server and checks its web screen. It
 * covers the start page load with login cookies and user agent, the network error panel, the
 * bottom tab menu and its calls into the page's script, and URL handling for web, intent and
 * payment-app links. It also covers the back button, the server URL dialog and denied upload
 * permissions. Each test builds a fresh activity through main() and feeds page events straight
 * into the web view client or TestApp helpers. It then reads results from the shadowed web view,
 * toasts, dialogs and started intents.
 */
package com.cyvolor.feelway.mfeelway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvolor.feelway.mfeelway.activity.MainActivity;
import com.cyvolor.feelway.mfeelway.common.Constants;
import com.cyvolor.feelway.mfeelway.common.PaymentScheme;
import com.cyvolor.feelway.shopstub.ShopServerStub;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ShopServerStub stub;
    private Application app;
    /**
     * Address the activity loads when no baseUrl extra is given, built from the stub's URL so the
     * assertions follow wherever setUp's stub runs.
     */
    private String startPage;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.start();
        app = RuntimeEnvironment.getApplication();
        startPage = stub.getUrl() + "/m/m_index.php";
    }

    /**
     * Builds the activity from a plain intent with no extras, so it opens the start page;
     * TestApp.main returns an ActivityController and get() yields the activity itself.
     */
    private MainActivity main() {
        return TestApp.main(new Intent(app, MainActivity.class)).get();
    }

    /**
     * Runs main-looper tasks due within the next 50 ms, so work the activity posts to the main
     * thread lands before the next assertion; anything scheduled later stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Returns the index-th child of the bottom menu layout; the tests treat children 0 to 4 as the
     * five tabs, in the order of the calls array in bottomMenuCallsThePageAndFollowsItsUrl.
     */
    private static View tab(MainActivity main, int index) {
        return ((LinearLayout) main.findViewById(R.id.mainBottomMenu)).getChildAt(index);
    }

    /**
     * A tab counts as lit when its child 1, read as its label, has the active colour; the casts
     * assume every tab is a LinearLayout with a TextView there and throw otherwise.
     */
    private static boolean lit(MainActivity main, int index) {
        TextView label = (TextView) ((LinearLayout) tab(main, index)).getChildAt(1);
        return label.getCurrentTextColor() == main.getColor(R.color.activeColor);
    }

    /**
     * Returns a View visibility constant, so callers compare it against View.VISIBLE or View.GONE.
     */
    private static int menu(MainActivity main) {
        return main.findViewById(R.id.mainBottomMenu).getVisibility();
    }

    /** The start page, the stored login as cookies, the marked user agent, the loading image. */
    @Test
    public void startPageLoadsWithLoginCookiesAndMarkedUserAgent() {
        JsonObject login = stub.issueLogin();
        SharedPreferenceManager pref = SharedPreferenceManager.getInstance();
        // Stores session, access token, its expiry and refresh token from the stub login; the
        // refresh token's expiry is then overwritten with a date long past, so that cookie must be
        // left out.
        TestApp.store(login, Constants.SESSION_ID, Constants.ACCESS_TOKEN, Constants.ACCESS_TOKEN_EXPIRE_DATE, Constants.REFRESH_TOKEN);
        pref.putString(true, Constants.REFRESH_TOKEN_EXPIRE_DATE, "2001-01-01 00:00:00");

        MainActivity main = main();
        assertEquals(startPage, TestApp.web(main).getLastLoadedUrl());
        // The cookie string holds name=value pairs for the start page URL, so each check looks for
        // a stored value under its cookie name.
        String cookies = CookieManager.getInstance().getCookie(startPage);
        assertTrue(cookies, cookies.contains("PHPSESSID=" + login.get("sessionId").getAsString()));
        assertTrue(cookies, cookies.contains("accessToken=" + login.get("accessToken").getAsString()));
        assertFalse("expired on its stored date", cookies.contains("refreshToken="));
        WebView webView = main.findViewById(R.id.webView);
        // The activity appends a marker suffix to the web view's user agent; endsWith checks only
        // that suffix and not the rest of the string.
        assertTrue(webView.getSettings().getUserAgentString().endsWith("; Marketplace/4.2.8"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // The loading image shows from creation until the page is reported finished through
        // TestApp.pageLoaded.
        assertEquals(View.VISIBLE, main.findViewById(R.id.loadingImg).getVisibility());
        TestApp.pageLoaded(main, startPage);
        assertEquals(View.GONE, main.findViewById(R.id.loadingImg).getVisibility());

        // A baseUrl extra replaces the start page; a second activity is built from that intent to
        // check it.
        Intent withPage = new Intent(app, MainActivity.class).putExtra("baseUrl", stub.getUrl() + "/m/m_mypage.php");
        assertEquals(stub.getUrl() + "/m/m_mypage.php", TestApp.web(TestApp.main(withPage).get()).getLastLoadedUrl());
    }

    /** A main-frame load error shows the network panel, whose label reloads; a good load hides it. */
    @Test
    public void loadErrorShowsNetworkPanelThatReloads() {
        MainActivity main = main();
        WebView webView = main.findViewById(R.id.webView);
        WebViewClient client = TestApp.web(main).getWebViewClient();
        // The callbacks are fired in the order a load produces them, start, error, finish, so the
        // panel must still be up after onPageFinished has run.
        client.onPageStarted(webView, startPage, null);
        // ERROR_HOST_LOOKUP marks a host that could not be resolved; the request is for the start
        // page itself, so the error counts against the main frame.
        client.onReceivedError(webView, TestApp.request(startPage), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        client.onPageFinished(webView, startPage);
        View panel = main.findViewById(R.id.networkException);
        assertEquals(View.VISIBLE, panel.getVisibility());

        ((android.view.ViewGroup) panel).getChildAt(0).performClick();
        // Clicking the panel's first child, its label, asks the web view to reload exactly once.
        assertEquals(1, TestApp.web(main).getReloadInvocations());
        // A later load with no error hides the panel again.
        TestApp.pageLoaded(main, startPage);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** A tab click calls the page's s3web, a touch lights the tab, the page URL lights its tab. */
    @Test
    public void bottomMenuCallsThePageAndFollowsItsUrl() {
        MainActivity main = main();
        // index.php, not the start page m_index.php, is loaded; the home tab at index 2 still
        // lights for it.
        TestApp.pageLoaded(main, stub.getUrl() + "/m/index.php");
        assertEquals(View.VISIBLE, menu(main));
        assertTrue(lit(main, 2));

        // Tab i evaluates window.s3web.<call>() in the page; the array fixes the call for each
        // index, from openCategory at 0 to openFavorites at 4.
        String[] calls = {"openCategory", "openSearch", "openHome", "openMyPage", "openFavorites"};
        for (int i = 0; i < calls.length; i++) {
            tab(main, i).performClick();
            // The evaluation is posted, so idle runs it before the last evaluated script is read.
            idle();
            assertEquals("window.s3web." + calls[i] + "();", TestApp.web(main).getLastEvaluatedJavascript());
        }

        // A bare ACTION_DOWN at (1,1) lights tab 1 with no page change, so highlighting follows
        // the touch and not only the URL.
        tab(main, 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        assertTrue(lit(main, 1));

        // m_list_today_view.php maps to tab 4, and lighting it turns tab 1 back off.
        TestApp.pageLoaded(main, stub.getUrl() + "/m/m_list_today_view.php");
        idle();
        assertTrue(lit(main, 4));
        assertFalse(lit(main, 1));
    }

    /** The menu hides on goods and order pages and off-site, shows elsewhere, and obeys the page. */
    @Test
    public void bottomMenuHidesWhereItShould() {
        MainActivity main = main();
        // A goods detail page hides the menu.
        TestApp.pageLoaded(main, stub.getUrl() + "/m/m_view_goods.php?goods=1");
        assertEquals(View.GONE, menu(main));
        TestApp.pageLoaded(main, stub.getUrl() + "/m/m_list.php");
        assertEquals(View.VISIBLE, menu(main));
        // An address off the stub's host hides it as well.
        TestApp.pageLoaded(main, "https://pay.example.org/checkout");
        assertEquals(View.GONE, menu(main));
        TestApp.pageLoaded(main, startPage);
        assertEquals(View.VISIBLE, menu(main));

        // The page can also set the menu through the object TestApp.bridge returns; the change is
        // posted, hence idle before each check.
        TestApp.bridge(main).menuVisibility(false);
        idle();
        assertEquals(View.GONE, menu(main));
        TestApp.bridge(main).menuVisibility(true);
        idle();
        assertEquals(View.VISIBLE, menu(main));
    }

    /** Web links stay in the web view; intent: links open their app. */
    @Test
    public void webLinksStayAndIntentLinksOpenTheirApp() {
        MainActivity main = main();
        WebView webView = main.findViewById(R.id.webView);
        WebViewClient client = TestApp.web(main).getWebViewClient();
        // false means the web view loads the stub's own page itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, TestApp.request(stub.getUrl() + "/m/m_list.php")));
        assertTrue(client.shouldOverrideUrlLoading(webView,
                TestApp.request("intent://pay?order=7#Intent;scheme=kb-acp;package=" + PaymentScheme.KB_CARD + ";end")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentScheme.KB_CARD, opened.getPackage());
        assertEquals("kb-acp://pay?order=7", opened.getDataString());
    }

    /** A payment app that is not installed opens its store page instead. */
    @Test
    public void missingPaymentAppOpensItsStorePage() {
        MainActivity main = main();
        WebView webView = main.findViewById(R.id.webView);
        WebViewClient client = TestApp.web(main).getWebViewClient();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents no
        // activity resolves, which is how a payment app that is not installed is modelled here.
        shadowOf(app).checkActivities(true);
        for (String app : new String[]{PaymentScheme.PACKAGE_ISP, PaymentScheme.PACKAGE_BANKPAY, PaymentScheme.NH_CARD}) {
            ResolveInfo store = new ResolveInfo();
            store.activityInfo = new ActivityInfo();
            store.activityInfo.packageName = "com.android.vending";
            store.activityInfo.name = "Store";
            shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)), store);
        }

        // Direct scheme links and intent: links alike fall back to the store page for their
        // package.
        client.shouldOverrideUrlLoading(webView, TestApp.request("ispmobile://TID=42"));
        assertEquals("market://details?id=" + PaymentScheme.PACKAGE_ISP, shadowOf(app).getNextStartedActivity().getDataString());
        client.shouldOverrideUrlLoading(webView, TestApp.request("kftc-bankpay://eftpay?x=1"));
        assertEquals("market://details?id=" + PaymentScheme.PACKAGE_BANKPAY, shadowOf(app).getNextStartedActivity().getDataString());
        client.shouldOverrideUrlLoading(webView, TestApp.request("intent://card#Intent;scheme=nhappcardansimclick;package=" + PaymentScheme.NH_CARD + ";end"));
        assertEquals("market://details?id=" + PaymentScheme.NH_CARD, shadowOf(app).getNextStartedActivity().getDataString());
        // No store entry is registered for this card app, so its failed launch starts nothing.
        client.shouldOverrideUrlLoading(webView, TestApp.request("kb-acp://pay"));
        assertNull("no known store page", shadowOf(app).getNextStartedActivity());
    }

    /** Back on the start page, or before any page, asks for a second press within 2 s, which ends the app. */
    @Test
    public void backOnStartPageExitsOnSecondPress() {
        MainActivity main = main();
        // The first press only shows the toast; TestApp.assertExits then checks that a second
        // press ends the app.
        main.onBackPressed();
        assertEquals("'뒤로'버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        TestApp.assertExits(main::onBackPressed);

        ShadowToast.reset();
        TestApp.main(new Intent(Intent.ACTION_VIEW, Uri.parse("marketplace://home"))).get().onBackPressed();
        assertEquals("'뒤로'버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
    }

    /** Back elsewhere goes back in history, or to the start page when there is none. */
    @Test
    public void backElsewhereGoesBackOrToStartPage() {
        MainActivity main = main();
        WebView webView = main.findViewById(R.id.webView);
        // The pages a device's web view would have put in its history.
        TestApp.web(main).pushEntryToHistory(startPage);
        // With the start page and the list page both in history the web view can go back, so back
        // calls goBack once.
        webView.loadUrl(stub.getUrl() + "/m/m_list.php");
        TestApp.web(main).pushEntryToHistory(stub.getUrl() + "/m/m_list.php");
        main.onBackPressed();
        assertEquals(1, TestApp.web(main).getGoBackInvocations());

        // After clearHistory only the my-page entry is left, so back has nowhere to go and loads
        // the start page instead; goBack stays at one.
        webView.clearHistory();
        webView.loadUrl(stub.getUrl() + "/m/m_mypage.php");
        TestApp.web(main).pushEntryToHistory(stub.getUrl() + "/m/m_mypage.php");
        main.onBackPressed();
        assertEquals(startPage, TestApp.web(main).getLastLoadedUrl());
        assertEquals(1, TestApp.web(main).getGoBackInvocations());
    }

    /** The server URL dialog shows the URL in use; Change saves a new one and restarts on it. */
    @Test
    public void serverUrlChangeSavesAndRestarts() {
        MainActivity main = main();
        // The dialog's field is filled with the URL in use, the stub's.
        main.findViewById(R.id.urlChange).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.userInputDialog);
        assertEquals(stub.getUrl(), input.getText().toString());
        input.setText("http://localhost:8081");
        // The negative button drops the typed URL, so the stored network URL stays the stub's.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(stub.getUrl(), BaseApplication.getInstance().getNetworkUrl());

        main.findViewById(R.id.urlChange).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText("http://localhost:8081");
        // The positive button saves the URL, starts MainActivity in a cleared task and finishes
        // this one; the new activity then loads m_index.php on the new host.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://localhost:8081", BaseApplication.getInstance().getNetworkUrl());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        assertEquals("http://localhost:8081/m/m_index.php", TestApp.web(TestApp.main(restart).get()).getLastLoadedUrl());
    }

    /** A denied upload permission shows a toast where a rationale applies, else a settings dialog. */
    @Test
    public void deniedPermissionExplainsOrOpensSettings() {
        MainActivity main = main();
        // The upload request asks for media images, media video and camera, and all three come
        // back denied.
        String[] asked = {android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.CAMERA};
        int denial = android.content.pm.PackageManager.PERMISSION_DENIED;
        int[] denied = {denial, denial, denial};
        // With a rationale due for the camera, the result only shows a toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true);
        main.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST_STORAGE, asked, denied);
        assertEquals(main.getString(R.string.grantError), ShadowToast.getTextOfLatestToast());

        // With no rationale due, a dialog appears instead; its positive button opens this app's
        // details page in system settings through a package: URI.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, false);
        main.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST_STORAGE, asked, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
