/*
 * Registers new phones with the code the server logged, over either path the account screen
 * offers. The register link leads through two screens, first phone, code and password, then name
 * and school. An unknown account entered on the account screen leads to a single screen holding
 * all of these. Both successful paths end in registeredAndSignsIn, which checks that the account
 * screen reopens with the phone and that the new credentials sign in. A third test sends a wrong
 * code and expects the server's refusal and no next screen.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering with the SMS code from the server: from 注册 over two screens, or straight from an
 * account the server doesn't know; either way the account input opens again with the phone, and
 * the new account signs in.
 */
public class RegisteActivityTest extends ScreenTest {

    @Test
    public void registerFromTheRegisterLink() throws Exception {
        // No account is typed, since the register link needs none.
        LoginAccountInputActivity input = input("");
        click(input, R.id.tv_registe);
        RegisteHavePhoneActivity phone = startNext(input, RegisteHavePhoneActivity.class);
        type(phone, R.id.login_et_phone, "13800000066");
        click(phone, R.id.tv_send);
        // Waits for the code request, so the log holds the code before it is read.
        until(() -> server.last("service/login/smscode") != null);
        type(phone, R.id.et_input_auth, SmsCodes.last(server, "13800000066"));
        type(phone, R.id.et_input_psd, "abc123");
        click(phone, R.id.tv_register);

        // The second screen only opens once the first one's code and password were accepted.
        RegisteHaveNameActivity name = startNext(phone, RegisteHaveNameActivity.class);
        type(name, R.id.et_input_name, "刘洋");
        type(name, R.id.et_input_school, "实验小学");
        click(name, R.id.tv_register);
        registeredAndSignsIn(name, "13800000066", "abc123");
        assertEquals("刘洋", AppApplication.getLoginUserBean().getUsername());
    }

    @Test
    public void unknownPhoneGoesOnToRegister() throws Exception {
        LoginAccountInputActivity input = input("13800000055");
        click(input, R.id.tv_next);
        RegisteActivity registe = startNext(input, RegisteActivity.class);
        // Nothing is clicked to send a code here; the code must already be in the log once
        // RegisteActivity has started, or SmsCodes.last fails.
        type(registe, R.id.login_et_auth, SmsCodes.last(server, "13800000055"));
        type(registe, R.id.et_input_psd, "xyz789");
        type(registe, R.id.et_input_name, "陈静");
        type(registe, R.id.et_input_school, "第二中学");
        click(registe, R.id.tv_register);
        registeredAndSignsIn(registe, "13800000055", "xyz789");
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersWord() throws Exception {
        LoginAccountInputActivity input = input("13800000044");
        click(input, R.id.tv_next);
        RegisteActivity registe = startNext(input, RegisteActivity.class);
        String code = SmsCodes.last(server, "13800000044");
        // Picks a code sure to differ from the real one: 0000, unless that is the real code, then
        // 1111.
        type(registe, R.id.login_et_auth, "0000".equals(code) ? "1111" : "0000");
        type(registe, R.id.et_input_psd, "xyz789");
        type(registe, R.id.et_input_name, "陈静");
        type(registe, R.id.et_input_school, "第二中学");
        click(registe, R.id.tv_register);
        // Waiting for the register request first makes the toast that follows the server's reply
        // to it.
        until(() -> server.last("service/login/register") != null);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration opens no screen.
        assertNull(shadowOf(registe).getNextStartedActivity());
    }

    /**
     * Starts the account screen blank, types the account and ticks the policy box, so next and
     * register can proceed.
     */
    private LoginAccountInputActivity input(String account) {
        LoginAccountInputActivity input = start(LoginAccountInputActivity.class,
                LoginAccountInputActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), ""));
        type(input, R.id.et_account, account);
        ((CheckBox) input.findViewById(R.id.check_box)).setChecked(true);
        return input;
    }

    /**
     * The screen started after the last step must be the account screen with the phone under
     * tag_phone; then the new phone and password are used to sign in.
     */
    private void registeredAndSignsIn(Activity last, String phone, String password) throws Exception {
        Intent again = nextStarted(last);
        assertEquals(LoginAccountInputActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(phone, again.getStringExtra("tag_phone"));
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        signIn(phone, password);
        assertTrue(AppApplication.getLoginUserBean().isLogin());
    }
}
