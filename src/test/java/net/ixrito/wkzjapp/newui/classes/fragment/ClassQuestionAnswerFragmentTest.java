/*
 * Hosts the Q&A fragment alone in a bare activity, set up in the order the class tab's pager uses:
 * hidden, added, told class 301, then made visible. After the list loads from the server, the test
 * checks the user's own question row and checks that another question's row opens its detail
 * screen.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.newui.anstoques.activity.ClassNewQuestionAnswerDetailActivity;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.ClassesExtra;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The class tab's Q&A page (班级 -> 答疑), as the class tab holds it: the class's questions, newest
 * first; one's own open question offers 修改 and 删除 behind a swipe; a row opens the question.
 */
public class ClassQuestionAnswerFragmentTest extends ScreenTest {

    @Test
    public void questionsAreListedAndOpen() throws Exception {
        signIn("13800000001", "123456");
        AppCompatActivity host = start(AppCompatActivity.class, new Intent());
        ClassQuestionAnswerFragment page = (ClassQuestionAnswerFragment) ClassQuestionAnswerFragment.newInstance();
        page.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ClassesExtra extra = new ClassesExtra();
        extra.setClsId(301);
        page.notify(extra);
        page.setUserVisibleHint(true);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.xr);
        // Written as 4 + 3: four adapter items that are not questions, plus the three questions.
        until(() -> list.getAdapter().getItemCount() == 4 + 3);
        assertEquals("301", server.last("service/questionanswering/questionlist").get("clsid"));

        View mine = row(list, "分数 1/2 和 2/4 一样大吗？为什么？");
        assertEquals("0个回复", ((TextView) mine.findViewById(R.id.tv_submit_num)).getText().toString());
        assertTrue(mine.findViewById(R.id.bt_option).getVisibility() == View.VISIBLE);
        assertTrue(mine instanceof SwipeMenuView);

        row(list, "“鸟”字的笔顺是怎样的？").findViewById(R.id.root).performClick();
        Intent next = nextStarted(host);
        assertEquals(ClassNewQuestionAnswerDetailActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra returns the default 0 when the id is missing or stored as another type, so
        // this also checks that the id is passed as an int.
        assertEquals(602, next.getIntExtra("tag_item_id", 0));
    }

    /**
     * Only the children laid out now are searched, without scrolling; when nothing matches it
     * throws at once instead of returning null.
     */
    private static View row(RecyclerView list, String description) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView desc = (TextView) list.getChildAt(i).findViewById(R.id.tv_desc);
            if (desc != null && description.equals(desc.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no question " + description);
    }
}
