/*
 * Robolectric tests of the order history screen for the signed-in account: the list, its type
 * filter, its keyword search, its month picker and a live's address change. openOrders first adds
 * a course purchase and a live purchase to the server store, then signs in, opens the screen and
 * waits for the first list. The filter tests check what the list shows and the parameters of the
 * server's last purchaselist request, and the address test reads the changed receiver record back
 * from the store.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.course.activity.CourseDetailActivity;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;
import net.ixrito.wkzjapp.ui.other.activity.BroughtHistorySearchActivity;

import stubserver.Store;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * 订单记录: what 李明 bought (a free tiny class in the records; a course and a live set here, as
 * the records hold no bought priced item), by type, by keyword and by month, and a live's postal
 * address.
 */
public class OrderHistoryActivityTest extends MineScreenTest {

    @Test
    public void boughtByTypeAndKeyword() throws Exception {
        OrderHistoryActivity orders = openOrders();
        look(orders, "order_history");
        assertNotNull(withText(orders.findViewById(R.id.ir), "认识钟表"));
        // This date is the purchasetime that bought() stamps on both added purchases.
        assertNotNull(withText(orders.findViewById(R.id.ir), "2026-11-05"));

        click(orders, R.id.tv_type);
        clickRow(orders.findViewById(R.id.dd), "课程");
        // The free item disappearing shows that the filtered reply has replaced the list.
        until(() -> withText(orders.findViewById(R.id.ir), "认识钟表") == null);
        // Choosing 课程 sends type 30 to purchaselist.
        assertEquals("30", server.last("service/profile/purchaselist").get("type"));
        assertNotNull(withText(orders.findViewById(R.id.ir), "一年级数学思维课"));
        clickRow(orders.findViewById(R.id.ir), "一年级数学思维课");
        // Only the intent that the row tap starts is checked.
        assertEquals(CourseDetailActivity.class.getName(), nextStarted(orders).getComponent().getClassName());

        click(orders, R.id.tv_type);
        // The type goes back to 全部 so that the keyword is the only filter during the search.
        clickRow(orders.findViewById(R.id.dd), "全部");
        click(orders, R.id.rl_search);
        BroughtHistorySearchActivity search = startNext(orders, BroughtHistorySearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.et_search);
        keyword.setText("诗词");
        // Firing IME_ACTION_SEARCH acts as the keyboard's search key; the results then show in the
        // orders list, with the keyword in tv_keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> withText(orders.findViewById(R.id.ir), "一年级数学思维课") == null);
        assertNotNull(withText(orders.findViewById(R.id.ir), "古诗词鉴赏"));
        assertEquals("诗词", text(orders, R.id.tv_keyword));
    }

    @Test
    public void boughtInTheChosenMonth() throws Exception {
        OrderHistoryActivity orders = openOrders();
        click(orders, R.id.tv_time_gap);
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are gathered in view-tree order, so index 0 is the year and index 1 the
        // month, and 2026 with 10 is sent as time 2026-10.
        wheels(decor(orders), wheels);
        wheels.get(0).setValue(2026);
        wheels.get(1).setValue(10);
        click(orders, R.id.tv_complete);
        until(() -> withText(orders.findViewById(R.id.ir), "认识钟表") == null);
        assertEquals("2026-10", server.last("service/profile/purchaselist").get("time"));
    }

    @Test
    public void liveAddressIsModified() throws Exception {
        OrderHistoryActivity orders = openOrders();
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.ir);
        // RecyclerView binds only the rows it shows, so the list scrolls to its last item, where
        // the live row with btnModify is awaited.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> orders.findViewById(R.id.btnModify) != null);
        orders.findViewById(R.id.btnModify).performClick();
        AddressModifyActivity address = startNext(orders, AddressModifyActivity.class);
        look(address, "address_modify");
        EditText detail = (EditText) address.findViewById(R.id.et_address_detail);
        assertEquals("东四十条1号", detail.getText().toString());
        detail.setText("东四十条2号");
        click(address, R.id.tv_right);
        until(address::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Saving must write the new address into the receiver record of liveid 701.
        assertEquals("东四十条2号", Store.text(server.store().find("receiver", "liveid", 701).get("address")));
    }

    private OrderHistoryActivity openOrders() throws Exception {
        // The purchases are added before sign-in and opening, so the first list load already
        // includes them.
        bought("course", "courseid", 201, "20");
        bought("live", "liveid", 701, "30");
        signIn();
        OrderHistoryActivity orders = open(OrderHistoryActivity.class);
        until(() -> orders.findViewById(R.id.ir) != null && withText(orders.findViewById(R.id.ir), "认识钟表") != null);
        return orders;
    }

    /** The picker wheels under the view, in order (year, then month). */
    private static void wheels(View view, List<NumberPicker> found) {
        // A NumberPicker is collected and its own children are not searched; any other ViewGroup
        // is walked child by child, depth first.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** 李明's purchase of the item, as paying for it makes one. */
    private void bought(String kind, String field, int id, String type) {
        JsonObject item = Store.copy(server.store().find(kind, field, id));
        // The gradedesc array is replaced by its first entry as a plain string.
        item.addProperty("gradedesc", item.getAsJsonArray("gradedesc").get(0).getAsString());
        // The type code, buyerid 1001 and a fixed purchase time are set before the item is stored
        // as a purchase record.
        item.addProperty("type", type);
        item.addProperty("buyerid", 1001);
        item.addProperty("purchasetime", "2026-11-05 20:10:00");
        server.store().add("purchase", item);
    }
}
