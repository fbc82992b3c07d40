package com.cyvolor.feelway.mfeelway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.cyvolor.feelway.mfeelway.activity.MainActivity;
import com.cyvolor.feelway.mfeelway.common.Constants;
import com.cyvolor.feelway.mfeelway.network.RestfulAdapter;
import com.cyvolor.feelway.mfeelway.webview.S3AppAndroid;
import com.cyvolor.feelway.shopstub.ShopServerStub;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Puts each test in a fresh app process as Android would start it, talking to the shop server
 * stub through the app's own server URL setting.
 */
public final class TestApp {
    /** The five stored login values. */
    public static final String[] LOGIN_KEYS = {Constants.SESSION_ID, Constants.ACCESS_TOKEN, Constants.REFRESH_TOKEN,
            Constants.ACCESS_TOKEN_EXPIRE_DATE, Constants.REFRESH_TOKEN_EXPIRE_DATE};
    private static ShopServerStub stub;
    private static File splashSettings;

    private TestApp() {
    }

    /** Call first in each test's set-up; the Application has been created by then. */
    public static ShopServerStub start() throws Exception {
        // Retrofit picks Android's main-thread callbacks by this property, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // The app's process-wide singletons start empty in a new process.
        clearStatic(RestfulAdapter.class, "apiService");
        clearStatic(ApplicationInfoManager.class, "instance");
        if (stub == null) {
            File dir = Files.createTempDirectory("shop-stub").toFile();
            splashSettings = new File(dir, "splash.properties");
            Files.copy(new File("stubs/shop-server/splash.png").toPath(), new File(dir, "splash.png").toPath());
            stub = new ShopServerStub(splashSettings);
        }
        setSplash("type=image\nmedia=splash.png\nduration=2\n");
        BaseApplication app = BaseApplication.getInstance();
        app.setDevUrl(app, stub.getUrl());
        return stub;
    }

    /** What the stub's splash settings file holds, in properties form. */
    public static void setSplash(String properties) throws IOException {
        Files.write(splashSettings.toPath(), properties.getBytes());
    }

    /** Stores these values of a login the stub issued, as the app stores them. */
    public static void store(JsonObject login, String... keys) {
        for (String key : keys) {
            String name = key.equals(Constants.REFRESH_TOKEN_EXPIRE_DATE) ? "refreshTokenExpireDate" : key;
            SharedPreferenceManager.getInstance().putString(true, key, login.get(name).getAsString());
        }
    }

    public static String stored(String key) {
        return SharedPreferenceManager.getInstance().getString(RuntimeEnvironment.getApplication(), key, null);
    }

    /** A server URL on this machine where nothing answers. */
    public static String closedServerUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds, as network replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits, as the app runs on, for the next activity it starts and checks that it is the expected one. */
    public static Intent next(Class<? extends Activity> expected) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(app).getNextStartedActivity();
            // The system's own permission dialog names no component.
            if (intent != null && intent.getComponent() != null) {
                if (!intent.getComponent().getClassName().equals(expected.getName())) {
                    throw new AssertionError("expected " + expected.getName() + ", started " + intent);
                }
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the app did not open " + expected.getSimpleName());
    }

    public static ActivityController<MainActivity> main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    public static ShadowWebView web(Activity main) {
        return shadowOf((WebView) main.findViewById(R.id.webView));
    }

    /** What a device's web view reports when a page has loaded. */
    public static void pageLoaded(Activity main, String url) {
        WebView webView = main.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static S3AppAndroid bridge(Activity main) {
        return (S3AppAndroid) web(main).getJavascriptInterface("s3appAndroid");
    }

    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Asserts that the action ends the process. */
    @SuppressWarnings("removal")
    public static void assertExits(Runnable action) {
        class Exit extends SecurityException {
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
        try {
            action.run();
            throw new AssertionError("the process did not end");
        } catch (Exit expected) {
            // ended
        } finally {
            System.setSecurityManager(null);
        }
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
