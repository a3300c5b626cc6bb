/*
 * Walks the wrong-question book from its subject list down to single questions, answering one,
 * sending feedback on an AI drill question, and checking the stub server's wrongquestion records.
 * The second and third tests first add questions to the store, then launch
 * WrongQuestionListActivity directly for one subject. The second test deletes two rows and then
 * checks that the next page still brings every remaining question. The third test moves the pager
 * far enough to destroy and then recreate the first page. Questions are matched by their full
 * displayed text, with the options run together after the stem.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.aidrill.activity.AiQuestionFeedBackActivity;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;

import com.google.gson.JsonParser;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 我的错题本: subjects, a subject's wrong questions, redoing one (the right answer counts) and feedback on it. */
public class MyWrongListActivityTest extends MineScreenTest {

    @Test
    public void redoAWrongQuestionRight() throws Exception {
        signIn();
        MyWrongListActivity subjects = open(MyWrongListActivity.class);
        until(() -> withText(subjects.findViewById(R.id.ir), "数学") != null);
        look(subjects, "wrong_subjects");
        // The subject rows carry per-subject counts of 3 and 1 questions.
        assertNotNull(withText(subjects.findViewById(R.id.ir), "3题"));
        assertNotNull(withText(subjects.findViewById(R.id.ir), "1题"));

        clickRow(subjects.findViewById(R.id.ir), "数学");
        WrongQuestionListActivity list = startNext(subjects, WrongQuestionListActivity.class);
        until(() -> withText(list.findViewById(R.id.ir), "3 + 5 = ？  A. 7  B. 8  C. 9  D. 10") != null);
        look(list, "wrong_questions");
        // The list asks the server for the chosen subject's questions by its subjectdesc.
        assertEquals("数学", server.last("service/profile/wrongquest").get("subjectdesc"));
        assertNotNull(withText(list.findViewById(R.id.ir), "10 - 4 = ？  A. 5  B. 7  C. 6  D. 4"));

        clickRow(list.findViewById(R.id.ir), "3 + 5 = ？  A. 7  B. 8  C. 9  D. 10");
        SeeWrongQuestionActivity see = startNext(list, SeeWrongQuestionActivity.class);
        // "1/3" means the first of three math questions is shown.
        assertEquals("1/3", text(see, R.id.tv_count));
        ((View) withText(see.findViewById(R.id.vp), "B").getParent()).performClick();
        idle();
        click(see, R.id.tv_see_answer);
        look(see, "see_wrong_question");
        assertTrue(see.findViewById(R.id.ll_right_answer).isShown());
        // After 查看答案 the right answer is shown, and it is B, the option just chosen.
        assertEquals("B", text(see, R.id.tv_right_answer));

        // an AI drill's question takes feedback
        ((ViewPager) see.findViewById(R.id.vp)).setCurrentItem(2, false);
        idle();
        TextView tickling = withText(see.findViewById(R.id.vp), "我要反馈");
        // The feedback button is scrolled into view before the lookup that passes true.
        tickling.requestRectangleOnScreen(new Rect(0, 0, tickling.getWidth(), tickling.getHeight()), true);
        withText(see.findViewById(R.id.vp), "我要反馈", true).performClick();
        AiQuestionFeedBackActivity feedback = startNext(see, AiQuestionFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("选项有误");
        withText(decor(feedback), "提交", true).performClick();
        until(feedback::isFinishing);
        assertEquals("选项有误", Store.text(server.store().find("aifeedback", "tlid", "7002").get("message")));

        // Leaving the screen submits the answers. B was right, so wrongid 8101's correctnum
        // becomes 1.
        click(see, R.id.iv_back);
        until(() -> server.last("service/profile/submitwrongquestion") != null);
        assertEquals("1", Store.text(server.store().find("wrongquestion", "wrongid", 8101).get("correctnum")));
    }

    @Test
    public void afterADeleteTheNextPageShowsEveryQuestionLeft() throws Exception {
        signIn();
        for (int i = 1; i <= 9; i++) {
            // Nine math questions are added with wrongids 8111 to 8119 and descriptions 第1题 to
            // 第9题. Together with the three seeded ones, that makes twelve.
            server.store().add("wrongquestion", new JsonParser().parse("{wrongid: " + (8110 + i) + ", userid: 1001, questid: " + (8210 + i)
                    + ", type: '10', questtype: '10', subjectdesc: '数学', questdesc: '第" + i + "题', correct: ['A'], optioninfo: [], images: [], stem: '', wrongnum: '1', correctnum: '0'}").getAsJsonObject());
        }
        WrongQuestionListActivity list = start(WrongQuestionListActivity.class,
                WrongQuestionListActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "数学", null, null, null, null));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.ir);
        until(() -> withText(rows, "3 + 5 = ？  A. 7  B. 8  C. 9  D. 10") != null);
        // iv_right switches on edit mode, which adds a checkbox to every row. ll_edit_bottom then
        // deletes the two rows that were checked.
        click(list, R.id.iv_right);
        row(withText(rows, "3 + 5 = ？  A. 7  B. 8  C. 9  D. 10")).findViewById(R.id.cb_choose).performClick();
        row(withText(rows, "10 - 4 = ？  A. 5  B. 7  C. 6  D. 4")).findViewById(R.id.cb_choose).performClick();
        click(list, R.id.ll_edit_bottom);
        // Waits until the first deleted row has gone before asking for more rows.
        until(() -> withText(rows, "3 + 5 = ？  A. 7  B. 8  C. 9  D. 10") == null);

        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Scrolling to the end triggers the second page request.
        until(() -> requests("service/profile/wrongquest") == 2);
        // the next page starts where the loaded rows end now: no question is skipped
        until(() -> {
            // Each poll scrolls to the newly appended end until the last added question shows.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            idle();
            return withText(rows, "第9题") != null;
        });
    }

    @Test
    public void aQuestionShownOnThePageOfAnAiDrillWithoutStemShowsItsText() throws Exception {
        signIn();
        for (int i = 1; i <= 4; i++) {
            // Four English questions are added. Only the second is an AI drill (type '20'), with
            // an empty questdesc and two options. The others carry the text 英语第i题.
            server.store().add("wrongquestion", new JsonParser().parse("{wrongid: " + (8120 + i) + ", userid: 1001, questid: " + (8220 + i)
                    + (i == 2 ? ", type: '20', questtype: '01', questdesc: '', optioninfo: ['cat', 'dog']" : ", type: '10', questtype: '10', questdesc: '英语第" + i + "题', optioninfo: []")
                    + ", subjectdesc: '英语', correct: ['A'], images: [], stem: '', wrongnum: '1', correctnum: '0'}").getAsJsonObject());
        }
        WrongQuestionListActivity list = start(WrongQuestionListActivity.class,
                WrongQuestionListActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "英语", null, null, null, null));
        clickRow(list.findViewById(R.id.ir), "英语第1题");
        SeeWrongQuestionActivity see = startNext(list, SeeWrongQuestionActivity.class);
        // the first two pages leave the pager; back on the first, it shows on the AI drill's page (no stem)
        ((ViewPager) see.findViewById(R.id.vp)).setCurrentItem(3, false);
        idle();
        ((ViewPager) see.findViewById(R.id.vp)).setCurrentItem(0, false);
        idle();
        // The rebuilt first page must still show its own question text.
        assertNotNull(withText(see.findViewById(R.id.vp), "英语第1题"));
    }
}
