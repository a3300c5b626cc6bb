/*
 * Hands in a class homework through the screens a student uses and checks what reaches the server
 * and how the grade is shown. A second test opens a handed-in homework whose end time is past and
 * expects the review screen. Both build the launch intent with ClassHomework from the server's
 * stored homework record. The option and next helpers tap and then idle the main looper, because
 * the question screen ignores taps that come too soon after the last one.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.bean.HomeworkPreview;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doing a class homework and handing it in: its detail (HomeWorkDetail) -> 做作业 -> the questions
 * one by one (OldDoHomeWork) -> 提交; the server grades it, and the handed-in detail shows the
 * personal and class correct rates.
 */
public class HomeWorkDetailActivityTest extends ScreenTest {

    @Test
    public void answersAreHandedInAndGraded() throws Exception {
        signIn("13800000001", "123456");
        // Both storage permissions are granted before the detail opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeWorkDetailActivity detail = start(HomeWorkDetailActivity.class,
                ClassHomework.opening(HomeWorkDetailActivity.class, ClassHomework.preview(server, 1101)));
        // The personal rate gets text only once the detail has loaded, so the test waits on it.
        until(() -> text(detail, R.id.user_correct).length() > 0);
        assertEquals("三年级二班", text(detail, R.id.tv_class_name));
        assertEquals("作业内容(3题)", text(detail, R.id.ci_num));

        click(detail, R.id.tv_continue);
        OldDoHomeWorkActivity doing = startNext(detail, OldDoHomeWorkActivity.class);
        assertEquals("1/3", text(doing, R.id.tv_num));
        // Option index 1 on the first question must be sent as "B"; indices 0 and 2 on the second
        // must be sent as "A,C".
        option(doing, 1);
        next(doing);
        option(doing, 0);
        option(doing, 2);
        next(doing);
        assertEquals("3 解答题", text(doing, R.id.qstn_detail_title));
        // Submitting with the written question empty must toast that one question is left.
        next(doing);
        assertEquals("还有1题没完成", ShadowToast.getTextOfLatestToast());

        ((EditText) doing.findViewById(R.id.et_answer_desc)).setText("周末我去看了外婆。");
        next(doing);
        until(() -> server.last("service/homework/submithomework") != null);
        // The data field is a JSON array with one entry per question; answer finds each entry by
        // itemid, and the written answer is nested under answerdata.text.
        JsonArray sent = new JsonParser().parse(server.last("service/homework/submithomework").get("data")).getAsJsonArray();
        assertEquals(3, sent.size());
        assertEquals("B", answer(sent, 1).get("answer").getAsString());
        assertEquals("A,C", answer(sent, 2).get("answer").getAsString());
        assertEquals("周末我去看了外婆。", answer(sent, 3).getAsJsonObject("answerdata").get("text").getAsString());

        // After submitting, the question screen opens the handed-in detail, which must show 100%
        // personal and 75% class correct and leave the stored status at "10".
        AssignedHomeWorkDetailActivity handedIn = startNext(doing, AssignedHomeWorkDetailActivity.class);
        until(() -> text(handedIn, R.id.user_correct).length() > 0);
        assertEquals("个人正确率100%", text(handedIn, R.id.user_correct));
        assertEquals("班正确率75%", ((TextView) handedIn.findViewById(R.id.ci_class_all).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("10", Store.text(server.store().find("hwtask", "taskid", 1101).get("status")));
    }

    @Test
    public void handedInHomeworkIsReviewedAfterItsDeadline() throws Exception {
        signIn("13800000001", "123456");
        HomeworkPreview preview = ClassHomework.preview(server, 1201);
        // The end time is set in the past so the deadline has passed.
        preview.setEndtime("2020-01-01 20:00:00");
        HomeWorkDetailActivity detail = start(HomeWorkDetailActivity.class,
                ClassHomework.opening(HomeWorkDetailActivity.class, preview));
        // The index row appears only once the detail has loaded, hence the wait before clicking
        // it.
        until(() -> detail.findViewById(R.id.rl_index) != null);
        detail.findViewById(R.id.rl_index).performClick();
        startNext(detail, ReSeeHomeWorkActivity.class);
    }

    private static void option(OldDoHomeWorkActivity doing, int index) {
        ((ViewGroup) doing.findViewById(R.id.ll_choose)).getChildAt(index).performClick();
        idle();
    }

    /** Taps 下一题 (or 提交) and lets the tap's half-second lock pass. */
    private static void next(OldDoHomeWorkActivity doing) {
        click(doing, R.id.ll_next);
        // Ten idle calls let the tap lock expire before the next tap.
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    private static JsonObject answer(JsonArray sent, int itemid) {
        for (int i = 0; i < sent.size(); i++) {
            if (sent.get(i).getAsJsonObject().get("itemid").getAsInt() == itemid) {
                return sent.get(i).getAsJsonObject();
            }
        }
        // Fails with the missing itemid named rather than a null pointer later.
        throw new AssertionError("no answer to " + itemid);
    }
}
