/*
 * Checks what MainActivity does with the stored login when it comes back from a pause: it calls
 * the stub's auth service and keeps, renews or clears the session and tokens by the answer. Each
 * test stores a login issued by the stub, builds the activity and runs pause then resume. It then
 * waits for the background call to show in stored preferences or in script given to the page. The
 * answer codes in the test comments are those the stub gives for the stored values.
 */
package com.cyvolor.feelway.mfeelway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cyvolor.feelway.mfeelway.activity.MainActivity;
import com.cyvolor.feelway.mfeelway.common.Constants;
import com.cyvolor.feelway.shopstub.ShopServerStub;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    private ShopServerStub stub;
    private Application app;
    private SharedPreferenceManager pref;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.start();
        app = RuntimeEnvironment.getApplication();
        pref = SharedPreferenceManager.getInstance();
    }

    /**
     * Resumes once more and waits until session and refresh token are both gone, then checks every
     * key in TestApp.LOGIN_KEYS, so a clear that removes only some values still fails.
     */
    private void clearedAfterResume(ActivityController<MainActivity> main) throws InterruptedException {
        main.pause().resume();
        TestApp.waitFor(() -> TestApp.stored(Constants.SESSION_ID) == null && TestApp.stored(Constants.REFRESH_TOKEN) == null);
        for (String key : TestApp.LOGIN_KEYS) {
            assertNull(key, TestApp.stored(key));
        }
    }

    /** Back from a pause, a live session gets new tokens (102), which the page is given too. */
    @Test
    public void resumeRenewsTokensAndGivesThemToThePage() throws Exception {
        JsonObject login = stub.issueLogin();
        // Session, access token and refresh token are all stored and live, which draws the
        // renewing answer.
        TestApp.store(login, Constants.SESSION_ID, Constants.ACCESS_TOKEN, Constants.REFRESH_TOKEN);
        ActivityController<MainActivity> main = TestApp.main(new Intent(app, MainActivity.class));
        main.pause().resume();
        // The auth call runs in the background; script reaching the page marks when its answer has
        // been handled.
        TestApp.waitFor(() -> TestApp.web(main.get()).getLastEvaluatedJavascript() != null);
        assertNotEquals(login.get("accessToken").getAsString(), TestApp.stored(Constants.ACCESS_TOKEN));
        // The page gets the new access and refresh tokens, quoted and in that order, through
        // authManager.syncAuthTokens, while the session id is left as it was.
        assertEquals("javascript:authManager.syncAuthTokens('" + TestApp.stored(Constants.ACCESS_TOKEN) + "','"
                + TestApp.stored(Constants.REFRESH_TOKEN) + "');", TestApp.web(main.get()).getLastEvaluatedJavascript());
        assertEquals(login.get("sessionId").getAsString(), TestApp.stored(Constants.SESSION_ID));
    }

    /** 103 stores the new session only; 901 and 999 clear the login. */
    @Test
    public void resumeAuthAnswers() throws Exception {
        JsonObject login = stub.issueLogin();
        // Tokens stored but no session, so a new session is saved, the access token stays and no
        // script reaches the page.
        TestApp.store(login, Constants.ACCESS_TOKEN, Constants.REFRESH_TOKEN);
        ActivityController<MainActivity> main = TestApp.main(new Intent(app, MainActivity.class));
        main.pause().resume();
        TestApp.waitFor(() -> TestApp.stored(Constants.SESSION_ID) != null);
        assertEquals(login.get("accessToken").getAsString(), TestApp.stored(Constants.ACCESS_TOKEN));
        assertNull(TestApp.web(main.get()).getLastEvaluatedJavascript());

        // An unknown refresh token draws one of the clearing answers.
        pref.putString(true, Constants.REFRESH_TOKEN, "rt-unknown");
        clearedAfterResume(main);

        // A session put back on its own, with the tokens already cleared, must also end with every
        // login key cleared.
        pref.putString(true, Constants.SESSION_ID, login.get("sessionId").getAsString());
        clearedAfterResume(main);
    }

    /** An auth call that cannot reach the server keeps the login. */
    @Test
    public void unreachableResumeAuthKeepsLogin() throws Exception {
        // The dev URL points at a closed server, so the auth call cannot connect.
        BaseApplication.getInstance().setDevUrl(app, TestApp.closedServerUrl());
        JsonObject login = stub.issueLogin();
        TestApp.store(login, Constants.SESSION_ID, Constants.ACCESS_TOKEN, Constants.REFRESH_TOKEN);
        TestApp.main(new Intent(app, MainActivity.class)).pause().resume();
        // There is no result to wait on, so the main looper is pumped for two seconds of real time
        // to let the failed call finish before checking that nothing was cleared.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(login.get("sessionId").getAsString(), TestApp.stored(Constants.SESSION_ID));
        assertEquals(login.get("refreshToken").getAsString(), TestApp.stored(Constants.REFRESH_TOKEN));
    }

    /** Offline, a toast says so and the auth call is not held up. */
    @Test
    public void offlineResumeWarnsAndGoesOn() throws Exception {
        TestApp.store(stub.issueLogin(), Constants.SESSION_ID, Constants.ACCESS_TOKEN, Constants.REFRESH_TOKEN);
        ActivityController<MainActivity> main = TestApp.main(new Intent(app, MainActivity.class));
        // A null active network makes the activity see no connection at resume.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.pause().resume();
        // The auth call still goes through and reaches the page, so the offline toast only warns.
        TestApp.waitFor(() -> TestApp.web(main.get()).getLastEvaluatedJavascript() != null);
        assertEquals("네트워크 상태가 좋지 못합니다. 잠시 후 다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
    }
}
