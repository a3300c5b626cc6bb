package net.ixrito.wkzjapp.newui.classiccourse.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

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
import net.ixrito.wkzjapp.bean.RecommendItem;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    private final List<JSONObject> indexRequests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!"/service/index/index".equals(request.getPath())) {
                    return new MockResponse().setResponseCode(404);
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
        System.clearProperty("wkzj.api.url");
        server.shutdown();
    }

    @Test
    public void fillsListAndLoadsNextPageFromOffset() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null, "", null, null, null)).setup().get();
        HomeRecommendFragment recommend = null;
        for (int i = 0; i < 100 && (recommend == null || recommend.getHomeRecommend() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            recommend = find(main.getSupportFragmentManager());
            Thread.sleep(50);
        }
        assertNotNull(recommend);
        // the fragment's own list, a child of its root (list rows hold views with the same id)
        ViewGroup root = (ViewGroup) recommend.getView();
        XRecyclerView xr = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.xr) {
                xr = (XRecyclerView) root.getChildAt(i);
            }
        }
        CommonRecycleViewAdapter<RecommendItem> adapter = (CommonRecycleViewAdapter<RecommendItem>) xr.getIAdapter();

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
}
