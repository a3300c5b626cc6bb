/*
 * Tests the security settings screen for one account, user 1003 in the server's store, signed in
 * fresh in toSecurity before each test. Each test changes a setting through the app. It then
 * checks both what the screen shows and the stored record that user() reads back, so a change
 * counts only once it reached the server. bind walks the phone binding up to submit for the two
 * phone tests. tap presses a switch as a touch would.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.ui.mine.activity.EditUsertitleActivity;
import net.ixrito.wkzjapp.ui.mine.activity.PasswordResetActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Settings -> 安全设置 for an account made through WeChat (赵强): its name, password, QQ/WeChat
 * links and phone, each changed against the server.
 */
public class SecuritySettingActivityTest extends ScreenTest {

    private SecuritySettingActivity security;

    @Before
    public void toSecurity() throws Exception {
        // Signs in with the account name, which the screen then shows in tv_usertitle.
        signIn("wx_zhaoqiang", "123456");
        SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        click(settings, R.id.ci_security_setting);
        security = startNext(settings, SecuritySettingActivity.class);
        // Waits for the screen to fill in the account name, so each test starts from the loaded
        // state.
        until(() -> "wx_zhaoqiang".equals(text(security, R.id.tv_usertitle)));
    }

    @Test
    public void accountNameChangesOnce() throws Exception {
        // The account starts with no phone, which both phone tests rely on.
        assertEquals("未绑定", text(security, R.id.tv_phone));
        click(security, R.id.rl_usertitle);
        EditUsertitleActivity edit = startNext(security, EditUsertitleActivity.class);
        ((EditText) edit.findViewById(R.id.et)).setText("zhaoqiang");
        click(edit, R.id.tv_right);
        until(edit::isFinishing);
        // The screen shows the new name once the editor has finished, without being reopened.
        assertEquals("zhaoqiang", text(security, R.id.tv_usertitle));
        assertEquals("zhaoqiang", user().get("usertitle").getAsString());

        click(security, R.id.rl_usertitle);
        // After one change, a second click is refused with a toast instead of opening the editor.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不能修改账号"));
    }

    @Test
    public void passwordChanges() throws Exception {
        click(security, R.id.ci_edit_password);
        PasswordResetActivity reset = startNext(security, PasswordResetActivity.class);
        // For this account the old-password field is shown, and it gets the current password.
        assertTrue(reset.findViewById(R.id.oldpassword).isShown());
        ((EditText) reset.findViewById(R.id.oldpassword)).setText("123456");
        ((EditText) reset.findViewById(R.id.password)).setText("abcdef");
        ((EditText) reset.findViewById(R.id.password2)).setText("abcdef");
        click(reset, R.id.tv_right);
        until(reset::isFinishing);
        // The new password is checked in the stored record, not on screen.
        assertEquals("abcdef", user().get("password").getAsString());
    }

    @Test
    public void wechatUnbindsAndQqSaysTheAuthorizationFailed() throws Exception {
        CompoundButton wechat = (CompoundButton) security.findViewById(R.id.sw_wechat);
        CompoundButton qq = (CompoundButton) security.findViewById(R.id.sw_qq);
        assertTrue(wechat.isChecked());
        // Unbinding asks for confirmation first; the next line confirms with the latest dialog's
        // positive button.
        tap(wechat);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !wechat.isChecked());
        // Null means the record no longer has a wxopenid field.
        assertNull(user().get("wxopenid"));

        tap(qq);
        until(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed authorization the QQ switch is left off.
        assertFalse(qq.isChecked());
    }

    @Test
    public void freePhoneIsBound() throws Exception {
        BindPhoneActivity bind = bind("13800000077");
        until(bind::isFinishing);
        // The phone is shown masked: its first three and last four digits, with four stars between
        // them.
        assertEquals("已绑定138****0077", text(security, R.id.tv_phone));
        assertEquals("13800000077", user().get("phone").getAsString());
    }

    @Test
    public void phoneOfAnotherAccountMergesIt() throws Exception {
        // 13800000002 already belongs to user 1002, so instead of binding, the app offers to merge
        // that account.
        BindPhoneActivity bind = bind("13800000002");
        BindPhoneOrMergeActivity offer = startNext(bind, BindPhoneOrMergeActivity.class);
        assertEquals("登录王芳账户", text(offer, R.id.tv_login_merge));
        click(offer, R.id.tv_merge_account);
        MergeActivity merge = startNext(offer, MergeActivity.class);
        // Clicking the avatar opens a confirmation dialog, confirmed on the next line with its
        // positive action.
        click(merge, R.id.civ_heard);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        until(merge::isFinishing);
        // The merge removes user 1002's record and moves its phone to user 1003.
        assertNull(server.store().find("user", "userid", 1002));
        assertEquals("13800000002", user().get("phone").getAsString());
        assertEquals("已绑定138****0002", text(security, R.id.tv_phone));
    }

    /** 手机号 -> the bind screen, with the phone and the code that the server sent to it. */
    private BindPhoneActivity bind(String phone) throws Exception {
        // Returns right after submitting without waiting, so each caller waits for its own
        // outcome.
        click(security, R.id.rl_phone);
        BindPhoneActivity bind = startNext(security, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.login_et_phone)).setText(phone);
        click(bind, R.id.tv_send);
        until(() -> server.last("service/profile/smscodebindphone") != null);
        ((EditText) bind.findViewById(R.id.login_et_auth)).setText(SmsCodes.last(server, phone));
        click(bind, R.id.tv_register);
        return bind;
    }

    /** A touch on a switch: pressed while it is clicked, as a finger does. */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // idle lets the main looper run what the click posted before the caller checks.
        idle();
    }

    /**
     * User 1003 is the account that toSecurity signs in, so every check reads its stored record.
     */
    private JsonObject user() {
        return server.store().find("user", "userid", 1003);
    }
}
