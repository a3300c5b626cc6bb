package net.ixrito.wkzjapp.newui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.ui.account.activity.ThirdPartyLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The screens that follow a QQ or WeChat authorization of an account that the server doesn't
 * know (the authorization itself can't complete here), opened by the Intents that their callers
 * build: the new check of the phone and the registration, and the older screen of LoginActivity.
 */
@Config(qualifiers = "w480dp-h800dp")
public class ThirdPartySignInTest extends ScreenTest {

    @Test
    public void theCheckPhoneStepSendsACodeAndTheRegistrationSendsTheForm() throws Exception {
        ThirdPartRegistCheckPhoneActivity check = start(ThirdPartRegistCheckPhoneActivity.class,
                ThirdPartRegistCheckPhoneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "qq-1", "", "01"));
        type(check, R.id.login_et_phone, "13800000077");
        assertNotNull(withText(decor(check), "下一步", true));
        withText(decor(check), "获取验证码", true).performClick();
        until(() -> server.last("service/login/thirdpartycheck") != null);
        assertEquals("13800000077", server.last("service/login/thirdpartycheck").get("phone"));
        assertEquals("qq-1", server.last("service/login/thirdpartycheck").get("openid"));

        ThirdPartRegisteActivity registe = start(ThirdPartRegisteActivity.class,
                ThirdPartRegisteActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "13800000077", "1234", "qq-1", "01"));
        type(registe, R.id.et_input_name, "刘洋");
        type(registe, R.id.et_input_school, "实验小学");
        assertNotNull(withText(decor(registe), "去登录", true));
        withText(decor(registe), "注册", true).performClick();
        until(() -> server.last("service/login/thirdpartyreg") != null);
        assertEquals("刘洋", server.last("service/login/thirdpartyreg").get("username"));
        assertEquals("qq-1", server.last("service/login/thirdpartyreg").get("openid"));
    }

    @Test
    public void theOlderScreenShowsTheWeChatNameAndOpensTheRegistration() throws Exception {
        Bundle b = new Bundle();
        b.putString("type", "02");
        b.putString("openid", "wx-1");
        b.putString("username", "微信小明");
        b.putString("usericon", server.url() + "media/avatar.png");
        b.putString("gender", "1");
        ThirdPartyLoginActivity login = start(ThirdPartyLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThirdPartyLoginActivity.class).putExtras(b));
        assertNotNull(withText(decor(login), "第三方登陆", true));
        assertNotNull(withText(decor(login), "微信小明", true));
        assertNotNull(withText(decor(login), "绑定已有账号", true));
        withText(decor(login), "注册新账号", true).performClick();
        idle();
        assertFalse(login.findViewById(R.id.ll_tab_btn).isShown());
        assertNotNull(withText(decor(login), "注册", true));
        assertNotNull(withText(decor(login), "绑定已有账号", true));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
