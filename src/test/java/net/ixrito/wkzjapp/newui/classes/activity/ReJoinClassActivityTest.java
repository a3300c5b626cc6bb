package net.ixrito.wkzjapp.newui.classes.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ClasssSearch;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searches a class by its number on the join-class screen and asks to join it with a reason,
 * against a made-up server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ReJoinClassActivityTest {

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
    public void searchesClassAndJoinsIt() throws Exception {
        server.enqueue(json("{\"code\":1,\"pagecount\":1,\"data\":[{\"classname\":\"三年二班\",\"classid\":\"100234\","
                + "\"gradedesc\":\"三年级\",\"username\":\"王老师\"}]}"));
        server.enqueue(json("{\"code\":1,\"data\":{\"type\":\"10\"}}"));
        ReJoinClassActivity activity = start(ReJoinClassActivity.class,
                ReJoinClassActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));

        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("100234");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/service/classes/search", sent.getPath());
        JSONObject query = new JSONObject(sent.getBody().readUtf8());
        assertEquals("100234", query.getString("keyword"));
        assertEquals(1, query.getInt("page"));

        IRecyclerView list = (IRecyclerView) activity.findViewById(R.id.ir);
        CommonRecycleViewAdapter<ClasssSearch> adapter = (CommonRecycleViewAdapter<ClasssSearch>) list.getIAdapter();
        for (int i = 0; i < 100 && adapter.getCount() == 0; i++) {
            idle();
        }
        assertEquals("三年二班", adapter.get(0).getClassname());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View join = findIn(list, R.id.class_join_btn);
        assertNotNull(join);
        join.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("我是李雷");
        dialog.findViewById(R.id.tv_ensure).performClick();
        RecordedRequest joinRequest = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/service/classes/join", joinRequest.getPath());
        JSONObject body = new JSONObject(joinRequest.getBody().readUtf8());
        assertEquals("100234", body.getString("classid"));
        assertEquals("我是李雷", body.getString("auditinfo"));

        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("加入班级成功", ShadowToast.getTextOfLatestToast());
    }

    private static View findIn(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findIn(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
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
