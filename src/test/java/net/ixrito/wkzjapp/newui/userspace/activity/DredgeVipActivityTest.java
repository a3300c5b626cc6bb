/*
 * Checks the VIP purchase flow for a signed-in user. The plan prices load from the server, and
 * choosing the second plan opens a payment dialog fragment showing that plan's amount. Paying
 * through Alipay ends unpaid with a failure toast, so the screen stays open, the user remains
 * non-VIP and no paid order is stored.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.support.v4.app.DialogFragment;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** 开通VIP: the plans from the server, choosing one, paying (the pay stand-in answers unpaid). */
public class DredgeVipActivityTest extends MineScreenTest {

    @Test
    public void plansAreShownAndBuyingStaysUnpaid() throws Exception {
        signIn();
        DredgeVipActivity vip = open(DredgeVipActivity.class);
        // Prices arrive after the screen opens, so the test waits for the first plan's price
        // before reading the others.
        until(() -> "¥ 158".equals(text(vip, R.id.rb_money_one)));
        look(vip, "dredge_vip");
        assertEquals("¥ 356", text(vip, R.id.rb_money_three));
        assertEquals("1年", text(vip, R.id.tv_three_month));

        ((RadioButton) vip.findViewById(R.id.rb_money_two)).performClick();
        click(vip, R.id.bt_open_vip);
        // The pay dialog is found by its fragment tag; its view exists only once the fragment is
        // created, hence the wait.
        DialogFragment pay = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("open_vip_pay");
        until(() -> pay.getView() != null);
        assertEquals("应付金额 ¥277", ((android.widget.TextView) pay.getView().findViewById(R.id.tv_handle_money)).getText().toString());
        pay.getView().findViewById(R.id.rl_alipay).performClick();
        pay.getView().findViewById(R.id.bt_confirm_pay).performClick();

        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order request must name product 1002 for the plan chosen.
        assertEquals("1002", server.last("service/vipuser/getorder").get("productno"));
        assertFalse(vip.isFinishing());
        // After the failed payment the user's vip flag stays "0" and no order is stored with
        // paystate "1".
        assertEquals("0", AppApplication.getLoginUserBean().getVip());
        assertNull(server.store().find("viporder", "paystate", "1"));
    }
}
