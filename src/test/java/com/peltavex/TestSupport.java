package com.peltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.peltavex.entity.notification.PushNotificationCategory;
import com.peltavex.service.CacheManager;
import com.peltavex.stubs.WebService;
import com.peltavex.ui.SplashActivity;
import com.peltavex.ui.home.HomePanelActivity;
import com.peltavex.utils.ActivityHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the web-service stand-in once, and drives the app the way it joins itself. */
public final class TestSupport {

    private static WebService service;

    public static void startService() throws Exception {
        freshProcess();
        if (service == null) {
            String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
            service = WebService.start(WebService.portOf(baseUrl), new File("stubs/service/data"));
        }
    }

    public static void stopService() {
        if (service != null) {
            service.stop();
            service = null;
        }
    }

    /** Every test is a new start of the app: its process-wide singletons begin empty. */
    private static void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{CacheManager.class, PushNotificationCategory.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds; Volley answers arrive there. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the activity that `from` starts, checks its class and brings it up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the app's start: the splash fetches the options, then opens the home panel. */
    public static HomePanelActivity launchHome() throws Exception {
        return launchHome(null, null);
    }

    /** As launchHome, with the stored home-screen options replaced where a value is given. */
    public static HomePanelActivity launchHome(String homeScreen, String homePostType) throws Exception {
        startService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        if (homeScreen != null) {
            ActivityHelper.setStringPreference(splash, "peltavex_app_home_screen", homeScreen);
        }
        if (homePostType != null) {
            ActivityHelper.setStringPreference(splash, "peltavex_app_home_post_type", homePostType);
        }
        return next(splash, HomePanelActivity.class);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment the activity shows in its content pane. */
    public static Fragment content(Activity activity) {
        idle();
        return activity.getFragmentManager().findFragmentById(R.id.content_pane);
    }

    /** The HTML that a WebView was last given as data. */
    public static String html(View webView) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) webView).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }

    /** A list's row, scrolled onto the screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays a view out on the whole screen, as a frame would. */
    public static void layout(View view) {
        assertNotNull(view);
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}
