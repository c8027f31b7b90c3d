package com.obsazo.shoppingguide;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsazo.shoppingguide.net.ApiClient;

import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Test helpers: points the app at the stub server from stubs/ (started here unless the property
 * already names one), waits on the main looper for a condition or a pager's scroll, and reads a
 * screen's texts.
 */
public class StubBackend {
    private static String url;

    public static void up() throws Exception {
        if (url == null) {
            url = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        }
        if (url == null) {
            StubServer server = new StubServer(new File("stubs/data.json"));
            server.start(0);
            url = "http://localhost:" + server.getPort() + "/";
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, url);
    }

    /** Points the app at a port where no server listens. */
    public static void down() throws Exception {
        StubServer server = new StubServer(new File("stubs/data.json"));
        server.start(0);
        server.stop();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://localhost:" + server.getPort() + "/");
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /**
     * Lets the pager's scroll end, so that pages out of its reach are dropped: under Robolectric,
     * once the scroll's time has passed, one computeScroll moves to its end, a second ends it, and
     * the pager drops the pages on the next frame.
     */
    public static void settle(ViewPager pager) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pager.computeScroll();
        pager.computeScroll();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the shown text views, one per line, in layout order. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
