/*
 * Runs SplashActivity against the stub server and checks how it decides what to show and when to
 * hand over to MainActivity. It covers the offline dialog, image or video splashes from the
 * server's reply, 1500 ms waits on incomplete or failed replies, and how the auth answer renews or
 * clears the stored login. It also covers the permission prompt on the first start. Most tests
 * store firstStart and give the stub a splash reply before building the activity, then read the
 * delay of the splash's own queued task from the main message queue. They step the clock to just
 * short of that delay, and TestApp.next then expects MainActivity to be started.
 */
package com.cyvolor.feelway.mfeelway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.cyvolor.feelway.mfeelway.activity.MainActivity;
import com.cyvolor.feelway.mfeelway.activity.SplashActivity;
import com.cyvolor.feelway.mfeelway.common.Constants;
import com.cyvolor.feelway.shopstub.ShopServerStub;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionRequestActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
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
     * setup takes the activity through create, start and resume at once, so it begins its checks
     * and requests straight away.
     */
    private SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Runs the splash until its wait for the main screen is scheduled and returns that wait. */
    private long scheduledWait() throws Exception {
        // The main queue's private message list is read by reflection, since a pending delayed
        // task is not reachable otherwise.
        Field messages = MessageQueue.class.getDeclaredField("mMessages");
        messages.setAccessible(true);
        long[] when = {0};
        // Polls until a queued message's callback class name starts with SplashActivity's, which
        // also matches its inner and lambda classes; getWhen is an uptime in milliseconds.
        TestApp.waitFor(() -> {
            try {
                for (Message m = (Message) messages.get(Looper.getMainLooper().getQueue()); m != null; m = next(m)) {
                    if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(SplashActivity.class.getName())) {
                        when[0] = m.getWhen();
                        return true;
                    }
                }
                return false;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // Returns the time left; for example a task due at uptime 4000, read at 1016, gives 4000 -
        // 1016 = 2984 ms.
        return when[0] - SystemClock.uptimeMillis();
    }

    /**
     * Follows the private next link between queued messages; null ends the walk.
     */
    private static Message next(Message message) throws ReflectiveOperationException {
        Field next = Message.class.getDeclaredField("next");
        next.setAccessible(true);
        return (Message) next.get(message);
    }

    /**
     * Asserts that the main screen opens after the given wait. Robolectric moves its clock by a frame
     * when the splash draws, so the wait left may be up to a few frames short of it.
     */
    private void assertMainOpensAfter(long millis) throws Exception {
        long wait = scheduledWait();
        // The wait must lie within 100 ms below the target, so for 3000 anything from 2901 to 3000
        // passes.
        assertTrue("wait " + wait, wait <= millis && wait > millis - 100);
        // Stepping to one ms short of the task shows nothing has started early; TestApp.next then
        // has to find MainActivity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait - 1));
        assertNull(shadowOf(app).peekNextStartedActivity());
        TestApp.next(MainActivity.class);
    }

    /** Offline (also on a device without Wi-Fi), a dialog; retry restarts the splash in a cleared task, quit ends the process. */
    @Test
    public void offlineDialogRetriesOrQuits() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Both mobile and Wi-Fi report disconnected, which the splash treats as offline.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        SplashActivity splash = splash();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button retries: the splash starts itself again in a cleared task and
        // finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent retry = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), retry.getComponent().getClassName());
        assertTrue((retry.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(splash.isFinishing());

        splash();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button quits; assertExits expects the process to end.
        TestApp.assertExits(() -> {
            second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });

        // Removing the Wi-Fi entry leaves only the disconnected mobile one, and a new dialog must
        // still appear.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        splash();
        assertNotSame(second, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An image splash stays for the server's duration in seconds, then the main screen opens. */
    @Test
    public void imageSplashWaitsTheServersDuration() throws Exception {
        pref.putBoolean(true, "firstStart", true);
        // The stub's splash config gives type, media and duration in seconds, so duration=3 means
        // a 3000 ms wait.
        TestApp.setSplash("type=image\nmedia=splash.png\nduration=3\n");
        SplashActivity splash = splash();
        assertMainOpensAfter(3000);
        // The video view stays hidden for an image splash.
        assertEquals(View.GONE, splash.findViewById(R.id.videoView).getVisibility());
    }

    /** A video splash plays the server's clip and waits from when it is ready; a clip that cannot play waits 1500 ms. */
    @Test
    public void videoSplashPlaysTheClip() throws Exception {
        pref.putBoolean(true, "firstStart", true);
        TestApp.setSplash("type=video\nmedia=splash.mp4\nduration=2\n");
        SplashActivity splash = splash();
        VideoView video = splash.findViewById(R.id.videoView);
        // The view only turns visible once the splash reply has been handled, hence the wait.
        TestApp.waitFor(() -> video.getVisibility() == View.VISIBLE);
        // The media name is resolved under /media/ on the stub's URL.
        assertEquals(stub.getUrl() + "/media/splash.mp4", shadowOf(video).getVideoURIString());
        // The prepared callback is fired by hand, and the 2000 ms wait counts from it.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertMainOpensAfter(2000);

        VideoView broken = splash().findViewById(R.id.videoView);
        TestApp.waitFor(() -> broken.getVisibility() == View.VISIBLE);
        // A player error drops the clip's duration and falls back to 1500 ms.
        shadowOf(broken).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertMainOpensAfter(1500);
    }

    /** A reply without type or url goes to the main screen after 1500 ms; so does a failed request. */
    @Test
    public void incompleteSplashReplyWaits1500() throws Exception {
        pref.putBoolean(true, "firstStart", true);
        // The reply has no type line.
        TestApp.setSplash("media=splash.png\nduration=5\n");
        splash();
        assertMainOpensAfter(1500);

        // The reply has a type but no media, so no URL.
        TestApp.setSplash("type=image\nduration=5\n");
        splash();
        assertMainOpensAfter(1500);
    }

    @Test
    public void failedSplashRequestWaits1500() throws Exception {
        pref.putBoolean(true, "firstStart", true);
        // With the closed server URL the splash request cannot connect.
        BaseApplication.getInstance().setDevUrl(app, TestApp.closedServerUrl());
        splash();
        assertMainOpensAfter(1500);
    }

    /** A stored login whose session and access token have lapsed gets a new session and tokens (104). */
    @Test
    public void splashRenewsAStoredLogin() throws Exception {
        pref.putBoolean(true, "firstStart", true);
        // duration=0 with no type makes the splash reply incomplete, so the wait is 1500 ms, as
        // asserted below.
        TestApp.setSplash("duration=0\n");
        JsonObject login = stub.issueLogin();
        // Only the refresh token is real; session and access token are set to values the stub does
        // not know, which draws answer 104.
        TestApp.store(login, Constants.REFRESH_TOKEN);
        pref.putString(true, Constants.ACCESS_TOKEN, "at-lapsed");
        pref.putString(true, Constants.SESSION_ID, "lapsed");
        splash();
        assertMainOpensAfter(1500);
        assertNotEquals("lapsed", TestApp.stored(Constants.SESSION_ID));
        assertNotEquals("at-lapsed", TestApp.stored(Constants.ACCESS_TOKEN));
        assertNotEquals(login.get("refreshToken").getAsString(), TestApp.stored(Constants.REFRESH_TOKEN));
        // Both expiry dates are saved in yyyy-MM-dd HH:mm:ss form.
        assertTrue(TestApp.stored(Constants.ACCESS_TOKEN_EXPIRE_DATE).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(TestApp.stored(Constants.REFRESH_TOKEN_EXPIRE_DATE).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /** 102 renews the tokens only, 103 the session only, 901 and 999 clear all five values. */
    @Test
    public void authAnswersDecideWhatIsKept() throws Exception {
        pref.putBoolean(true, "firstStart", true);
        // Each round below builds a new splash and waits for MainActivity, so the values checked
        // after it are the ones that round's auth answer left.
        TestApp.setSplash("type=image\nmedia=splash.png\nduration=0\n");

        JsonObject login = stub.issueLogin();
        // Round one: all three stored; the session is kept and the access token replaced.
        TestApp.store(login, Constants.SESSION_ID, Constants.ACCESS_TOKEN, Constants.REFRESH_TOKEN);
        splash();
        TestApp.next(MainActivity.class);
        assertEquals(login.get("sessionId").getAsString(), TestApp.stored(Constants.SESSION_ID));
        assertNotEquals(login.get("accessToken").getAsString(), TestApp.stored(Constants.ACCESS_TOKEN));

        // Round two: session removed; a new session is saved and the access token from round one
        // stays.
        pref.putString(true, Constants.SESSION_ID, null);
        String accessToken = TestApp.stored(Constants.ACCESS_TOKEN);
        splash();
        TestApp.next(MainActivity.class);
        assertEquals(accessToken, TestApp.stored(Constants.ACCESS_TOKEN));
        assertTrue(TestApp.stored(Constants.SESSION_ID) != null);

        // Round three: an unknown refresh token clears every login key.
        pref.putString(true, Constants.REFRESH_TOKEN, "rt-unknown");
        splash();
        TestApp.next(MainActivity.class);
        for (String key : TestApp.LOGIN_KEYS) {
            assertNull(key, TestApp.stored(key));
        }

        // Round four: session and access expiry stored with no refresh token, and both are gone
        // after the splash.
        TestApp.store(login, Constants.SESSION_ID, Constants.ACCESS_TOKEN_EXPIRE_DATE);
        splash();
        TestApp.next(MainActivity.class);
        assertNull(TestApp.stored(Constants.SESSION_ID));
        assertNull(TestApp.stored(Constants.ACCESS_TOKEN_EXPIRE_DATE));
    }

    /**
     * An auth reply without a code (the server busy) still opens main after 1500 ms, after an
     * image splash too; a dropped auth call keeps the stored login.
     */
    @Test
    public void authWithoutAnswerStillOpensMain() throws Exception {
        pref.putBoolean(true, "firstStart", true);
        pref.putString(true, Constants.REFRESH_TOKEN, "rt-1");
        // One-element arrays let the server's handler see values the test changes later.
        String[] splashReply = {""};
        boolean[] dropAuth = {false};
        // A loopback server on a port the system picks answers /api/ paths with the current splash
        // reply and every other path with an empty body.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().startsWith("/api/") ? splashReply[0].getBytes() : new byte[0];
            // An empty body gets a 503 with no content, length -1, unless dropAuth is set, in
            // which case the exchange is closed with no response at all.
            if (body.length > 0 || !dropAuth[0]) {
                exchange.sendResponseHeaders(body.length > 0 ? 200 : 503, body.length > 0 ? body.length : -1);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        busy.start();
        try {
            BaseApplication.getInstance().setDevUrl(app, "http://localhost:" + busy.getAddress().getPort());
            // Round one: the splash reply is empty too, so both calls fail and the wait is 1500
            // ms.
            splash();
            assertMainOpensAfter(1500);
            // Round two: a full image splash with duration 5, yet the wait is still 1500 ms
            // because the auth reply carries no code.
            splashReply[0] = "{\"type\":\"image\",\"url\":\"" + stub.getUrl() + "/media/splash.png\",\"duration\":5}";
            splash();
            assertMainOpensAfter(1500);
            // Round three: auth calls get no response, and the stored refresh token survives.
            dropAuth[0] = true;
            splash();
            assertMainOpensAfter(1500);
            assertEquals("rt-1", TestApp.stored(Constants.REFRESH_TOKEN));
        } finally {
            // Stopped in finally so a failing assertion does not leave the server running.
            busy.stop(0);
        }
    }

    /** On the first start the permissions are asked; allowing them saves firstStart and opens main. */
    @Test
    public void firstStartAsksPermissionsThenOpensMain() throws Exception {
        // No firstStart is stored, so the splash asks for permissions before anything else.
        TestApp.setSplash("duration=0\n");
        splash();
        // Every requested permission is granted, and the request must include the camera.
        ShadowActivity.PermissionsRequest request = answerPrompt(PackageManager.PERMISSION_GRANTED);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(android.Manifest.permission.CAMERA));
        TestApp.next(MainActivity.class);
        assertTrue(pref.getBoolean(app, "firstStart"));
    }

    /** Denied permissions show a dialog whose button still saves firstStart and opens main. */
    @Test
    public void deniedPermissionsExplainThenOpenMain() throws Exception {
        TestApp.setSplash("duration=0\n");
        splash();
        answerPrompt(PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // firstStart is not saved while the dialog is showing.
        assertFalse(pref.getBoolean(app, "firstStart"));
        dialog.onBackPressed();
        assertTrue("only its button leaves the dialog", dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.next(MainActivity.class);
        assertTrue(pref.getBoolean(app, "firstStart"));
    }

    /**
     * Waits for the permission library's request activity to be started and builds it from that
     * intent. It answers its last request with the same result for every permission and returns
     * the request so callers can check what was asked.
     */
    private ShadowActivity.PermissionsRequest answerPrompt(int answer) throws InterruptedException {
        Intent prompt = TestApp.next(PermissionRequestActivity.class);
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, prompt).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, so the arrays passed to onRequestPermissionsResult
        // have equal length.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request;
    }
}
