/*
 * Pays a seeded live order in the store, opens its detail the way the trade list does, and asks
 * for a refund through MyLiveOrderReBackActivity and a confirmation dialog. After the refund the
 * order's refundflag is "1", and the detail screen closes as well. Opening the refund screen again
 * for the same trade number makes it finish on its own.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Dialog;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.ui.live.LiveScreenTest;

import static org.junit.Assert.assertEquals;

/**
 * A paid live order (as the account's trade list opens it) and asking for its refund.
 */
public class MyLiveOrderDetailActivityTest extends LiveScreenTest {

    @Test
    public void aPaidOrderIsRefundedOnce() throws Exception {
        // 李明's order of the live, paid (the records hold it unpaid)
        server.store().find("liveorder", "tradeno", "T20261201001").addProperty("tradestatus", "10");
        signIn("13800000001", "123456");
        // The store's JSON record is mapped by Gson onto the AccountInfo that the detail screen's
        // launch intent carries.
        AccountInfo order = new Gson().fromJson(server.store().find("liveorder", "tradeno", "T20261201001"), AccountInfo.class);
        MyLiveOrderDetailActivity detail = start(MyLiveOrderDetailActivity.class,
                MyLiveOrderDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), order));
        // The detail screen shows the trade number and the live's title.
        shown(decor(detail), "T20261201001");
        shown(decor(detail), "语文阅读讲座");
        click(detail, R.id.tv_live_reback);

        MyLiveOrderReBackActivity reback = startNext(detail, MyLiveOrderReBackActivity.class);
        // The refund screen shows the 29.90 paid, and that the live has not started yet.
        shown(decor(reback), "¥29.90");
        shown(decor(reback), "直播未开始");
        click(reback, R.id.tv_reback);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The refund goes through only after 确定 in the confirmation dialog.
        shown(confirm.getWindow().getDecorView(), "确定").performClick();
        until(reback::isFinishing);
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store().find("liveorder", "tradeno", "T20261201001").get("refundflag").getAsString());
        // The detail screen closes too once the refund succeeds.
        until(detail::isFinishing);

        // Refunded, the order has nothing left to refund.
        MyLiveOrderReBackActivity again = start(MyLiveOrderReBackActivity.class,
                MyLiveOrderReBackActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), order.getLiveInfo(), "T20261201001", 0));
        // With the order already refunded, the screen finishes without offering a refund.
        until(again::isFinishing);
    }
}
