package net.ixrito.wkzjapp.ui.other.activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.home.HomeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Paying by a parent, as the live order screen opens it: the trade stays unpaid. */
public class PayByParentActivityTest extends HomeTest {

    @Test
    public void anUnpaidTradeKeepsTheScreenOpen() throws Exception {
        PayByParentActivity pay = start(PayByParentActivity.class, PayByParentActivity.getLaunchIntent(
                RuntimeEnvironment.getApplication(), "19.9", "", "", "T-7"));
        shown(pay, "¥ 19.9");
        shown(pay, "支付宝扫描二维码代付");
        click(pay, R.id.tv_complete);

        until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("T-7", server.last("service/live/checktradestatus").get("tradeno"));
        assertFalse(pay.isFinishing());
    }
}
