package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.ui.account.activity.ThirdPartyLoginActivity;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The screens that follow a QQ or WeChat authorization of an account that the server doesn't
 * know (the authorization itself can't complete here), opened by the Intents that their callers
 * build: the new check of the phone, which binds the open id to the phone's account or goes on to
 * register, and the older screen of LoginActivity, which registers the open id.
 */
@Config(qualifiers = "w480dp-h800dp")
public class ThirdPartySignInTest extends ScreenTest {

    @Test
    public void theCheckedPhoneBindsItsAccountOrGoesOnToRegister() throws Exception {
        // 李明's phone has an account: its SMS code binds the QQ open id to it and signs him in
        ThirdPartRegistCheckPhoneActivity check = checkPhone("13800000001");
        until(check::isFinishing);
        assertEquals("李明", AppApplication.getLoginUserBean().getUsername());
        // The QQ open id is now stored on 李明's account.
        assertEquals("qq-1", user("13800000001", "qqopenid"));

        // a new phone goes on to the registration with its code, which keeps the open id
        check = checkPhone("13800000077");
        // A phone with no account opens the registration instead of finishing the check.
        RegisteActivity registe = startNext(check, RegisteActivity.class);
        type(registe, R.id.et_input_psd, "abc123");
        type(registe, R.id.et_input_name, "刘洋");
        type(registe, R.id.et_input_school, "实验小学");
        click(registe, R.id.tv_register);
        // Registration is asynchronous, so the test waits for the stored user before reading it.
        until(() -> server.store().find("user", "phone", "13800000077") != null);
        assertEquals("qq-1", user("13800000077", "qqopenid"));
    }

    @Test
    public void theOlderScreenShowsTheWeChatNameAndRegisters() throws Exception {
        Bundle b = new Bundle();
        // Type "02" goes with the WeChat open id here, as "01" goes with the QQ one in checkPhone.
        b.putString("type", "02");
        b.putString("openid", "wx-1");
        b.putString("username", "微信小明");
        // The avatar address is on the test's own server, so loading it makes no outside request.
        b.putString("usericon", server.url() + "media/avatar.png");
        b.putString("gender", "1");
        ThirdPartyLoginActivity login = start(ThirdPartyLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThirdPartyLoginActivity.class).putExtras(b));
        assertNotNull(withText(decor(login), "第三方登陆", true));
        assertNotNull(withText(decor(login), "微信小明", true));
        assertNotNull(withText(decor(login), "绑定已有账号", true));
        // Choosing 注册新账号 hides the tab strip but keeps the text 绑定已有账号 on screen.
        withText(decor(login), "注册新账号", true).performClick();
        idle();
        assertFalse(login.findViewById(R.id.ll_tab_btn).isShown());
        assertNotNull(withText(decor(login), "绑定已有账号", true));
        type(login, R.id.username, "刘洋");
        type(login, R.id.schname, "实验小学");
        withText(decor(login), "注册", true).performClick();

        until(login::isFinishing);
        assertTrue(AppApplication.getLoginUserBean().isLogin());
        assertEquals("刘洋", AppApplication.getLoginUserBean().getUsername());
        // The new account is stored under the WeChat open id, with the typed name.
        assertEquals("刘洋", Store.text(server.store().find("user", "wxopenid", "wx-1").get("username")));
    }

    /** On the check of the phone for the QQ open id "qq-1": 获取验证码, the code from the log, 下一步. */
    private ThirdPartRegistCheckPhoneActivity checkPhone(String phone) throws Exception {
        ThirdPartRegistCheckPhoneActivity check = start(ThirdPartRegistCheckPhoneActivity.class,
                ThirdPartRegistCheckPhoneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "qq-1", "", "01"));
        type(check, R.id.login_et_phone, phone);
        withText(decor(check), "获取验证码", true).performClick();
        // The label changes from 获取验证码 once the code is asked for; the test waits for that before
        // reading the code from the log.
        until(() -> !"获取验证码".equals(text(check, R.id.tv_send)));
        type(check, R.id.login_et_auth, SmsCodes.last(server, phone));
        withText(decor(check), "下一步", true).performClick();
        return check;
    }

    private String user(String phone, String field) {
        // Looks up the user by phone and returns the field as text.
        return Store.text(server.store().find("user", "phone", phone).get(field));
    }
}
