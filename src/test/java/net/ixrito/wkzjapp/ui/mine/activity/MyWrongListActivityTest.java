package net.ixrito.wkzjapp.ui.mine.activity;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.aidrill.activity.AiQuestionFeedBackActivity;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;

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
        assertNotNull(withText(subjects.findViewById(R.id.ir), "3题"));
        assertNotNull(withText(subjects.findViewById(R.id.ir), "1题"));

        clickRow(subjects.findViewById(R.id.ir), "数学");
        WrongQuestionListActivity list = startNext(subjects, WrongQuestionListActivity.class);
        until(() -> withText(list.findViewById(R.id.ir), "3 + 5 = ？  A. 7  B. 8  C. 9  D. 10") != null);
        look(list, "wrong_questions");
        assertEquals("数学", server.last("service/profile/wrongquest").get("subjectdesc"));
        assertNotNull(withText(list.findViewById(R.id.ir), "10 - 4 = ？  A. 5  B. 7  C. 6  D. 4"));

        clickRow(list.findViewById(R.id.ir), "3 + 5 = ？  A. 7  B. 8  C. 9  D. 10");
        SeeWrongQuestionActivity see = startNext(list, SeeWrongQuestionActivity.class);
        assertEquals("1/3", text(see, R.id.tv_count));
        ((View) withText(see.findViewById(R.id.vp), "B").getParent()).performClick();
        idle();
        click(see, R.id.tv_see_answer);
        look(see, "see_wrong_question");
        assertTrue(see.findViewById(R.id.ll_right_answer).isShown());
        assertEquals("B", text(see, R.id.tv_right_answer));

        // an AI drill's question takes feedback
        ((ViewPager) see.findViewById(R.id.vp)).setCurrentItem(2, false);
        idle();
        TextView tickling = withText(see.findViewById(R.id.vp), "我要反馈");
        tickling.requestRectangleOnScreen(new Rect(0, 0, tickling.getWidth(), tickling.getHeight()), true);
        withText(see.findViewById(R.id.vp), "我要反馈", true).performClick();
        AiQuestionFeedBackActivity feedback = startNext(see, AiQuestionFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("选项有误");
        withText(decor(feedback), "提交", true).performClick();
        until(feedback::isFinishing);
        assertEquals("选项有误", Store.text(server.store().find("aifeedback", "tlid", "7002").get("message")));

        click(see, R.id.iv_back);
        until(() -> server.last("service/profile/submitwrongquestion") != null);
        assertEquals("1", Store.text(server.store().find("wrongquestion", "wrongid", 8101).get("correctnum")));
    }
}
