package net.ixrito.wkzjapp.newui.base.factorymode.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Switches the app's server in factory mode by typing a bare host:port, as a tester does; the
 * next request (the sign-in's account check) goes to that server.
 */
@RunWith(RobolectricTestRunner.class)
public class FactorModeActivityTest {

    private MockWebServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // no -Dwkzj.api.url: the address comes only from the setting saved below
        System.clearProperty("wkzj.api.url");
    }

    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        server.shutdown();
    }

    @Test
    public void savedAddressIsWhereRequestsGo() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"code\":1,\"data\":{\"type\":\"10\"}}"));
        FactorModeActivity factory = start(FactorModeActivity.class,
                FactorModeActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        ((EditText) factory.findViewById(R.id.et_ip)).setText("127.0.0.1:" + server.getPort());
        factory.findViewById(R.id.tv_ip_save).performClick();

        // the setting takes effect once the app is entered again
        factory = start(FactorModeActivity.class,
                FactorModeActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        assertEquals("当前ip:127.0.0.1:" + server.getPort(),
                ((TextView) factory.findViewById(R.id.tv_cur_ip)).getText().toString());

        LoginAccountInputActivity account = start(LoginAccountInputActivity.class,
                LoginAccountInputActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), ""));
        ((EditText) account.findViewById(R.id.et_account)).setText("13800000001");
        ((CheckBox) account.findViewById(R.id.check_box)).setChecked(true);
        account.findViewById(R.id.tv_next).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/service/login/checkusertitle", request.getPath());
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
