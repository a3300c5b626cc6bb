package net.ixrito.wkzjapp.ui.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetail;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buys a course on the order screen the course detail opens, against a made-up server on
 * 127.0.0.1: with Alipay the server takes the order, Alipay (a stand-in here) answers unpaid and
 * the app shows the failed result; with the balance the server refuses the order and the app
 * shows why.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseOrderEnsureActivityTest {

    private MockWebServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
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
    public void alipayUnpaidShowsFailedResult() throws Exception {
        server.enqueue(json("{\"code\":1,\"data\":{\"orderno\":\"A-1\"}}"));
        CourseOrderEnsureActivity activity = payWith("支付宝");

        RecordedRequest order = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/service/course/buy", order.getPath());
        JSONObject body = new JSONObject(order.getBody().readUtf8());
        assertEquals("10", body.getString("paytype"));
        assertEquals(42, body.getInt("courseid"));

        Intent next = nextStarted(activity);
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("failed", next.getStringExtra("tag_state"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedBalanceOrderShowsReasonAndFailedResult() throws Exception {
        server.enqueue(json("{\"code\":0,\"msg\":\"余额不足\"}"));
        CourseOrderEnsureActivity activity = payWith("我的余额");

        assertEquals("30", new JSONObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()).getString("paytype"));
        Intent next = nextStarted(activity);
        assertEquals("failed", next.getStringExtra("tag_state"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Opens the order screen for a paid course as the course detail does, picks the pay type
     * shown as the given text and taps pay.
     */
    private CourseOrderEnsureActivity payWith(String payType) {
        CourseDetail course = new Gson().fromJson("{\"courseid\":42,\"title\":\"Geometry\",\"price\":19.9,"
                + "\"userid\":7,\"gradedesc\":[\"初一\"]}", CourseDetail.class);
        CourseOrderEnsureActivity activity = start(CourseOrderEnsureActivity.class,
                CourseOrderEnsureActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), course));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.ir);
        View row = null;
        for (int pos = 0; row == null && pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            layout(list);
            row = rowWithText(list, payType);
        }
        assertNotNull(row);
        row.performClick();
        // the list draws the new choice again, which makes it the one to pay with
        layout(list);
        outsideLists(activity.getWindow().getDecorView(), R.id.tv_pay).performClick();
        return activity;
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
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
     * The screen's own view with this id (list rows hold views with the same id).
     */
    private static View outsideLists(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = outsideLists(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The list row (the RecyclerView's direct child) that shows the given text.
     */
    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
