package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.home.HomeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Buys a course on the order screen the course detail opens, against the server's stand-in: with
 * Alipay the server takes the order and Alipay (a stand-in) answers unpaid; with a balance short
 * of the price the server refuses the order.
 */
public class CourseOrderEnsureActivityTest extends HomeTest {

    /**
     * 支付宝 is sent as paytype 10; the order is created but keeps paystate 0, and the result screen
     * opens in its failed state.
     */
    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        CourseOrderEnsureActivity order = payWith("支付宝");

        Intent next = nextStarted(order);
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("failed", next.getStringExtra("tag_state"));
        assertEquals("10", server.last("service/course/buy").get("paytype"));
        assertEquals("0", server.store().find("order", "courseid", 201).get("paystate").getAsString());
        PayResultActivity result = start(PayResultActivity.class, next);
        shown(result, result.getString(R.string.pay_fail));
    }

    /**
     * Paying from the balance is sent as paytype 30; with a balance of 0 against 19.9 it is
     * refused, the result says failed, and the order screen stays open.
     */
    @Test
    public void aShortBalanceIsRefused() throws Exception {
        CourseOrderEnsureActivity order = payWith("我的余额");

        assertEquals("failed", nextStarted(order).getStringExtra("tag_state"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("30", server.last("service/course/buy").get("paytype"));
        assertFalse(order.isFinishing());
    }

    /** Opens the order screen as the course detail does, picks the pay type and taps pay. */
    private CourseOrderEnsureActivity payWith(String payType) throws Exception {
        // 孙悦, whose balance is 0, hasn't bought the course
        signIn("13800000005", "123456");
        CourseDetail course = new Gson().fromJson("{\"courseid\":201,\"title\":\"一年级数学思维课\",\"price\":19.9,"
                + "\"userid\":2001,\"gradedesc\":[\"一年级\"]}", CourseDetail.class);
        CourseOrderEnsureActivity order = start(CourseOrderEnsureActivity.class,
                CourseOrderEnsureActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), course));
        clickRow(decor(order), payType);
        click(order, R.id.tv_pay);
        return order;
    }
}
