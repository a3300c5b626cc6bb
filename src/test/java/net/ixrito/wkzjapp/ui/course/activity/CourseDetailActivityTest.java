package net.ixrito.wkzjapp.ui.course.activity;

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

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.ui.other.activity.CourseOrderEnsureActivity;
import net.ixrito.wkzjapp.widegt.buybotton.BuyButton;

import java.net.InetAddress;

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
    private volatile String detailBody;
    static String LAST;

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
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody(LAST = "{\"code\":1,\"data\":{\"title\":\"Geometry\",\"price\":19.9,\"userid\":7,\"visitnum\":\"12\","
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
        System.clearProperty("wkzj.api.url");
        server.shutdown();
    }

    @Test
    public void loadsPaidCourseAndBuyOpensOrder() throws Exception {
        rx.plugins.RxJavaHooks.setOnError(new rx.functions.Action1<Throwable>() { public void call(Throwable e) { e.printStackTrace(System.out); } });
        LoginInfo student = new LoginInfo("Li Lei", "13800000001", "secret1", true);
        student.setUserid(321);
        AppApplication.saveLoginUserInfo(student);

        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                CourseDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 42)).setup().get();
        BuyButton buy = (BuyButton) activity.findViewById(R.id.buy_button);
        for (int i = 0; i < 100 && buy.getState() != BuyButton.STATE_BUY; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(42, new JSONObject(detailBody).getInt("courseid"));
        assertEquals(BuyButton.STATE_BUY, buy.getState());

        buy.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CourseOrderEnsureActivity.class.getName(), next.getComponent().getClassName());
        CourseDetail ordered = next.getParcelableExtra("tag_bean");
        assertEquals(42, ordered.getCourseid());
        assertEquals("Geometry", ordered.getTitle());
    }
}
