package net.ixrito.wkzjapp.newui.main.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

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
import net.ixrito.wkzjapp.newui.account.activity.LoginPasswordInputActivity;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student of a school signs in while the main screen is open: the home tab adds the school's
 * page. Server: a made-up one on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MockWebServer server;
    private ActivityController<MainActivity> main;
    private ActivityController<LoginPasswordInputActivity> password;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/service/login".equals(request.getPath())) {
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(
                            "{\"code\":1,\"data\":{\"userid\":321,\"usertitle\":\"13800000001\",\"schid\":88}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("wkzj.api.url", server.url("/").toString());
        AppApplication.set("sp_grader", "一年级");
    }

    @After
    public void stopServer() throws Exception {
        if (password != null) {
            password.destroy();
        }
        if (main != null) {
            main.destroy();
        }
        System.clearProperty("wkzj.api.url");
        server.shutdown();
    }

    @Test
    public void schoolStudentSignInAddsSchoolPage() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null, "", null, null, null)).setup();
        HomeFragment home = null;
        for (int i = 0; i < 100 && (home == null || home.vp == null || home.vp.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            home = homeOf(main.get());
            Thread.sleep(50);
        }
        assertNotNull(home);
        ViewPager pages = home.vp;
        assertEquals(3, pages.getAdapter().getCount());

        password = Robolectric.buildActivity(LoginPasswordInputActivity.class,
                LoginPasswordInputActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "13800000001")).setup();
        ((EditText) password.get().findViewById(R.id.et_password)).setText("secret1");
        password.get().findViewById(R.id.tv_login).performClick();
        for (int i = 0; i < 100 && !password.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(password.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, home.vp.getAdapter().getCount());
    }

    private static HomeFragment homeOf(MainActivity main) {
        if (main.getSupportFragmentManager().getFragments() == null) {
            return null;
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }
}
