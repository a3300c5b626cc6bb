/*
 * Signs in through the account screen and whichever screen opens next, which depends on the
 * server's answer for the account. 13800000001 leads to the password screen and 13800000002 to the
 * SMS code screen. toNext does the shared first step. Each test then checks the outcome in the
 * signed-in user that AppApplication holds and, where it matters, in the request the server
 * recorded. The failure cases cover a refused password and a server stopped before the request.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.widegt.customview.VerificationCodeView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Signs in from the account screen the new way (JumpManager.toAccountInput), against the server's
 * stand-in: the account first, then the password or the SMS code that the server says.
 */
public class LoginPasswordInputActivityTest extends ScreenTest {

    @Test
    public void accountThenPasswordSignsIn() throws Exception {
        LoginPasswordInputActivity password = toNext(LoginPasswordInputActivity.class, "13800000001");
        signIn(password, "123456");

        until(password::isFinishing);
        LoginInfo user = AppApplication.getLoginUserBean();
        assertTrue(user.isLogin());
        assertEquals(1001, user.getUserid());
        assertEquals("李明", user.getUsername());
        // The password must reach the server exactly as typed.
        assertEquals("123456", server.last("service/login").get("password"));
    }

    @Test
    public void refusedPasswordLeavesNobodySignedIn() throws Exception {
        LoginPasswordInputActivity password = toNext(LoginPasswordInputActivity.class, "13800000001");
        signIn(password, "wrong");

        // the refusal carries no user: signing in with none fails, and the error is shown
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Any toast but the success one passes; waiting for a non-null toast first keeps this from
        // running before the reply arrives.
        assertNotEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // On a refusal the screen stays open for another try.
        assertFalse(password.isFinishing());
        assertFalse(AppApplication.getLoginUserBean().isLogin());
    }

    @Test
    public void smsCodeFromTheServerSignsIn() throws Exception {
        LoginSmsCodeInputActivity sms = toNext(LoginSmsCodeInputActivity.class, "13800000002");
        // once the minute is over, 重新获取 asks for another code, which signs in
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        idle();
        assertEquals("重新获取", text(sms, R.id.tv_smscode));
        click(sms, R.id.tv_smscode);
        // Opening the code screen already asked for one code, so two log lines mean the retry
        // reached the server; SmsCodes.last then reads the newer code.
        until(() -> server.log().stream().filter(line -> line.startsWith("SMS code for 13800000002")).count() == 2);
        String code = SmsCodes.last(server, "13800000002");
        ((VerificationCodeView) sms.findViewById(R.id.vc)).getEditText().setText(code);
        click(sms, R.id.tv_login);

        until(sms::isFinishing);
        assertTrue(AppApplication.getLoginUserBean().isLogin());
        assertEquals("王芳", AppApplication.getLoginUserBean().getUsername());
    }

    @Test
    public void unreachableServerIsShown() throws Exception {
        LoginPasswordInputActivity password = toNext(LoginPasswordInputActivity.class, "13800000001");
        // The server is stopped only after the password screen opened, so only the sign-in request
        // fails.
        server.stop();
        signIn(password, "123456");

        until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppApplication.getLoginUserBean().isLogin());
    }

    /** Enters the account, agrees to the privacy policy and taps next; starts the screen that opens. */
    private <T extends android.app.Activity> T toNext(Class<T> cls, String account) throws Exception {
        // The launch intent carries an empty account, so the field starts blank and setText gives
        // it the whole number.
        LoginAccountInputActivity input = start(LoginAccountInputActivity.class,
                LoginAccountInputActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), ""));
        ((EditText) input.findViewById(R.id.et_account)).setText(account);
        ((CheckBox) input.findViewById(R.id.check_box)).setChecked(true);
        // check_box is ticked first; without it, next only shows the policy toast and opens
        // nothing.
        click(input, R.id.tv_next);
        return startNext(input, cls);
    }

    /**
     * Types the password and clicks login without waiting; each caller waits for its own outcome.
     */
    private static void signIn(LoginPasswordInputActivity password, String text) {
        ((EditText) password.findViewById(R.id.et_password)).setText(text);
        click(password, R.id.tv_login);
    }
}
