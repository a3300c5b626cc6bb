package net.ixrito.wkzjapp.ui.account.activity;

import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs in with phone number and password on the login screen that JumpManager.toLogin opens,
 * against a made-up server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
    public void signInSavesUserAndCloses() throws Exception {
        server.enqueue(json("{\"code\":1,\"msg\":\"ok\",\"data\":{\"userid\":321,\"usertitle\":\"13800000001\","
                + "\"username\":\"Li Lei\",\"usertype\":\"20\",\"accessToken\":\"tok-1\"}}"));
        server.enqueue(json("{\"code\":1}"));
        LoginActivity activity = signIn("13800000001", "secret1");

        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/service/login", login.getPath());
        JSONObject sent = new JSONObject(login.getBody().readUtf8());
        assertEquals("13800000001", sent.getString("usertitle"));
        assertEquals("secret1", sent.getString("password"));
        assertEquals("64", sent.getString("from"));

        idleUntilFinishing(activity);
        LoginInfo user = AppApplication.getLoginUserBean();
        assertTrue(user.isLogin());
        assertEquals(321, user.getUserid());
        assertEquals("Li Lei", user.getUsername());
        assertEquals("secret1", user.getPassword());
        assertEquals("/service/profile/setgrade", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void refusedSignInShowsServerMessageAndStays() throws Exception {
        server.enqueue(json("{\"code\":0,\"msg\":\"密码错误\"}"));
        LoginActivity activity = signIn("13800000001", "wrong");

        idleUntilToast("密码错误");
        assertFalse(activity.isFinishing());
        assertFalse(AppApplication.getLoginUserBean().isLogin());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void serverErrorIsShownAndNoOneSignsIn() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        LoginActivity activity = signIn("13800000001", "secret1");

        idleUntilToast("服务器错误(500)");
        assertFalse(activity.isFinishing());
        assertFalse(AppApplication.getLoginUserBean().isLogin());
    }

    private LoginActivity signIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.usertitle)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static void idleUntilFinishing(LoginActivity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }

    private static void idleUntilToast(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
