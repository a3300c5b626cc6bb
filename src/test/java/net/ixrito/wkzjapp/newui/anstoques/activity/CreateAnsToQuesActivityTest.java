/*
 * Covers asking a question from the class tab, with ClassTabTest's setup giving the signed-in main
 * screen, and editing one's own question. The asking test checks the order in which the title
 * bar's right button refuses a question (content first, then subject), picks the subject through
 * ChooseSubjectActivity, and then checks the request sent, the stored question and the 答疑 page's
 * list. The editing tests build a QuestionAnswerBean from stored question 601 through Gson, then
 * either pass it to ModifyAnsToQuesActivity or write it to a Parcel and read it back.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassQuestionAnswerFragment;
import net.ixrito.wkzjapp.newui.main.fragment.ClassTabTest;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

/**
 * Asking a question (the class tab's + -> 我要提问 -> CreateAnsToQues) under 全部班级: it goes to the
 * user's class of the chosen subject and the tab's 答疑 page lists it; changing one's own question
 * (the Q&A page's 修改 -> ModifyAnsToQues, which gets the question parcelled).
 */
public class CreateAnsToQuesActivityTest extends ClassTabTest {

    @Test
    public void questionIsAskedWithItsSubject() throws Exception {
        openSignedIn();
        // The 答疑 page is opened before asking, and its view is kept so the new question can be
        // looked for there at the end.
        View questions = page("答疑", ClassQuestionAnswerFragment.class);
        tapTab(R.id.fab);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The + opens a dialog; its 我要提问 entry is waited for before it is clicked.
        until(() -> withText(dialog, "我要提问") != null);
        withText(dialog, "我要提问").performClick();
        CreateAnsToQuesActivity ask = startNext(main, CreateAnsToQuesActivity.class);
        click(ask, R.id.tv_right);
        // With no content the first check refuses with this hint, before the subject is checked at
        // all.
        assertEquals("描述你的问题，老师和同学会来帮你解答", ShadowToast.getTextOfLatestToast());

        ((EditText) ask.findViewById(R.id.et_content)).setText("10 以内有几个单数？");
        // Without this wait the next tap would fall inside the tap lock and no new toast would
        // show.
        pass();
        click(ask, R.id.tv_right);
        // Content is now given, so the refusal moves on to the missing subject.
        assertEquals("请选择学科", ShadowToast.getTextOfLatestToast());

        // a finger on the word 选择学科 opens the subjects
        ((View) withText(decor(ask), "选择学科", true).getParent()).performClick();
        ChooseSubjectActivity subjects = startNext(ask, ChooseSubjectActivity.class);
        ViewGroup list = (ViewGroup) subjects.findViewById(R.id.xr);
        // The subject list loads after the screen starts; the local row() finds a row by its
        // tv_subject text and returns null until it exists.
        until(() -> row(list, "数学") != null);
        row(list, "数学").performClick();
        idle();
        click(subjects, R.id.tv_right);
        // Confirming closes the subject screen, and its choice shows as the right-hand text of the
        // asking screen's subject row.
        assertEquals("数学", ((SuperTextView) ask.findViewById(R.id.sp_choose_subject)).getRightString());

        // a challenge, asked anonymously
        ask.findViewById(R.id.ll_challenge).performClick();
        ((SuperTextView) ask.findViewById(R.id.sp_no_name_quest)).setSwitchIsChecked(true);

        // The earlier taps restart the lock, so it must lapse again before publishing.
        pass();
        click(ask, R.id.tv_right);
        until(ask::isFinishing);
        assertEquals("302", server.last("service/questionanswering/publishquestion").get("clsid"));
        assertEquals("20", server.last("service/questionanswering/publishquestion").get("type"));
        // The request carries class 302, type 20 after the challenge tap, and isanonymous 1 from
        // the switch.
        assertEquals("1", server.last("service/questionanswering/publishquestion").get("isanonymous"));
        until(() -> withText(questions, "10 以内有几个单数？") != null);
        // The stored question takes the name of class 302.
        assertEquals("三年级数学兴趣班", Store.text(server.store().find("qaquestion", "description", "10 以内有几个单数？").get("classname")));
    }

    @Test
    public void ownQuestionIsChanged() throws Exception {
        signIn("13800000001", "123456");
        // The bean is built from the stored record's JSON, so it carries the same fields as the
        // server's record.
        QuestionAnswerBean question = new Gson().fromJson(
                server.store().find("qaquestion", "questionid", 601).toString(), QuestionAnswerBean.class);
        ModifyAnsToQuesActivity modify = start(ModifyAnsToQuesActivity.class,
                ModifyAnsToQuesActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), question));
        EditText content = (EditText) modify.findViewById(R.id.et_content);
        // The editor opens with the question's current description.
        assertEquals("分数 1/2 和 2/4 一样大吗？为什么？", content.getText().toString());

        content.setText("分数 1/2 和 2/4 一样大吗？");
        click(modify, R.id.tv_right);
        until(modify::isFinishing);
        // The shortened text reaches stored record 601.
        assertEquals("分数 1/2 和 2/4 一样大吗？",
                Store.text(server.store().find("qaquestion", "questionid", 601).get("description")));
    }

    @Test
    public void questionKeepsItsClassWhenParcelled() throws Exception {
        QuestionAnswerBean question = new Gson().fromJson(
                server.store().find("qaquestion", "questionid", 601).toString(), QuestionAnswerBean.class);
        Parcel parcel = Parcel.obtain();
        question.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, createFromParcel would read from the end
        // of what was written.
        parcel.setDataPosition(0);
        QuestionAnswerBean copy = QuestionAnswerBean.CREATOR.createFromParcel(parcel);
        assertEquals("三年级二班", copy.getClassname());
        // classname and usertype must survive the round trip, since the edit screen's launch
        // intent carries the question parcelled.
        assertEquals("50", copy.getUsertype());
    }

    /** Lets the title bar's half-second tap lock pass. */
    private static void pass() {
        for (int i = 0; i < 11; i++) {
            idle();
        }
    }

    private static View row(ViewGroup list, String subject) {
        // Only the list's current child views are scanned, so a row not yet laid out is missed;
        // children without tv_subject are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_subject);
            if (name != null && subject.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
