/*
 * Walks through the newer homework flow for task 1301: its page, a question opened from the page's
 * grid, answers chosen in DoHomeWorkActivity, and the page resumed to submit. It also checks the
 * corrected view of task 1401. The homework page is built with an ActivityController kept in a
 * field. This lets a test pause and stop it while the question screen is in front, restart it
 * afterwards, and lets closePage tear it down after each test. Some tests first insert a
 * TaskCompletion row through GreenDao, so the question screen starts from cached questions and
 * answers rather than blank ones. ClassHomework builds each opening intent from the server's
 * preview of the task.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basebean.db.TaskCompletion;
import net.ixrito.wkzjapp.manager.GreenDaoManager;
import net.ixrito.wkzjapp.ui.classes.activity.ClassHomework;
import net.ixrito.wkzjapp.ui.classes.activity.DoHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.activity.ReSeeHomeWorkActivity;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new kind of homework: its page (NewDoHomeWork) -> a question -> answering them
 * (DoHomeWork, 完成) -> back on the page, 提交作业 hands the answers in; and a corrected one shows
 * the teacher's comment (NewYetCorrectHomeWork).
 */
public class NewDoHomeWorkActivityTest extends ScreenTest {

    /**
     * Null in tests that never open the page, which closePage checks for.
     */
    private ActivityController<NewDoHomeWorkActivity> page;

    @After
    public void closePage() {
        if (page != null) {
            // Moves the page through the rest of its lifecycle in order, so it does not outlive
            // the test.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void answersAreHandedInFromThePage() throws Exception {
        signIn("13800000001", "123456");
        // Only the submitting test grants these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // openPage returns once the cell for question 2 is shown, which here is the last of the
        // two questions.
        NewDoHomeWorkActivity work = openPage("2");
        assertEquals("看图，用三句话写一写图上的小朋友在做什么。", text(work, R.id.tv_work_depict));

        cell(work, "1").performClick();
        // Pauses and stops the page by hand, as happens when the question screen covers it.
        // restart().resume() later brings it back to the front.
        page.pause().stop();
        DoHomeWorkActivity doing = startNext(work, DoHomeWorkActivity.class);
        // Index 1 is the second option, B. The second question takes indices 0 and 2, which are
        // sent as "A,C".
        option(doing, 1);
        next(doing);
        option(doing, 0);
        option(doing, 2);
        next(doing);
        // Tapping next on the last question is 完成, which finishes the question screen.
        assertTrue(doing.isFinishing());

        page.restart().resume();
        click(work, R.id.tv_submit_work);
        until(() -> server.last("service/homework/submithomework") != null);
        // The data parameter is a JSON string, and its questionData array holds one entry per
        // answered item.
        JsonArray sent = new JsonParser().parse(server.last("service/homework/submithomework").get("data"))
                .getAsJsonObject().getAsJsonArray("questionData");
        assertEquals(2, sent.size());
        // Items 21 and 22 are the two questions, and multiple choices are joined with a comma.
        assertEquals("B", answer(sent, 21));
        assertEquals("A,C", answer(sent, 22));
        JsonObject task = server.store().find("hwtask", "taskid", 1301);
        // After submitting, the stored task holds status "10" and correct rate "100".
        assertEquals("10", Store.text(task.get("status")));
        assertEquals("100", Store.text(task.get("correctrate")));
    }

    @Test
    public void answersCachedWithTheQuestionsAloneAreShownAgain() throws Exception {
        signIn("13800000001", "123456");
        // A cache row holding the questions, the first answered B, but no answers of their own.
        JsonArray questions = new JsonParser().parse(server.store().findAll("hwitem", "taskid", 1301).toString()).getAsJsonArray();
        questions.get(0).getAsJsonObject().add("answer", new JsonParser().parse("[\"B\"]"));
        // The row's separate answers field is null, so the only answer is the one inside the
        // question list.
        GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().insert(new TaskCompletion(null,
                AppApplication.getLoginUserBean().getUserid(), 1301, 2, questions.toString(), null, null));
        NewDoHomeWorkActivity work = openPage("1");

        cell(work, "1").performClick();
        page.pause().stop();
        DoHomeWorkActivity doing = startNext(work, DoHomeWorkActivity.class);
        until(() -> "1/2".equals(text(doing, R.id.tv_num)));
        // Option index 1, the cached B, must come back checked.
        assertTrue(((CheckBox) ((ViewGroup) doing.findViewById(R.id.ll_choose)).getChildAt(1).findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void questionStaysShownWhenTheScreenTurns() throws Exception {
        signIn("13800000001", "123456");
        NewDoHomeWorkActivity work = openPage("2");

        cell(work, "2").performClick();
        page.pause().stop();
        // Opens the second question through a screen turn, and it must still be on question 2 of
        // 2.
        DoHomeWorkActivity doing = startNextTurned(work, DoHomeWorkActivity.class);
        assertEquals("2/2", text(doing, R.id.tv_num));
    }

    @Test
    public void savedPictureAnswerOpensAfterTheEndTime() throws Exception {
        signIn("13800000001", "123456");
        // Moves the task's end time into the past before the page opens.
        server.store().find("hwtask", "taskid", 1301).addProperty("endtime", "2020-01-01 20:00:00");
        // A third question, itemid 23 with resid 523, is added to the task.
        server.store().add("hwitem", new JsonParser().parse("{taskid: 1301, itemid: 23, resultid: 130123, resid: 523, type: '02', questtype: '03', submitQuestType: '03', optionnum: 0, questdesc: '给图写一句话。', status: '01', auditstatus: '', images: [], answertext: '', text: '', result: '', title: '', stem: '', optioninfo: []}").getAsJsonObject());
        // The cache row that going back from the questions leaves: the third answered with a sentence and a picture.
        JsonArray questions = new JsonParser().parse(server.store().findAll("hwitem", "taskid", 1301).toString()).getAsJsonArray();
        // Index 2 is the question just added, and it is given the written sentence.
        questions.get(2).getAsJsonObject().addProperty("text", "小朋友在放风筝。");
        // The answers are keyed by resid 523 and pair the server's picture URI with the same
        // sentence.
        String answers = "{523: {itemid: 23, type: '02', questtype: '03', resultid: 130123, answerdata: {data: [{type: '01', uri: '"
                + server.url() + "media/question.png'}], text: '小朋友在放风筝。'}}}";
        GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().insert(new TaskCompletion(null,
                AppApplication.getLoginUserBean().getUserid(), 1301, 3, questions.toString(), answers, null));
        NewDoHomeWorkActivity work = openPage("3");

        cell(work, "3").performClick();
        page.pause().stop();
        DoHomeWorkActivity doing = startNext(work, DoHomeWorkActivity.class);
        until(() -> "3/3".equals(text(doing, R.id.tv_num)));
        // With the cached answer restored, the rv view is gone while the sentence is put back into
        // the answer box.
        assertEquals(View.GONE, doing.findViewById(R.id.rv).getVisibility());
        assertEquals("小朋友在放风筝。", text(doing, R.id.et_answer_desc));
    }

    @Test
    public void correctedHomeworkShowsTheTeachersComment() throws Exception {
        signIn("13800000001", "123456");
        NewYetCorrectHomeWorkActivity corrected = start(NewYetCorrectHomeWorkActivity.class,
                ClassHomework.opening(NewYetCorrectHomeWorkActivity.class, ClassHomework.preview(server, 1401)));
        // The comment arrives after loading, so the test waits for non-empty text before comparing
        // it.
        until(() -> text(corrected, R.id.tv_audittext).length() > 0);
        assertEquals("读得很流利，继续加油！", text(corrected, R.id.tv_audittext));
        assertTrue(corrected.findViewById(R.id.xr_add_img).isShown());
        assertTrue(corrected.findViewById(R.id.tv_work_photo).isShown());

        until(() -> cell(corrected, "1") != null);
        cell(corrected, "1").performClick();
        ReSeeHomeWorkActivity question = startNext(corrected, ReSeeHomeWorkActivity.class);
        // The re-see screen shows the right answer A and the first option's checkbox.
        assertEquals("A", text(question, R.id.tv_right_answer));
        assertTrue(((ViewGroup) question.findViewById(R.id.ll_choose)).getChildAt(0).findViewById(R.id.cb).isShown());
    }

    /** Opens homework 1301's page and waits until it shows the given question's cell. */
    private NewDoHomeWorkActivity openPage(String number) throws Exception {
        // setup() takes the page through create, start and resume. The controller is kept in the
        // field for later lifecycle calls.
        page = Robolectric.buildActivity(NewDoHomeWorkActivity.class,
                ClassHomework.opening(NewDoHomeWorkActivity.class, ClassHomework.preview(server, 1301))).setup();
        NewDoHomeWorkActivity work = page.get();
        // The grid fills after the task loads, so this waits for the requested cell.
        until(() -> cell(work, number) != null);
        return work;
    }

    private static void option(DoHomeWorkActivity doing, int index) {
        ((ViewGroup) doing.findViewById(R.id.ll_choose)).getChildAt(index).performClick();
        // Lets the tap's work run before the next step.
        idle();
    }

    /** Taps 下一题 (完成 on the last) and lets the tap's half-second lock pass. */
    private static void next(DoHomeWorkActivity doing) {
        click(doing, R.id.ll_next);
        // A single idle is not enough to get past the tap lock.
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /**
     * Finds the grid child whose tv_index text equals the number and returns its rl_index view,
     * which takes the tap. It returns null while the cell is not shown yet, and openPage's wait
     * and the corrected test's wait rely on that.
     */
    private static View cell(Activity activity, String number) {
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.xr_question);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View index = grid.getChildAt(i).findViewById(R.id.tv_index);
            if (index != null && number.equals(((TextView) index).getText().toString())) {
                return grid.getChildAt(i).findViewById(R.id.rl_index);
            }
        }
        return null;
    }

    /**
     * Returns the answer of the entry whose itemid matches. If none matches it throws
     * AssertionError naming the item, so a missing answer fails with a message rather than a null.
     */
    private static String answer(JsonArray sent, int itemid) {
        for (int i = 0; i < sent.size(); i++) {
            if (sent.get(i).getAsJsonObject().get("itemid").getAsInt() == itemid) {
                return sent.get(i).getAsJsonObject().get("answer").getAsString();
            }
        }
        throw new AssertionError("no answer to " + itemid);
    }
}
