/*
 * Each test opens a tiny class's detail through open(), which signs in, starts the activity for a
 * resource id and waits for the buy button to reach a given state. From there the tests play the
 * video, favourite, share and comment, and list the teacher's classes on a sheet. Others follow
 * the reward dialog into the reward history, or buy a paid class first by Alipay, which fails,
 * then from the balance. Several tests add records to server.store() before opening, and read back
 * the last request the server received for an endpoint.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.willy.ratingbar.ScaleRatingBar;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.home.HomeTest;
import net.ixrito.wkzjapp.widegt.buybotton.BuyButton;

import java.util.HashSet;
import java.util.Set;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A tiny class's detail as the home lists open it (JumpManager.toTinyClassDetailWithSummary), for a
 * signed-in student, against the server's stand-in.
 */
public class TinyClassDetailWithSummaryActivityTest extends HomeTest {

    /**
     * Returns only after the buy button shows the given BuyButton state, so each caller also fixes
     * whether the class is free, unpaid or bought. The empty string, nulls and zeros fill launch
     * arguments these tests do not vary.
     */
    private TinyClassDetailWithSummaryActivity open(int resid, int state) throws Exception {
        signIn("13800000001", "123456");
        TinyClassDetailWithSummaryActivity detail = start(TinyClassDetailWithSummaryActivity.class,
                TinyClassDetailWithSummaryActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "", null, null, resid, 0, 0));
        BuyButton buy = (BuyButton) detail.findViewById(R.id.buy_button);
        until(() -> buy.getState() == state);
        return detail;
    }

    /** Its video, started on the detail, plays to its end. */
    @Test
    public void videoPlaysToItsEnd() throws Exception {
        TinyClassDetailWithSummaryActivity detail = open(101, BuyButton.STATE_FREE);
        // The start button is checked for null before isShown, since it may not exist until the
        // player's views are in place.
        until(() -> detail.findViewById(R.id.center_start) != null && detail.findViewById(R.id.center_start).isShown());
        click(detail, R.id.center_start);
        // The completed view showing is what marks the end of playback.
        until(() -> detail.findViewById(R.id.completed).isShown());
    }

    @Test
    public void favouriteShareAndComment() throws Exception {
        TinyClassDetailWithSummaryActivity detail = open(101, BuyButton.STATE_FREE);
        shown(detail, "认识钟表");
        click(detail, R.id.iv_favorite);
        // The icon's tag reading "1" marks the class as favourited, and the request sent for it
        // must carry optype "1" as well.
        until(() -> "1".equals(detail.findViewById(R.id.iv_favorite).getTag()));
        assertEquals("1", server.last("service/videos/favourite").get("optype"));
        click(detail, R.id.iv_share);
        // Sharing is checked only as far as the intent it starts, which must name ShareActivity.
        assertEquals(ShareActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        clickTab(detail, "评价");
        clickText(detail, detail.getString(R.string.write_comment));
        WriteTinyClassCommentActivity write = startNext(detail, WriteTinyClassCommentActivity.class);
        ((ScaleRatingBar) write.findViewById(R.id.scaleRatingBar)).setRating(4);
        ((EditText) write.findViewById(R.id.et_content)).setText("钟表画得真好看");
        click(write, R.id.tv_right);

        // Only after the write screen finishes are the submit request and the detail's refreshed
        // comments checked.
        until(write::isFinishing);
        assertEquals("101", server.last("service/videos/submitcomment").get("resid"));
        shown(detail, "钟表画得真好看");
        shown(detail, "3人已评价");
    }

    /** 简介's TA的微课 lists all the teacher's tiny classes, the one watched too, on a sheet that 关闭 closes. */
    @Test
    public void theTeachersTinyClassesListAndClose() throws Exception {
        TinyClassDetailWithSummaryActivity detail = open(101, BuyButton.STATE_FREE);
        clickText(detail, "TA的微课");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet fills in after it shows, so the test waits for a known row before reading the
        // header's count of (10).
        until(() -> withText(sheet, "拼音 a o e", true) != null);
        assertNotNull(withText(sheet, "张老师的微课(10)", true));
        // the rows read as the list scrolls through them
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.ir);
        Set<String> read = new HashSet<>();
        // Scrolls to each adapter position in turn and gathers the names of rows visible after
        // layout. Rows seen at several positions are collected once by the set, so its size counts
        // distinct names.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            for (int j = 0; j < list.getChildCount(); j++) {
                TextView name = (TextView) list.getChildAt(j).findViewById(R.id.tv_name);
                // getGlobalVisibleRect is false for a row laid out but off screen, so only names a
                // user could read are gathered.
                if (name != null && name.getGlobalVisibleRect(new Rect())) {
                    read.add(name.getText().toString());
                }
            }
        }
        // Ten distinct names must match the header's (10); if they don't, the set's contents form
        // the failure message.
        assertEquals(read.toString(), 10, read.size());
        assertTrue(read.contains("认识钟表"));
        withText(sheet, "关闭", true).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRewardDialogLeadsToTheRewardHistory() throws Exception {
        // a reward that 王芳 paid, which the records don't hold
        server.store().add("videotip", new JsonParser().parse("{\"resid\": 101, \"username\": \"王芳\", \"totalfee\": \"2\", \"paytime\": \"2024-03-03 20:20:00\"}").getAsJsonObject());
        // The record added above gives the dialog's reward history link its (1) and the history
        // screen its ¥2 row.
        TinyClassDetailWithSummaryActivity detail = open(101, BuyButton.STATE_FREE);
        click(detail, R.id.tv_reward);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View history = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.reward_history) + "(1)");
        history.performClick();

        // The history screen is started by hand from the captured intent, which must carry the
        // class's id 101 as tag_resid.
        Intent next = nextStarted(detail);
        assertEquals(101, next.getIntExtra("tag_resid", 0));
        RewardHistoryActivity rewards = start(RewardHistoryActivity.class, next);
        shown(rewards, "¥2");
    }

    @Test
    public void alipayLeavesAPaidClassUnpaidAndTheBalancePaysIt() throws Exception {
        // 李明's balance, which the records don't hold
        server.store().find("user", "userid", 1001).addProperty("balance", "250.00");
        // Class 103 must open as unpaid (STATE_BUY). Paying leaves a balance of 247.00 from
        // 250.00, so the price taken is 3.00.
        TinyClassDetailWithSummaryActivity detail = open(103, BuyButton.STATE_BUY);
        click(detail, R.id.buy_button);
        TinyClassOrderEnsureActivity order = startNext(detail, TinyClassOrderEnsureActivity.class);

        clickRow(decor(order), order.getString(R.string.alipay));
        click(order, R.id.tv_pay);
        Intent result = nextStarted(order);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The Alipay attempt reaches the server with paytype "10" but leads to a failed result, so
        // the class stays unpaid for the balance attempt that follows.
        assertEquals("failed", result.getStringExtra("tag_state"));
        assertEquals("10", server.last("service/videos/buyvideo").get("paytype"));

        // The same order screen is used again: choosing the balance row and paying must now
        // succeed.
        clickRow(decor(order), "我的余额");
        click(order, R.id.tv_pay);
        assertEquals("success", nextStarted(order).getStringExtra("tag_state"));
        assertEquals("247.00", Store.text(server.store().find("user", "userid", 1001).get("balance")));
        // Reopening the class must end with the buy button at STATE_HAS_BROUGHT, so the purchase
        // persists beyond the order screen.
        open(103, BuyButton.STATE_HAS_BROUGHT);
    }
}
