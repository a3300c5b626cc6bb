/*
 * Checks a handed-in homework, task 1201, opened as the class homework page opens it. It covers
 * re-seeing a corrected question and its analysis, redoing a sent-back question, and the class
 * completion list leading to another student's task, 1202. open signs in, starts
 * AssignedHomeWorkDetailActivity with ClassHomework's intent, and waits for question 3 and the 50%
 * personal rate before any test goes on. Tests change the stub server's store, sometimes after
 * opening, and read back the last request to each path. cell, row and find look through direct
 * children for a text or view id and throw AssertionError when nothing matches.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;

import stubserver.Store;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A handed-in homework (AssignedHomeWorkDetail, as the class homework page opens it): re-seeing a
 * corrected question and its analysis, redoing a question the teacher sent back, and the class's
 * completion with another student's work.
 */
public class AssignedHomeWorkDetailActivityTest extends ScreenTest {

    @Test
    public void correctedQuestionShowsTheCommentAndItsAnalysis() throws Exception {
        AssignedHomeWorkDetailActivity detail = open();
        // Question 2 is a corrected one, so it opens OldReSeeHomeWorkActivity.
        cell(detail, "2").performClick();
        OldReSeeHomeWorkActivity question = startNext(detail, OldReSeeHomeWorkActivity.class);
        RecyclerView sections = (RecyclerView) question.findViewById(R.id.rv);
        assertTrue(texts(sections).contains("林、树、桥"));
        assertTrue(texts(sections).contains("写得很工整！"));

        // find returns the analysis button from whichever section row holds it.
        find(sections, R.id.tv_see_analysis).performClick();
        SeeAnalysisActivity analysis = startNext(question, SeeAnalysisActivity.class);
        until(() -> texts(analysis.findViewById(R.id.ir)).contains("带“木”字旁的字多和树木有关，如林、树、桥、村。"));
        // The analysis is requested for question id 512.
        assertEquals("512", server.last("service/homework/getanalysis").get("questid"));
    }

    @Test
    public void correctedQuestionStaysShownWhenTheScreenTurns() throws Exception {
        AssignedHomeWorkDetailActivity detail = open();
        cell(detail, "2").performClick();
        // Opens the same question through a screen turn, and it must still show its content.
        OldReSeeHomeWorkActivity question = startNextTurned(detail, OldReSeeHomeWorkActivity.class);
        assertTrue(texts(question.findViewById(R.id.rv)).contains("林、树、桥"));
    }

    @Test
    public void unansweredChoiceQuestionIsShown() throws Exception {
        // Removes item 120111's answer before the page loads, so question 1 is shown with no
        // answer. Its three options and right answer B must still appear.
        server.store().find("hwitem", "resultid", 120111).remove("answer");
        AssignedHomeWorkDetailActivity detail = open();
        cell(detail, "1").performClick();
        OldReSeeHomeWorkActivity question = startNext(detail, OldReSeeHomeWorkActivity.class);
        assertEquals(3, ((ViewGroup) question.findViewById(R.id.ll_choose)).getChildCount());
        assertEquals("B", text(question, R.id.tv_right_answer));
    }

    @Test
    public void sentBackQuestionIsRedone() throws Exception {
        AssignedHomeWorkDetailActivity detail = open();
        cell(detail, "3").performClick();
        // The sent-back question 3 opens ReDoHomeworkActivity with the earlier answer filled in.
        ReDoHomeworkActivity redo = startNext(detail, ReDoHomeworkActivity.class);
        EditText answer = (EditText) redo.findViewById(R.id.et_answer_desc);
        assertEquals("因为下雨。", answer.getText().toString());
        answer.setText("因为下雨了，所以运动会推迟了。");
        // Tapping next on the redo screen submits it.
        click(redo, R.id.ll_next);

        until(redo::isFinishing);
        // The data parameter is a JSON array of redone items. The store then holds the new text
        // and status "10" for item 120113.
        JsonArray sent = new JsonParser().parse(server.last("service/homework/submitsendbackhomework").get("data")).getAsJsonArray();
        assertEquals(120113, sent.get(0).getAsJsonObject().get("resultid").getAsInt());
        assertEquals("因为下雨了，所以运动会推迟了。", Store.text(server.store().find("hwitem", "resultid", 120113).get("answertext")));
        assertEquals("10", Store.text(server.store().find("hwitem", "resultid", 120113).get("status")));
    }

    @Test
    public void mediaDeletedWhileRedoingIsNotSent() throws Exception {
        AssignedHomeWorkDetailActivity detail = open();
        cell(detail, "3").performClick();
        ReDoHomeworkActivity redo = startNext(detail, ReDoHomeworkActivity.class);
        // A MediaTinyCls of type "03" and resid 601 is delivered to the first fragment with
        // request code 1006 under add_tiny_class, as if a picker had returned it.
        MediaTinyCls lesson = new MediaTinyCls();
        lesson.setType("03");
        lesson.setResid(601);
        ArrayList<IMedia> added = new ArrayList<>();
        added.add(lesson);
        Fragment page = redo.getSupportFragmentManager().getFragments().get(0);
        page.onActivityResult(1006, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("add_tiny_class", added));
        idle();
        // Tapping v_selected removes the added item, so the submitted media list must be empty.
        redo.findViewById(R.id.v_selected).performClick();
        idle();
        click(redo, R.id.ll_next);

        until(redo::isFinishing);
        JsonArray sent = new JsonParser().parse(server.last("service/homework/submitsendbackhomework").get("data")).getAsJsonArray();
        assertEquals(0, sent.get(0).getAsJsonObject().getAsJsonObject("answerdata").getAsJsonArray("data").size());
    }

    @Test
    public void classCompletionOpensAnotherStudentsWork() throws Exception {
        AssignedHomeWorkDetailActivity detail = open();
        ClassCompletionActivity completion = openCompletion(detail);
        ViewGroup list = (ViewGroup) completion.findViewById(R.id.ir);
        until(() -> texts(list).contains("赵强"));
        // The completion list shows each student's correct rate.
        assertTrue(texts(list).contains("正确率: 100%"));

        row(list, "赵强").performClick();
        Intent next = nextStarted(completion);
        // The row opens the other student's task 1202. The test starts that activity itself from
        // the returned intent.
        assertEquals(1202, next.getIntExtra("taskid", 0));
        OtherStuHomeWorkDetailActivity other = start(OtherStuHomeWorkDetailActivity.class, next);
        assertEquals("赵强的作业情况", ((TextView) other.findViewById(R.id.ntb).findViewById(R.id.tv_title)).getText().toString());
        // Waits for cell 3, which means the other student's questions have loaded.
        until(() -> texts(other.findViewById(R.id.ir)).contains("3"));

        // His answer shows under his name.
        cell(other, "2").performClick();
        OldReSeeHomeWorkActivity question = startNext(other, OldReSeeHomeWorkActivity.class);
        assertTrue(texts(question.findViewById(R.id.rv)).contains("赵强"));
    }

    @Test
    public void unfinishedRowAfterASentBackOneSaysUnfinished() throws Exception {
        AssignedHomeWorkDetailActivity detail = open();
        // Status "06" on 1201 makes that row show 退回.
        server.store().find("hwtask", "taskid", 1201).addProperty("status", "06");
        ClassCompletionActivity completion = openCompletion(detail);
        ViewGroup list = (ViewGroup) completion.findViewById(R.id.ir);
        until(() -> texts(row(list, "李明")).contains("退回"));

        // Status "06" then moves from 1201 to 1202. After the refresh, the row that showed 退回 must
        // read 未完成, so its label has to follow the newly loaded status.
        server.store().find("hwtask", "taskid", 1201).addProperty("status", "01");
        server.store().find("hwtask", "taskid", 1202).addProperty("status", "06");
        completion.onRefresh();
        until(() -> texts(row(list, "赵强")).contains("退回"));
        assertEquals("未完成", text(row(list, "李明"), R.id.tv_unassign));
    }

    @Test
    public void refreshAnsweredWithoutAListEnds() throws Exception {
        AssignedHomeWorkDetailActivity detail = open();
        ClassCompletionActivity completion = openCompletion(detail);
        IRecyclerView list = (IRecyclerView) completion.findViewById(R.id.ir);
        until(() -> texts(list).contains("赵强"));

        // The homework is gone from the server, which answers the pull without a list.
        server.store().remove("hwtask", server.store().find("hwtask", "taskid", 1201));
        // Starts a pull refresh as a user would. The header must reach 刷新完成 even though the answer
        // carries no list.
        list.setRefreshing(true);
        until(() -> "刷新完成".equals(text(list.getRefreshHeaderView(), R.id.tvRefresh)));
    }

    @Test
    public void anotherStudentsHalfSeenLessonShowsItsMark() throws Exception {
        // Adds a fourth item, type "01" with status "05", to the other student's task before
        // anything opens.
        server.store().add("hwitem", new JsonParser().parse("{taskid: 1202, itemid: 14, resultid: 120214, resid: 601, type: '01', status: '05', title: '认识树木'}").getAsJsonObject());
        AssignedHomeWorkDetailActivity detail = open();
        ClassCompletionActivity completion = openCompletion(detail);
        ViewGroup list = (ViewGroup) completion.findViewById(R.id.ir);
        until(() -> texts(list).contains("赵强"));
        row(list, "赵强").performClick();
        OtherStuHomeWorkDetailActivity other = start(OtherStuHomeWorkDetailActivity.class, nextStarted(completion));
        until(() -> texts(other.findViewById(R.id.ir)).contains("4"));
        // The fourth cell's tv_is_saw mark must be visible.
        assertEquals(View.VISIBLE, cell(other, "4").findViewById(R.id.tv_is_saw).getVisibility());
    }

    /** Opens the handed-in 第二单元练习 as the class homework page does, once it has loaded. */
    private AssignedHomeWorkDetailActivity open() throws Exception {
        signIn("13800000001", "123456");
        AssignedHomeWorkDetailActivity detail = start(AssignedHomeWorkDetailActivity.class,
                ClassHomework.opening(AssignedHomeWorkDetailActivity.class, ClassHomework.preview(server, 1201)));
        until(() -> withText(detail.findViewById(R.id.ir), "3") != null);
        // Checked here so every test starts from a fully loaded page.
        assertEquals("个人正确率50%", ((TextView) detail.findViewById(R.id.user_correct)).getText().toString());
        return detail;
    }

    /** The class's completion list, opened from the homework's 全部 row. */
    private ClassCompletionActivity openCompletion(AssignedHomeWorkDetailActivity detail) throws Exception {
        // The tv_desc text inside the 全部 row is the view that opens the completion list.
        detail.findViewById(R.id.ci_class_all).findViewById(R.id.tv_desc).performClick();
        return startNext(detail, ClassCompletionActivity.class);
    }

    /**
     * Same search as the page grid elsewhere, but it throws instead of returning null, because
     * every caller expects the cell to be there.
     */
    private static View cell(Activity activity, String number) {
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.ir);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View index = grid.getChildAt(i).findViewById(R.id.tv_index);
            if (index != null && number.equals(((TextView) index).getText().toString())) {
                return grid.getChildAt(i).findViewById(R.id.rl_index);
            }
        }
        throw new AssertionError("no question " + number);
    }

    /**
     * Returns the first direct child of the list whose texts contain the given text.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Searches each direct child's subtree in order and returns the first view with the id.
     */
    private static View find(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("not shown");
    }
}
