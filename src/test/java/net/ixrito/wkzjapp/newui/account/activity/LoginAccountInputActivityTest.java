/*
 * Tests the account screen's side actions, each on a fresh screen from startInput whose launch
 * intent prefills an empty account. The policy checkbox gates both next and register. The QQ and
 * WeChat buttons are tried one after another with the box ticked. The policy link is checked by
 * comparing its intent extra with the address the web view loaded.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.mine.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screen's other ways: nothing goes on before the privacy policy is agreed to, QQ and
 * WeChat sign-in say 授权失败 (the ShareSDK stand-in signs nobody in), and the policy opens.
 */
public class LoginAccountInputActivityTest extends ScreenTest {

    private LoginAccountInputActivity input;

    @Before
    public void startInput() {
        input = start(LoginAccountInputActivity.class,
                LoginAccountInputActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), ""));
    }

    @Test
    public void nothingGoesOnUntilThePolicyIsAgreedTo() {
        ((EditText) input.findViewById(R.id.et_account)).setText("13800000001");
        click(input, R.id.tv_next);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("隐私政策"));
        click(input, R.id.tv_registe);
        // Register, clicked while the box is unticked, started no screen.
        assertNull(shadowOf(input).getNextStartedActivity());
        // The toast alone is not enough; the server must also have seen no account check.
        assertNull(server.last("service/login/checkusertitle"));
    }

    @Test
    public void qqAndWechatSayTheAuthorizationFailed() throws Exception {
        ((CheckBox) input.findViewById(R.id.check_box)).setChecked(true);
        for (int id : new int[]{R.id.iv_qq, R.id.iv_wx}) {
            // Clearing the toasts keeps the second button's wait from being met by the first
            // button's toast.
            ShadowToast.reset();
            click(input, id);
            until(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(AppApplication.getLoginUserBean().isLogin());
        // Failed authorization must send no sign-in request at all.
        assertNull(server.last("service/login/thirdpartylogin"));
    }

    @Test
    public void privacyPolicyPageLoadsItsAddress() throws Exception {
        click(input, R.id.tv_agree_yszc);
        WebViewActivity page = startNext(input, WebViewActivity.class);
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url.endsWith("/privacy_policy.html"));
        // The web view must load exactly the address passed in the intent.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
