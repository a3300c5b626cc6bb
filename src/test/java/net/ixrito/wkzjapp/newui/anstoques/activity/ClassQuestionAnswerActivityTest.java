package net.ixrito.wkzjapp.newui.anstoques.activity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A pushed class question (a notice of biztype 519001 handed to the main screen): its detail shows
 * the question and its answers, and 我要回答 opens the answer's editor.
 */
public class ClassQuestionAnswerActivityTest extends ScreenTest {

    @Test
    public void aPushedQuestionShowsItsAnswersAndCanBeAnswered() throws Exception {
        signIn("13800000001", "123456");
        AppApplication.set("sp_grader", "一年级");
        SystemNotice notice = new Gson().fromJson("{\"biztype\":\"519001\",\"extra\":{\"questionid\":602,\"createflag\":\"0\"}}", SystemNotice.class);
        MainActivity main = start(MainActivity.class,
                MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), notice, "jpush", "", "", ""));
        ClassQuestionAnswerActivity question = startNext(main, ClassQuestionAnswerActivity.class);
        until(() -> withText(decor(question), "先写撇，再写横折钩，一共五画。", true) != null);
        assertTrue(withText(decor(question), "“鸟”字的笔顺是怎样的？", true) != null);
        assertTrue(withText(decor(question), "王芳", true) != null);

        withText(decor(question), "我要回答", true).performClick();
        assertEquals(602, startNext(question, WriteAnswerActivity.class).getIntent().getIntExtra("tag_item_id", 0));
    }
}
