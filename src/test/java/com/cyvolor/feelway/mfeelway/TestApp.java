package com.cyvolor.feelway.mfeelway;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolor.feelway.mfeelway.network.RestfulAdapter;
import com.cyvolor.feelway.shopstub.ShopServerStub;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/**
 * Puts each test in a fresh app process as Android would start it, talking to the shop server
 * stub through the app's own server URL setting.
 */
public final class TestApp {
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

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
