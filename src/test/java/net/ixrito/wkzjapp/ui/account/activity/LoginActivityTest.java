/*
 * Drives the older sign-in screen and its register screen, starting a fresh LoginActivity before
 * each test. One test checks that an empty form is refused before any request and that a password
 * then signs in. The other registers a new phone number with the SMS code the server issued, then
 * signs in with the new account.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.account.activity.SmsCodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The older sign-in screen that JumpManager.toLogin opens for a guest, and its register screen. */
public class LoginActivityTest extends ScreenTest {

    private LoginActivity login;

    @Before
    public void startLogin() {
        login = start(LoginActivity.class, LoginActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void passwordSignsIn() throws Exception {
        click(login, R.id.btn_submit);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // The empty form is rejected on the screen alone: no login request reaches the server.
        assertNull(server.last("service/login"));

        type(login, R.id.usertitle, "13800000001");
        type(login, R.id.password, "123456");
        click(login, R.id.btn_submit);
        // The screen finishes on success; the signed-in user's name then comes from the login
        // answer.
        until(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李明", AppApplication.getLoginUserBean().getUsername());
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        click(login, R.id.account_reg);
        RegisterActivity register = startNext(login, RegisterActivity.class);
        type(register, R.id.username, "周涛");
        type(register, R.id.schname, "实验小学");
        type(register, R.id.usertitle, "13800000088");
        click(register, R.id.action_smscode);
        // The code exists only after the server received the request, so the test waits before
        // SmsCodes.last reads the code it issued for this number.
        until(() -> server.last("service/login/smscode") != null);
        type(register, R.id.smscode, SmsCodes.last(server, "13800000088"));
        type(register, R.id.password, "pass88");
        type(register, R.id.password2, "pass88");
        click(register, R.id.btn_submit);
        until(register::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        // The new user must be stored under its phone, and signing in with the new password must
        // leave a logged-in user.
        assertNotNull(server.store().find("user", "phone", "13800000088"));
        signIn("13800000088", "pass88");
        assertTrue(AppApplication.getLoginUserBean().isLogin());
    }
}
