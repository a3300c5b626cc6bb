package net.ixrito.wkzjapp.ui.other.activity;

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

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetail;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buys a course with Alipay on the order screen the course detail opens: the server takes the
 * order, Alipay (a stand-in here) answers unpaid, and the app shows the failed result.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseOrderEnsureActivityTest {

    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("wkzj.api.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("wkzj.api.url");
        server.shutdown();
    }

    @Test
    public void alipayUnpaidShowsFailedResult() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"code\":1,\"data\":{\"orderno\":\"A-1\"}}"));
        CourseDetail course = new Gson().fromJson("{\"courseid\":42,\"title\":\"Geometry\",\"price\":19.9,"
                + "\"userid\":7,\"gradedesc\":[\"初一\"]}", CourseDetail.class);
        CourseOrderEnsureActivity activity = Robolectric.buildActivity(CourseOrderEnsureActivity.class,
                CourseOrderEnsureActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), course)).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.ir);
        View alipayRow = null;
        for (int pos = 0; alipayRow == null && pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            alipayRow = rowWithText(list, "支付宝");
        }
        assertNotNull(alipayRow);
        alipayRow.performClick();
        // the list draws the new choice again, which makes it the one to pay with
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        outsideLists(activity.getWindow().getDecorView(), R.id.tv_pay).performClick();

        RecordedRequest order = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/service/course/buy", order.getPath());
        JSONObject body = new JSONObject(order.getBody().readUtf8());
        assertEquals("10", body.getString("paytype"));
        assertEquals(42, body.getInt("courseid"));

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(next);
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("failed", next.getStringExtra("tag_state"));
        assertFalse(activity.isFinishing());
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
}
