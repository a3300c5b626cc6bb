/*
 * Follows a purchase of priced live 3002 by a second user, from the live detail to order
 * confirmation, then through the address change screen and back to pay. The receiver's name is
 * typed in EnsureOrderAddressActivity, the region comes from the picker and the street line from
 * AddressModifyActivity itself. Saving writes the livereceiver record of user 1002, and the later
 * buy request must carry the new name and region.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.home.HomeTest;
import net.ixrito.wkzjapp.ui.live.activity.LiveDetailActivity;
import net.ixrito.wkzjapp.ui.other.activity.EnsureOrderAddressActivity;
import net.ixrito.wkzjapp.ui.other.activity.LiveOrderEnsureActivity;
import net.ixrito.wkzjapp.widegt.liveseebutton.LiveSeeButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Changing an order's address, as 确认订单 (修改地址) opens it with the last address; the order is then paid with it. */
public class AddressModifyActivityTest extends HomeTest {

    @Test
    public void theChangedAddressIsSavedAndSentWithThePay() throws Exception {
        signIn("13800000002", "654321");
        LiveDetailActivity live = start(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 3002, 0));
        LiveSeeButton buy = (LiveSeeButton) live.findViewById(R.id.liv_see_button);
        // The click waits for STATE_BUY, the state in which the button starts
        // LiveOrderEnsureActivity.
        until(() -> buy.getState() == LiveSeeButton.STATE_BUY);
        buy.performClick();
        LiveOrderEnsureActivity ensure = startNext(live, LiveOrderEnsureActivity.class);
        clickText(ensure, "修改地址");
        AddressModifyActivity modify = startNext(ensure, AddressModifyActivity.class);
        // The change screen opens filled with the last saved address.
        shown(modify, "北京市北京市海淀区");
        // a finger on the word 收件人 opens the receiver's input
        ((View) shown(modify, "收件人").getParent()).performClick();
        EnsureOrderAddressActivity person = startNext(modify, EnsureOrderAddressActivity.class);
        type(person, R.id.et_search, "李华");
        click(person, R.id.tv_right);
        until(person::isFinishing);
        // the region's picker, confirmed on its first region
        ((View) shown(modify, "所在地区").getParent()).performClick();
        // The picker is confirmed without scrolling, so its first region is chosen and the shown
        // region changes to it.
        clickText(modify, "确定");
        shown(modify, "北京市北京市东城区");
        // An empty detail line is refused with the address_detail_cant_be_null toast, and the
        // screen stays open.
        type(modify, R.id.et_address_detail, "");
        click(modify, R.id.tv_right);
        assertEquals(modify.getString(R.string.address_detail_cant_be_null), ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        type(modify, R.id.et_address_detail, "文二路8号");
        click(modify, R.id.tv_right);
        until(modify::isFinishing);
        assertEquals(modify.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // Saving writes both the detail line and the receiver's name into user 1002's livereceiver
        // record.
        assertEquals("文二路8号", server.store().find("livereceiver", "userid", 1002).get("address").getAsString());
        assertEquals("李华", server.store().find("livereceiver", "userid", 1002).get("name").getAsString());

        clickRow(decor(ensure), "支付宝");
        click(ensure, R.id.tv_pay);
        until(() -> server.last("service/live/buy") != null);
        // The buy body carries the address as an object, and its province, city and region are
        // joined to compare with the region picked earlier.
        JsonObject sent = server.last("service/live/buy").body.getAsJsonObject("address");
        assertEquals("李华", sent.get("name").getAsString());
        assertEquals("北京市北京市东城区", sent.get("province").getAsString() + sent.get("city").getAsString() + sent.get("region").getAsString());
    }
}
