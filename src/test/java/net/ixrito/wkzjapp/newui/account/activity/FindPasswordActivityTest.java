/*
 * Checks the forgotten-password flow from the password screen to the reset screen, with both tests
 * sharing toReset. toReset walks the first two screens and types the code read back from the
 * server's log. One test proves the new password by signing in with it. The other proves a
 * mismatch is caught in the app, because the server recorded no reset request.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 忘记密码 on the password screen: the SMS code from the server, then a new password, which the
 * account signs in with; two passwords that differ are not sent.
 */
public class FindPasswordActivityTest extends ScreenTest {

    @Test
    public void newPasswordSignsIn() throws Exception {
        FindPasswordResetActivity reset = toReset();
        type(reset, R.id.password, "newpass1");
        type(reset, R.id.password2, "newpass1");
        click(reset, R.id.btn_submit);
        until(reset::isFinishing);
        // The toast is read once the screen finishes, so it is the reset's reply rather than one
        // shown earlier.
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        signIn("13800000001", "newpass1");
        assertTrue(AppApplication.getLoginUserBean().isLogin());
    }

    @Test
    public void differentPasswordsAreNotSent() throws Exception {
        FindPasswordResetActivity reset = toReset();
        type(reset, R.id.password, "newpass1");
        type(reset, R.id.password2, "newpass2");
        click(reset, R.id.btn_submit);
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        // Null means no request to the reset path was recorded, so the check happened before
        // anything was sent.
        assertNull(server.last("service/login/findpasswordreset"));
    }

    /** From the password screen to the reset screen, with the code that the server sent. */
    private FindPasswordResetActivity toReset() throws Exception {
        LoginPasswordInputActivity password = start(LoginPasswordInputActivity.class,
                LoginPasswordInputActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "13800000001"));
        click(password, R.id.tv_forget_password);
        FindPasswordActivity find = startNext(password, FindPasswordActivity.class);
        type(find, R.id.usertitle, "13800000001");
        click(find, R.id.action_smscode);
        // The code reaches the log only once the server has handled the request; reading it
        // earlier would make SmsCodes.last throw.
        until(() -> server.last("service/login/smscodefindpassword") != null);
        type(find, R.id.smscode, SmsCodes.last(server, "13800000001"));
        click(find, R.id.btn_submit);
        return startNext(find, FindPasswordResetActivity.class);
    }
}
