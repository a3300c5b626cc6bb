/*
 * Signs in as one of the server's users and opens live 3002's detail. Its buy button leads to the
 * order screen, where the test picks a pay row and taps pay. Checks fall on the toast, the
 * PayResultActivity intent and its tag_state, and the last live/buy request. They also cover the
 * liveorder and purchase records in the server's store. Every case goes through toOrder, which
 * waits for the button to reach STATE_BUY before tapping it.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.live.LiveScreenTest;
import net.ixrito.wkzjapp.ui.live.activity.LiveDetailActivity;
import net.ixrito.wkzjapp.widegt.liveseebutton.LiveSeeButton;

import stubserver.Request;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Buying a live with a price (立即购买 on its detail): the order screen, its delivery address, and
 * paying, by the user or by a parent who scans the trade's codes, which the pay stand-ins leave
 * unpaid.
 */
public class LiveOrderEnsureActivityTest extends LiveScreenTest {

    @Test
    public void aNeededAddressMustBeFilledIn() throws Exception {
        signIn("13800000001", "123456");
        // This user's order screen has no receiver, so pay stops before any live/buy request is
        // made.
        LiveOrderEnsureActivity ensure = toOrder();
        clickRow(decor(ensure), "支付宝");
        click(ensure, R.id.tv_pay);
        assertEquals("收件人不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("service/live/buy"));
    }

    @Test
    public void paidWithAlipayTheOrderStaysUnpaid() throws Exception {
        signIn("13800000002", "654321");
        LiveOrderEnsureActivity ensure = toOrder();
        shown(decor(ensure), "王芳");
        clickRow(decor(ensure), "支付宝");
        click(ensure, R.id.tv_pay);
        Intent result = nextStarted(ensure);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("failed", result.getStringExtra("tag_state"));
        Request buy = server.last("service/live/buy");
        // Alipay is sent as paytype 10, and the delivery address travels as a nested object in the
        // JSON body.
        assertEquals("10", buy.get("paytype"));
        assertEquals("学院路1号", buy.body.getAsJsonObject("address").get("address").getAsString());
        JsonObject order = server.store().find("liveorder", "userid", 1002);
        // The order record is created with tradestatus 01 although the Alipay step answered
        // unpaid.
        assertEquals("01", order.get("tradestatus").getAsString());

        // The balance is 0: paying from it is refused.
        clickRow(decor(ensure), "我的余额");
        click(ensure, R.id.tv_pay);
        until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused balance payment still starts the result screen, with tag_state failed.
        assertEquals("failed", nextStarted(ensure).getStringExtra("tag_state"));

        // With a balance (set here) the live is paid from it and is among what the user bought.
        server.store().find("user", "userid", 1002).addProperty("balance", "100.00");
        // The balance row is still selected from the previous tap, so this tap pays from the
        // balance just set on the server.
        click(ensure, R.id.tv_pay);
        assertEquals("success", nextStarted(ensure).getStringExtra("tag_state"));
        // A successful balance payment adds a purchase record for live 3002 with buyer 1002.
        assertEquals("1002", Store.text(server.store().find("purchase", "liveid", 3002).get("buyerid")));
    }

    @Test
    public void aParentPaysByTheTradesCodesAndItStaysUnpaid() throws Exception {
        signIn("13800000002", "654321");
        LiveOrderEnsureActivity ensure = toOrder();
        clickRow(decor(ensure), "家长代付");
        click(ensure, R.id.tv_pay);
        PayByParentActivity pay = startNext(ensure, PayByParentActivity.class);
        String tradeno = server.store().find("liveorder", "userid", 1002).get("tradeno").getAsString();
        shown(decor(pay), "支付宝扫描二维码代付");
        click(pay, R.id.tv_complete);

        until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // tv_complete sends a trade-status check carrying the tradeno stored for this order, and
        // the screen stays open while the trade is unpaid.
        assertEquals(tradeno, server.last("service/live/checktradestatus").get("tradeno"));
        assertFalse(pay.isFinishing());
    }

    /** Opens the detail of the live with a price and taps 立即购买. */
    private LiveOrderEnsureActivity toOrder() throws Exception {
        LiveDetailActivity detail = start(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 3002, 0));
        LiveSeeButton buy = (LiveSeeButton) detail.findViewById(R.id.liv_see_button);
        // The button's state comes from the detail load, so a tap before STATE_BUY would hit a
        // different action.
        until(() -> buy.getState() == LiveSeeButton.STATE_BUY);
        shown(buy, "立即购买");
        buy.performClick();
        return startNext(detail, LiveOrderEnsureActivity.class);
    }
}
