package net.ixrito.wkzjapp.newui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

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
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs in from the main screen's personal space the new way (JumpManager.toAccountInput): the
 * phone number first, the server says it signs in by password, then the password; against a
 * made-up server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordInputActivityTest {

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
    public void phoneThenPasswordSignsIn() throws Exception {
        server.enqueue(json("{\"code\":1,\"data\":{\"type\":\"10\"}}"));
        server.enqueue(json("{\"code\":1,\"data\":{\"userid\":321,\"usertitle\":\"13800000001\",\"username\":\"Li Lei\",\"schid\":1}}"));
        server.enqueue(json("{\"code\":1}"));
        LoginPasswordInputActivity password = toPasswordInput("13800000001");
        RecordedRequest check = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/service/login/checkusertitle", check.getPath());
        assertEquals("13800000001", new JSONObject(check.getBody().readUtf8()).getString("usertitle"));

        signIn(password, "secret1");
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/service/login", login.getPath());
        JSONObject sent = new JSONObject(login.getBody().readUtf8());
        assertEquals("13800000001", sent.getString("usertitle"));
        assertEquals("secret1", sent.getString("password"));

        for (int i = 0; i < 100 && !password.isFinishing(); i++) {
            idle();
        }
        assertTrue(password.isFinishing());
        LoginInfo user = AppApplication.getLoginUserBean();
        assertTrue(user.isLogin());
        assertEquals(321, user.getUserid());
        assertEquals("Li Lei", user.getUsername());
    }

    @Test
    public void refusedPasswordShowsServerMessage() throws Exception {
        server.enqueue(json("{\"code\":1,\"data\":{\"type\":\"10\"}}"));
        server.enqueue(json("{\"code\":0,\"msg\":\"密码错误\"}"));
        LoginPasswordInputActivity password = toPasswordInput("13800000001");

        signIn(password, "wrong");
        for (int i = 0; i < 100 && server.getRequestCount() < 2; i++) {
            idle();
        }
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());
        assertFalse(AppApplication.getLoginUserBean().isLogin());
    }

    @Test
    public void unreachableServerIsShown() throws Exception {
        server.enqueue(json("{\"code\":1,\"data\":{\"type\":\"10\"}}"));
        LoginPasswordInputActivity password = toPasswordInput("13800000001");
        server.shutdown();

        signIn(password, "secret1");
        for (int i = 0; i < 100 && !"网络连接失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());
        assertFalse(AppApplication.getLoginUserBean().isLogin());
    }

    /**
     * Enters the phone number on the account screen, agrees to the privacy policy and taps next;
     * returns the password screen the app opens.
     */
    private LoginPasswordInputActivity toPasswordInput(String phone) throws InterruptedException {
        LoginAccountInputActivity account = start(LoginAccountInputActivity.class,
                LoginAccountInputActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), ""));
        ((EditText) account.findViewById(R.id.et_account)).setText(phone);
        ((CheckBox) account.findViewById(R.id.check_box)).setChecked(true);
        account.findViewById(R.id.tv_next).performClick();

        Intent next = nextStarted(account);
        assertEquals(LoginPasswordInputActivity.class.getName(), next.getComponent().getClassName());
        return start(LoginPasswordInputActivity.class, next);
    }

    private static void signIn(LoginPasswordInputActivity password, String text) {
        ((EditText) password.findViewById(R.id.et_password)).setText(text);
        password.findViewById(R.id.tv_login).performClick();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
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
