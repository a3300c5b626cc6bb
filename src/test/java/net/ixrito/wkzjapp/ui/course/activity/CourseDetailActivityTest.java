package net.ixrito.wkzjapp.ui.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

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
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.ui.other.activity.CourseOrderEnsureActivity;
import net.ixrito.wkzjapp.widegt.buybotton.BuyButton;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens a paid course's detail (as the home list does through JumpManager.toCourseDetail) from a
 * made-up server on 127.0.0.1, then a signed-in student taps buy and reaches the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    private MockWebServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();
    private volatile String detailBody;
    private final CountDownLatch pagesUp = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!"/service/course/detail".equals(request.getPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                detailBody = request.getBody().readUtf8();
                // a real server answers after the screen's first layout has put up the pages
                try {
                    pagesUp.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":1,\"data\":{\"title\":\"Geometry\",\"price\":19.9,\"userid\":7,\"visitnum\":\"12\","
                                + "\"concernstate\":\"0\",\"favstate\":\"0\","
                                + "\"permitmsg\":\"付费购买\",\"chapters\":[{\"title\":\"Angles\",\"type\":\"3\","
                                + "\"resid\":501,\"url\":\"http://127.0.0.1/v/501.mp4\"}]}}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("wkzj.api.url", server.url("/").toString());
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
    public void loadsPaidCourseAndBuyOpensOrder() throws Exception {
        LoginInfo student = new LoginInfo("Li Lei", "13800000001", "secret1", true);
        student.setUserid(321);
        AppApplication.saveLoginUserInfo(student);

        CourseDetailActivity activity = start(CourseDetailActivity.class,
                CourseDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 42));
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp);
        for (int i = 0; i < 100 && pages.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        pagesUp.countDown();
        BuyButton buy = (BuyButton) activity.findViewById(R.id.buy_button);
        for (int i = 0; i < 100 && buy.getState() != BuyButton.STATE_BUY; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(42, new JSONObject(detailBody).getInt("courseid"));
        assertEquals(BuyButton.STATE_BUY, buy.getState());

        buy.performClick();
        // lets ButterKnife take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CourseOrderEnsureActivity.class.getName(), next.getComponent().getClassName());
        CourseDetail ordered = next.getParcelableExtra("tag_bean");
        assertEquals(42, ordered.getCourseid());
        assertEquals("Geometry", ordered.getTitle());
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
