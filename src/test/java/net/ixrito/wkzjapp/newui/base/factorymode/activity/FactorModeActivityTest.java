package net.ixrito.wkzjapp.newui.base.factorymode.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity;

import static org.junit.Assert.assertEquals;

/**
 * Switches the app's server in factory mode by typing a bare host:port, as a tester does; the
 * next request (the sign-in's account check) goes to that server.
 */
public class FactorModeActivityTest extends ScreenTest {

    @Test
    public void savedAddressIsWhereRequestsGo() throws Exception {
        String hostPort = server.url().substring("http://".length(), server.url().length() - 1);
        // no -Dwkzj.api.url: the address comes only from the setting saved below
        System.clearProperty("wkzj.api.url");
        FactorModeActivity factory = start(FactorModeActivity.class,
                FactorModeActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        ((EditText) factory.findViewById(R.id.et_ip)).setText(hostPort);
        // Saves the bare host:port with no scheme.
        factory.findViewById(R.id.tv_ip_save).performClick();

        // the setting takes effect once the app is entered again
        factory = start(FactorModeActivity.class, FactorModeActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        // The shown address is the bare host:port as saved.
        assertEquals("当前ip:" + hostPort, ((TextView) factory.findViewById(R.id.tv_cur_ip)).getText().toString());

        LoginAccountInputActivity account = start(LoginAccountInputActivity.class,
                LoginAccountInputActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), ""));
        ((EditText) account.findViewById(R.id.et_account)).setText("13800000001");
        ((CheckBox) account.findViewById(R.id.check_box)).setChecked(true);
        // Sends the account check, the first request after the switch.
        account.findViewById(R.id.tv_next).performClick();
        // Reaching the test server proves that requests use the saved address.
        until(() -> server.last("service/login/checkusertitle") != null);
    }
}
