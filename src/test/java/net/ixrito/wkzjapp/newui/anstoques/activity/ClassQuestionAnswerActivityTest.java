/*
 * Reaches the class question screen the way a push does: a SystemNotice of biztype 519001 is built
 * from JSON, handed to MainActivity's launch intent, and the activity that MainActivity starts
 * next is followed. The pushed helper does this for question 602 under a given account and waits
 * for ANSWER, so those tests begin from a loaded screen; the resolved-question test repeats the
 * steps inline for question 603. The tests act as different accounts (a reader, the asker, the
 * answer's author), and each checks the screen and the server's stored question and answer
 * records.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A pushed class question (a notice of biztype 519001 handed to the main screen): its detail shows
 * the question and its answers, 我要回答 opens the answer's editor, and its shared link opens a page
 * with its words. Its asker sets the best answer and invites classmates; an answer's author deletes
 * it from the row's swipe menu.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ClassQuestionAnswerActivityTest extends ScreenTest {

    @Test
    public void aPushedQuestionShowsItsAnswersAndCanBeAnswered() throws Exception {
        ClassQuestionAnswerActivity question = pushed("13800000001", "123456");
        assertTrue(withText(decor(question), "“鸟”字的笔顺是怎样的？", true) != null);
        assertTrue(withText(decor(question), "王芳", true) != null);

        withText(decor(question), "我要回答", true).performClick();
        // The editor gets the question id in the extra tag_item_id; getIntExtra defaults to 0 when
        // the extra is absent, so a missing id fails this check.
        assertEquals(602, startNext(question, WriteAnswerActivity.class).getIntent().getIntExtra("tag_item_id", 0));

        // shared to 微信: the link handed to the share stand-in opens a page with the question's words
        click(question, R.id.iv_right);
        // The share dialog lists its targets as rows, and picking the 微信 row is what hands the
        // link over to be checked.
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        assertTrue(sharedPage().contains("“鸟”字的笔顺是怎样的？"));
    }

    @Test
    public void theAskerSetsTheBestAnswerAndInvitesAClassmate() throws Exception {
        // Signed in as the question's asker, so 设为最佳 and 邀请回答 are offered on this screen.
        ClassQuestionAnswerActivity question = pushed("wx_zhaoqiang", "123456");
        withText(decor(question), "设为最佳", true).performClick();
        // The best-answer badge lies inside the answer's row, so the row holding ANSWER is
        // searched rather than the whole screen.
        until(() -> row(withText(decor(question), ANSWER, true)).findViewById(R.id.iv_competitive).isShown());
        assertEquals("1", server.store().find("qaanswer", "answerid", 6021).get("best").getAsString());
        // Setting the best answer changes two records: the answer's best flag and the question's
        // resolved flag.
        assertEquals("1", server.store().find("qaquestion", "questionid", 602).get("resolved").getAsString());

        withText(decor(question), "邀请回答", true).performClick();
        ClassInviteAnswerActivity invite = startNext(question, ClassInviteAnswerActivity.class);
        // The member list loads after the screen starts; waiting for 李明 makes sure the rows exist
        // before the whole text is compared.
        until(() -> withText(decor(invite), "李明", true) != null);
        // the title (and the bar's empty side text), then the class's members but the asker
        assertTrue(texts(decor(invite)).startsWith("邀请回答\n\n张老师\n邀请\n李明\n邀请\n王芳\n邀请\n"));
        // The 邀请 button is looked up inside 李明's row, so no other member's button is pressed.
        withText(row(withText(decor(invite), "李明", true)), "邀请", true).performClick();
        until(() -> withText(row(withText(decor(invite), "李明", true)), "已邀请", true) != null);
        // the next list shows the invitation too
        withText(decor(question), "邀请回答", true).performClick();
        // A new invite screen loads its list afresh, so 已邀请 there shows the invitation was kept
        // beyond the first screen.
        ClassInviteAnswerActivity again = startNext(question, ClassInviteAnswerActivity.class);
        until(() -> withText(decor(again), "已邀请", true) != null);
        assertTrue(withText(row(withText(decor(again), "李明", true)), "已邀请", true) != null);
    }

    @Test
    public void theAuthorDeletesHerAnswerFromItsSwipeMenu() throws Exception {
        // Signed in as the answer's author, whose row offers 删除 once swiped.
        ClassQuestionAnswerActivity question = pushed("13800000002", "654321");
        View row = row(withText(decor(question), ANSWER, true));
        // A left swipe on the row: down at x 300, moves at x 250, 200, 150, 100 and 50, then up at
        // x 50, all at y 20. Each event's time is t + 300 - x, so time grows as x falls: 0 ms at
        // the down, 50 ms at x 250 and 300 ms at the up.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        for (int x = 250; x >= 50; x -= 50) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 20, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 20, 0));
        // The menu opens after the swipe, so the test polls for 删除 inside the row.
        until(() -> withText(row, "删除", true) != null);
        withText(row, "删除", true).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        until(() -> withText(decor(question), ANSWER) == null);
        // The answer is gone from both the list and the store.
        assertNull(server.store().find("qaanswer", "answerid", 6021));
    }

    @Test
    public void aResolvedQuestionTakesNoMoreAnswers() throws Exception {
        // The same steps as pushed(), but for question 603, whose own answer text is waited for
        // instead of ANSWER.
        signIn("wx_zhaoqiang", "123456");
        AppApplication.set("sp_grader", "一年级");
        SystemNotice notice = new Gson().fromJson("{\"biztype\":\"519001\",\"extra\":{\"questionid\":603,\"createflag\":\"0\"}}", SystemNotice.class);
        MainActivity main = start(MainActivity.class,
                MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), notice, "jpush", "", "", ""));
        ClassQuestionAnswerActivity question = startNext(main, ClassQuestionAnswerActivity.class);
        until(() -> withText(decor(question), "apple 是苹果。", true) != null);
        // The answer button's view carries 已解决 for this resolved question.
        assertEquals("已解决", text(decor(question), R.id.tv_want_to_answer));
    }

    /**
     * The text of answer 6021 on question 602; it finds that answer's row and shows when the
     * pushed screen has loaded.
     */
    private static final String ANSWER = "先写撇，再写横折钩，一共五画。";

    /** Signs in and opens question 602 as its push does, once its answer shows. */
    private ClassQuestionAnswerActivity pushed(String account, String password) throws Exception {
        signIn(account, password);
        AppApplication.set("sp_grader", "一年级");
        SystemNotice notice = new Gson().fromJson("{\"biztype\":\"519001\",\"extra\":{\"questionid\":602,\"createflag\":\"0\"}}", SystemNotice.class);
        MainActivity main = start(MainActivity.class,
                MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), notice, "jpush", "", "", ""));
        // MainActivity starts the question screen itself from the notice; startNext picks up that
        // started activity.
        ClassQuestionAnswerActivity question = startNext(main, ClassQuestionAnswerActivity.class);
        until(() -> withText(decor(question), ANSWER, true) != null);
        return question;
    }
}
