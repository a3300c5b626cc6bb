package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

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

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens a class's micro-lesson homework (the task and the students' submissions) from a made-up
 * server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonDetailActivityTest {

    private MockWebServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Map<String, JSONObject> sent = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body;
                if ("/service/microspeach/taskdetail".equals(request.getPath())) {
                    body = "{\"code\":1,\"data\":{\"taskid\":55,\"title\":\"Explain the water cycle\",\"username\":\"王老师\","
                            + "\"clsid\":3,\"status\":\"10\"}}";
                } else if ("/service/microspeach/list".equals(request.getPath())) {
                    body = "{\"code\":1,\"data\":[{\"msid\":1,\"userid\":11,\"username\":\"Li Lei\",\"datatype\":\"10\"},"
                            + "{\"msid\":2,\"userid\":12,\"username\":\"Han Meimei\",\"datatype\":\"10\"}]}";
                } else {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    sent.put(request.getPath(), new JSONObject(request.getBody().readUtf8()));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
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
    public void loadsTaskAndSubmissions() throws Exception {
        MicroLessonDetailActivity activity = start(MicroLessonDetailActivity.class,
                MicroLessonDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 55, 3, "0", "三年二班"));
        ProgressFrameLayout pfl = (ProgressFrameLayout) activity.findViewById(R.id.pfl);
        for (int i = 0; i < 100 && !pfl.isContent(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(pfl.isContent());
        assertEquals(55, sent.get("/service/microspeach/taskdetail").getInt("taskid"));
        JSONObject list = sent.get("/service/microspeach/list");
        assertEquals(55, list.getInt("taskid"));
        assertEquals(1, list.getInt("ordertype"));

        RecyclerView.Adapter submissions = listWithAdapter(activity.getWindow().getDecorView()).getIAdapter();
        assertEquals(2, submissions.getItemCount());
    }

    /**
     * The screen's list (the one the app gave an adapter; list rows hold views with the same id).
     */
    private static XRecyclerView listWithAdapter(View view) {
        if (view instanceof XRecyclerView && ((XRecyclerView) view).getIAdapter() != null) {
            return (XRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                XRecyclerView found = listWithAdapter(group.getChildAt(i));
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
