package net.ixrito.wkzjapp.newui.classiccourse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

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
import net.ixrito.wkzjapp.bean.RecommendItem;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recommend list on the main screen's home tab, as the program opens it after the splash
 * screen, filled from a made-up server on 127.0.0.1 that answers only the home index request.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendFragmentTest {

    private static final String PAGE_1 = "{\"code\":1,\"itemcount\":3,\"data\":{\"recommend\":["
            + "{\"itemtype\":\"10\",\"resid\":11,\"title\":\"Fractions\",\"subjectdesc\":\"数学\",\"price\":0},"
            + "{\"itemtype\":\"20\",\"courseid\":12,\"title\":\"Reading\",\"subjectdesc\":\"语文\",\"price\":9.9}]}}";
    private static final String PAGE_2 = "{\"code\":1,\"itemcount\":3,\"data\":{\"recommend\":["
            + "{\"itemtype\":\"10\",\"resid\":13,\"title\":\"Decimals\",\"subjectdesc\":\"数学\",\"price\":0}]}}";

    private MockWebServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final List<JSONObject> indexRequests = new ArrayList<>();
    private final AtomicInteger failures = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!"/service/index/index".equals(request.getPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                if (failures.getAndDecrement() > 0) {
                    return new MockResponse().setResponseCode(500);
                }
                try {
                    JSONObject body = new JSONObject(request.getBody().readUtf8());
                    synchronized (indexRequests) {
                        indexRequests.add(body);
                    }
                    return new MockResponse().setHeader("Content-Type", "application/json")
                            .setBody(body.getInt("start") == 0 ? PAGE_1 : PAGE_2);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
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
    public void fillsListAndLoadsNextPageFromOffset() throws Exception {
        HomeRecommendFragment recommend = openHomeTab();
        CommonRecycleViewAdapter<RecommendItem> adapter = listOf(recommend);

        idleUntilCount(adapter, 2);
        assertEquals("Fractions", adapter.get(0).getTitle());
        assertEquals("Reading", adapter.get(1).getTitle());
        JSONObject first = indexRequests.get(0);
        assertEquals(0, first.getInt("start"));
        assertEquals("一年级", first.getString("gradedesc"));

        // fewer items shown than the server counts: the next page starts after the two shown
        recommend.onLoadMore(null);
        idleUntilCount(adapter, 3);
        assertEquals("Decimals", adapter.get(2).getTitle());
        assertEquals(2, indexRequests.get(indexRequests.size() - 1).getInt("start"));
    }

    @Test
    public void serverErrorShowsRetryThatReloads() throws Exception {
        failures.set(1);
        HomeRecommendFragment recommend = openHomeTab();
        ProgressLinearLayout pl = (ProgressLinearLayout) child(recommend, R.id.pl);
        for (int i = 0; i < 100 && !pl.isError(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(pl.isError());
        assertEquals(0, listOf(recommend).getCount());

        View retry = withText(pl, recommend.getString(R.string.re_try));
        assertNotNull(retry);
        retry.performClick();
        idleUntilCount(listOf(recommend), 2);
        assertTrue(pl.isContent());
    }

    /**
     * Starts the main screen as the splash screen does and waits for the home tab's recommend
     * page to be set up.
     */
    private HomeRecommendFragment openHomeTab() throws InterruptedException {
        MainActivity main = start(MainActivity.class,
                MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null, "", null, null, null));
        HomeRecommendFragment recommend = null;
        for (int i = 0; i < 100 && (recommend == null || recommend.getView() == null || listOf(recommend) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            recommend = find(main.getSupportFragmentManager());
            Thread.sleep(50);
        }
        assertNotNull(listOf(recommend));
        return recommend;
    }

    private static CommonRecycleViewAdapter<RecommendItem> listOf(HomeRecommendFragment recommend) {
        return (CommonRecycleViewAdapter<RecommendItem>) ((XRecyclerView) child(recommend, R.id.xr)).getIAdapter();
    }

    /**
     * The page's own view (a child of its root: list rows hold views with the same ids).
     */
    private static View child(HomeRecommendFragment recommend, int id) {
        ViewGroup root = (ViewGroup) recommend.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static HomeRecommendFragment find(FragmentManager fm) {
        if (fm.getFragments() == null) {
            return null;
        }
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeRecommendFragment) {
                return (HomeRecommendFragment) f;
            }
            if (f != null && f.getHost() != null) {
                HomeRecommendFragment inner = find(f.getChildFragmentManager());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static void idleUntilCount(CommonRecycleViewAdapter<?> adapter, int count) throws InterruptedException {
        for (int i = 0; i < 100 && adapter.getCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, adapter.getCount());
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
