/*
 * Drives the account screens through Robolectric against the stub server, then reads the server's
 * store and request log back to check what each click changed. Each test starts with openAccount,
 * which writes a 250.00 balance into user 1001 before signing in, so every balance figure asserted
 * later is derived from that value. Screens are chained by clicking a view and picking up the
 * launched activity with startNext. Server replies arrive asynchronously, so results are awaited
 * with until rather than read at once. lastCode pulls the verification code for the withdrawal out
 * of the server log.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 我的账户: the balance and trades (newest first), a trade's detail, paying a waiting live order from
 * the balance, charging (unpaid) and withdrawing to a bank card.
 */
public class MyAccountActivityTest extends MineScreenTest {

    @Test
    public void tradesAndTheirDetail() throws Exception {
        // The balance and trade list shown here come from the store value that openAccount set.
        MyAccountActivity account = openAccount();
        look(account, "my_account");
        assertEquals("¥ 250.00", text(account, R.id.tv_balance));
        RecyclerView list = (RecyclerView) account.findViewById(R.id.ir);
        String rows = texts(list);
        // The live order's row comes before the charge row, which is how the test checks that the
        // newest trade is listed first.
        assertTrue(rows.contains("【直播】语文阅读讲座") && rows.indexOf("【直播】语文阅读讲座") < rows.indexOf("充值"));

        clickRow(list, "充值");
        // Clicking a trade row launches OrderDetailActivity, and startNext returns that activity
        // so its views can be inspected.
        OrderDetailActivity detail = startNext(account, OrderDetailActivity.class);
        look(detail, "order_detail");
        assertEquals("充值详情", text(detail, R.id.tv_title));
        assertNotNull(withText(detail.findViewById(R.id.si_money), "¥ 50.00"));
        assertNotNull(withText(detail.findViewById(R.id.si_order_num), "T20261102001"));
        // The charge trade still offers its pay button on the detail screen.
        assertTrue(detail.findViewById(R.id.tv_pay).isShown());

        // Only the rows on screen are bound, so the list is scrolled to its last item, the course
        // trade, before its status text can be found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> withText(list, "【课程】小学数学思维训练") != null);
        assertNotNull(withText(list, "交易关闭"));
    }

    @Test
    public void aWaitingLiveOrderPaidFromTheBalanceIsBought() throws Exception {
        MyAccountActivity account = openAccount();
        clickRow(account.findViewById(R.id.ir), "【直播】语文阅读讲座");
        OrderDetailActivity waiting = startNext(account, OrderDetailActivity.class);
        click(waiting, R.id.tv_pay);
        // tv_choose_pay in the payment dialog pays from the balance: 250.00 minus the 29.90 live
        // order leaves the 220.10 asserted below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_pay).performClick();
        until(() -> waiting.getString(R.string.pay_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("220.10", Store.text(server.store().find("user", "userid", 1001).get("balance")));

        // The live is then 李明's: 订单记录 lists it.
        OrderHistoryActivity orders = open(OrderHistoryActivity.class);
        until(() -> withText(orders.findViewById(R.id.ir), "语文阅读讲座") != null);
    }

    @Test
    public void chargeStaysUnpaid() throws Exception {
        MyAccountActivity account = openAccount();
        // The recharge button opens ChargeActivity, whose amount options load asynchronously,
        // hence the wait for the "50元" row.
        click(account, R.id.tv_recharge);
        ChargeActivity charge = startNext(account, ChargeActivity.class);
        until(() -> withText(charge.findViewById(R.id.ir), "50元") != null);
        look(charge, "charge");
        withText(charge.findViewById(R.id.ir), "50元").performClick();
        // idle lets the selection settle before paying, otherwise the pay click could read the old
        // choice.
        idle();
        click(charge, R.id.tv_pay);

        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The payment request must carry the chosen amount ("50") and type "10".
        assertEquals("50", server.last("service/profile/payment").get("money"));
        assertEquals("10", server.last("service/profile/payment").get("type"));
        // The charge is recorded as the last trade in the store, with a total of 50.00 and status
        // "01".
        List<JsonObject> trades = server.store().all("trade");
        assertEquals("50.00", Store.text(trades.get(trades.size() - 1).get("totalfee")));
        assertEquals("01", Store.text(trades.get(trades.size() - 1).get("tradestatus")));
        // After the payment fails, the dialog keeps a repay button on screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_repay).isShown());
    }

    @Test
    public void anAmountTypedInOtherIsSentAsANumber() throws Exception {
        MyAccountActivity account = openAccount();
        click(account, R.id.tv_recharge);
        ChargeActivity charge = startNext(account, ChargeActivity.class);
        until(() -> withText(charge.findViewById(R.id.ir), "其他") != null);
        withText(charge.findViewById(R.id.ir), "其他").performClick();
        idle();
        // et_other sits inside the amount list's 其他 row, so it is looked up through the
        // RecyclerView rather than the activity.
        EditText other = (EditText) charge.findViewById(R.id.ir).findViewById(R.id.et_other);
        other.setText("35");
        // IME_ACTION_NEXT commits the typed text. The row then reads "35元", and the request sends
        // "35" with no decimals.
        other.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        idle();
        until(() -> withText(charge.findViewById(R.id.ir), "35元") != null);
        click(charge, R.id.tv_pay);

        until(() -> server.last("service/profile/payment") != null);
        assertEquals("35", server.last("service/profile/payment").get("money"));
    }

    @Test
    public void addBankCardThenWithdraw() throws Exception {
        MyAccountActivity account = openAccount();
        click(account, R.id.tv_deposit);
        DepositToBankActivity deposit = startNext(account, DepositToBankActivity.class);
        // rb_three exists only once the withdrawal options have loaded.
        until(() -> deposit.findViewById(R.id.rb_three) != null);
        look(deposit, "deposit");

        click(deposit, R.id.rl_add);
        AddBankCardActivity add = startNext(deposit, AddBankCardActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("李明");
        ((EditText) add.findViewById(R.id.ci_card_num).findViewById(R.id.et_input)).setText("6222020200112233445");
        click(add, R.id.ci_bank_name);
        BankListActivity banks = startNext(add, BankListActivity.class);
        until(() -> withText(banks.findViewById(R.id.ir), "中国工商银行") != null);
        look(banks, "bank_list");
        clickRow(banks.findViewById(R.id.ir), "中国工商银行");
        // giveBack delivers the chosen bank from BankListActivity to the add-card screen as its
        // activity result.
        giveBack(add, banks);
        ((EditText) add.findViewById(R.id.ci_id_card).findViewById(R.id.et_input)).setText("110101200001011234");
        ((EditText) add.findViewById(R.id.ci_telephone_num).findViewById(R.id.et_input)).setText("13800000001");
        look(add, "add_bank_card");
        click(add, R.id.tv_add);
        // The add-card screen finishes once the server accepts the card. The new card then shows
        // up on the deposit screen.
        until(add::isFinishing);
        assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
        until(() -> withText(deposit.findViewById(R.id.ir), "中国工商银行(尾号3445)") != null);

        click(deposit, R.id.tv_deposit);
        // Tapping withdraw with no amount selected is refused with a prompt.
        assertEquals("选择提现金额", ShadowToast.getTextOfLatestToast());
        click(deposit, R.id.rb_three);
        // rb_three asks for more than the 250.00 balance. It is refused with 余额不足 and left
        // unchecked.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(((RadioButton) deposit.findViewById(R.id.rb_three)).isChecked());
        click(deposit, R.id.rb_two);
        click(deposit, R.id.tv_deposit);

        Dialog verify = ShadowDialog.getLatestDialog();
        // The verification dialog holds a countdown view whose obtain button makes the server log
        // an SMS code. The test waits for that code and then confirms with it.
        verify.findViewById(R.id.count_down_view).findViewById(R.id.tv_obtain_code).performClick();
        until(() -> lastCode() != null);
        ((EditText) verify.findViewById(R.id.et_code)).setText(lastCode());
        verify.findViewById(R.id.tv_confirm).performClick();
        DepositDetailActivity detail = startNext(deposit, DepositDetailActivity.class);
        look(detail, "deposit_detail");
        assertNotNull(withText(detail.findViewById(R.id.si_deposit_num), "¥200.00"));
        // The rb_two amount is 200.00, so 250.00 minus 200.00 leaves 50.00 on the account.
        assertEquals("50.00", Store.text(server.store().find("user", "userid", 1001).get("balance")));
    }

    private MyAccountActivity openAccount() throws Exception {
        // 李明's balance, which the records don't hold
        server.store().find("user", "userid", 1001).addProperty("balance", "250.00");
        signIn();
        MyAccountActivity account = open(MyAccountActivity.class);
        // Waits until the trade list has loaded, using the 充值 row as the signal.
        until(() -> withText(account.findViewById(R.id.ir), "充值") != null);
        return account;
    }

    /** The SMS code for 李明's phone in the server's log, or null. */
    private String lastCode() {
        // Stays null until a matching line appears, which is what the until loop in the withdrawal
        // test waits for.
        String code = null;
        // Every line is scanned and the last match wins, so a resent code replaces an earlier one.
        for (String line : server.log()) {
            if (line.startsWith("SMS code for 13800000001: ")) {
                // Takes the text after the last space. For "SMS code for 13800000001: 482913" this
                // gives "482913".
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }
}
