package net.ixrito.wkzjapp.newui.splash.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch advertisement: the splash screen gets it from a made-up server on 127.0.0.1 and shows
 * it; tapping it reports the click and opens the main screen with the advertised link.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingActivityTest {

    private MockWebServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("wkzj.api.url", server.url("/").toString());
        AppApplication.set("sp_grader", "一年级");
    }

    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        System.clearProperty("wkzj.api.url");
        server.shutdown();
    }

    @Test
    public void launchAdIsShownAndTapOpensItsLink() throws Exception {
        server.enqueue(json("{\"code\":1,\"data\":{\"pic\":\"http://127.0.0.1/ad.png\","
                + "\"url\":\"wkzj://app/toUserHomePage\",\"adid\":\"ad-9\"}}"));
        server.enqueue(json("{\"code\":1}"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(SplashActivity.class, launch);
        assertEquals("/service/advertising/launchadvertising", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        Intent toAd = nextStarted(splash);
        assertEquals(AdvertisingActivity.class.getName(), toAd.getComponent().getClassName());
        AdvertisingActivity ad = start(AdvertisingActivity.class, toAd);
        ad.findViewById(R.id.iv_ad).performClick();

        Intent toMain = nextStarted(ad);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("wkzj://app/toUserHomePage", toMain.getStringExtra("tag_url"));
        assertEquals("ad-9", toMain.getStringExtra("tag_adid"));
        RecordedRequest click = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/service/advertising/clickadvertising", click.getPath());
        assertEquals("ad-9", new JSONObject(click.getBody().readUtf8()).getString("adid"));
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(next);
        return next;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Starts the activity as Android does; it is destroyed after the test, so the app's event
     * listeners don't outlive it.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }
}
