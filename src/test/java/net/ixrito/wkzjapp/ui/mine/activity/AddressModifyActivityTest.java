package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.home.HomeTest;
import net.ixrito.wkzjapp.ui.other.activity.EnsureOrderAddressActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Changing an order's address, as the order screens open it with the last address. */
public class AddressModifyActivityTest extends HomeTest {

    @Test
    public void theChangedAddressIsSaved() throws Exception {
        signIn("13800000001", "123456");
        LiveDataAddress last = new LiveDataAddress();
        last.setName("李明");
        last.setMobile("13800000001");
        last.setProvince("浙江省");
        last.setCity("杭州市");
        last.setRegion("西湖区");
        last.setAddress("文三路1号");
        AddressModifyActivity modify = start(AddressModifyActivity.class,
                AddressModifyActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), last, 0));
        shown(modify, "浙江省杭州市西湖区");
        // a finger on the word 收件人 opens the receiver's input
        ((View) shown(modify, "收件人").getParent()).performClick();
        EnsureOrderAddressActivity person = startNext(modify, EnsureOrderAddressActivity.class);
        ((EditText) person.findViewById(R.id.et_search)).setText("李华");
        click(person, R.id.tv_right);
        until(person::isFinishing);
        EditText detail = (EditText) modify.findViewById(R.id.et_address_detail);
        detail.setText("");
        click(modify, R.id.tv_right);
        assertEquals(modify.getString(R.string.address_detail_cant_be_null), ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        detail.setText("文二路8号");
        click(modify, R.id.tv_right);
        until(modify::isFinishing);
        assertEquals(modify.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("文二路8号", server.store().find("livereceiver", "userid", 1001).get("address").getAsString());
        assertEquals("李华", server.store().find("livereceiver", "userid", 1001).get("name").getAsString());
    }
}
