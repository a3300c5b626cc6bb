package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A class question's detail (as the Q&A page opens it) and answering it: 去解答 -> write -> 提交;
 * an empty answer is refused; the answer then shows under the question.
 */
public class ClassNewQuestionAnswerDetailActivityTest extends ScreenTest {

    @Test
    public void questionIsAnswered() throws Exception {
        signIn("13800000001", "123456");
        ClassNewQuestionAnswerDetailActivity detail = start(ClassNewQuestionAnswerDetailActivity.class,
                ClassNewQuestionAnswerDetailActivity.getLaunchIntent(org.robolectric.RuntimeEnvironment.getApplication(), 602, 1));
        until(() -> texts(detail.findViewById(R.id.xr)).contains("先写撇，再写横折钩，一共五画。"));
        assertTrue(texts(detail.findViewById(R.id.xr)).contains("“鸟”字的笔顺是怎样的？"));

        click(detail, R.id.tv_perdure_qa);
        WriteAnswerActivity write = startNext(detail, WriteAnswerActivity.class);
        click(write, R.id.tv_submit);
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());

        ((EditText) write.findViewById(R.id.et_write_answer)).setText("鸟字一共五画，最后一笔是横。");
        click(write, R.id.tv_submit);
        until(write::isFinishing);
        assertEquals("602", server.last("service/questionanswering/submitanswer").get("questionid"));
        assertEquals("2", Store.text(server.store().find("qaquestion", "questionid", 602).get("answernum")));
        until(() -> texts(detail.findViewById(R.id.xr)).contains("鸟字一共五画，最后一笔是横。"));
    }
}
