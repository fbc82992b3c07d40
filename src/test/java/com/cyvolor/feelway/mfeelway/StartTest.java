/*
 * Starts the app as a fresh process, checks that the Application registered itself and handed
 * itself to the REST adapter and OneSignal, then follows the launcher intent to SplashActivity and
 * builds it.
 */
package com.cyvolor.feelway.mfeelway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cyvolor.feelway.mfeelway.activity.SplashActivity;
import com.cyvolor.feelway.mfeelway.handler.NotificationOpenedHandler;
import com.cyvolor.feelway.mfeelway.network.RestfulAdapter;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launcher intent's app wires its singletons and opens the splash. */
    @Test
    public void launcherStartsApplicationAndSplash() throws Exception {
        // This runs first so the cleared singletons and the stub's server URL are in place before
        // anything reads them.
        TestApp.start();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, RestfulAdapter.getInstance().getContext());
        // OneSignal keeps this handler in a private static field, so reflection reads it, and
        // get(null) works only because the field is static.
        Field pushHandler = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        pushHandler.setAccessible(true);
        assertTrue(pushHandler.get(null) instanceof NotificationOpenedHandler);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the layout is inflated
        // before the view lookup.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.imageView));
    }
}
