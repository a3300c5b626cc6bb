package net.ixrito.wkzjapp.newui.classes.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkSurveyActivity;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.ClassesExtra;
import net.ixrito.wkzjapp.newui.newwork.activity.NewDoHomeWorkActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.NewYetCorrectHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.activity.AssignedHomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class tab's homework page (班级 -> 作业), as the class tab holds it: the fragment is told the
 * class (notify) and lists that class's homework from the server; each row opens its screen with
 * the class's name.
 */
public class ClassNewHomeWorkFragmentTest extends ScreenTest {

    @Test
    public void rowsShowTheHomeworkAndOpenTheirScreens() throws Exception {
        signIn("13800000001", "123456");
        RecyclerView list = show(301, "三年级二班");
        // The adapter counts 4 items besides the rows, so 4 + 5 means five homework rows.
        until(() -> list.getAdapter().getItemCount() == 4 + 5);

        View first = row(list, "第一单元练习");
        assertEquals("三年级二班", text(first, R.id.tv_class_name));
        assertEquals("张老师", text(first, R.id.tv_ter_name));
        // Times appear as MM/dd HH:mm for both the start and the end.
        assertEquals("01/05 08:00 - 12/31 20:00", text(first, R.id.hwk_time));
        assertEquals("301", server.last("service/homework/stumylist").get("clsid"));

        // Each homework kind opens its own screen.
        opens(list, "第一单元练习", HomeWorkDetailActivity.class);
        opens(list, "第二单元练习", AssignedHomeWorkDetailActivity.class);
        opens(list, "看图写话", NewDoHomeWorkActivity.class);
        opens(list, "朗读课文", NewYetCorrectHomeWorkActivity.class);
        opens(list, "AI智能练习：加法", HomeWorkSurveyActivity.class);
    }

    /** 搜索作业 opens the search: 取消 closes it; a keyword searched comes back to the page's search box and lists only the homework whose title holds it. */
    @Test
    public void aSearchIsCancelledOrSent() throws Exception {
        signIn("13800000001", "123456");
        RecyclerView list = show(301, "三年级二班");
        until(() -> list.getAdapter().getItemCount() == 4 + 5);
        // The fragment's host activity holds the page's search box and starts the search screen.
        AppCompatActivity host = (AppCompatActivity) list.getContext();
        ((View) withText(decor(host), "搜索作业").getParent()).performClick();
        SearchActivity search = startNext(host, SearchActivity.class);
        withText(decor(search), "取消", true).performClick();
        assertTrue(search.isFinishing());

        ((View) withText(decor(host), "搜索作业").getParent()).performClick();
        // The second time the search is started by hand from the captured Intent, so its result
        // can be handed back below.
        Intent asked = nextStarted(host);
        search = start(SearchActivity.class, asked);
        ((EditText) search.findViewById(R.id.et_search)).setText("单元");
        click(search, R.id.iv_search);
        // The search's result is delivered to the host by hand, as it would be when the search
        // closes.
        shadowOf(host).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        assertTrue(withText(decor(host), "单元", true).isShown());
        // Only titles containing "单元" remain: 4 non-row items + 2.
        until(() -> list.getAdapter().getItemCount() == 4 + 2);
        row(list, "第一单元练习");
        row(list, "第二单元练习");
    }

    /**
     * Starts the page in a screen of its own as the class tab's pager does: added while another
     * tab shows, told the class once the class tab has it, then its tab is chosen.
     */
    private RecyclerView show(int clsid, String className) {
        AppCompatActivity host = start(AppCompatActivity.class, new Intent());
        ClassNewHomeWorkFragment fragment = (ClassNewHomeWorkFragment) ClassNewHomeWorkFragment.newInstance();
        // The order matches the pager: hidden when added, told the class, then shown. The load
        // happens only once both the class and visibility are set.
        fragment.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ClassesExtra extra = new ClassesExtra();
        extra.setClsId(clsid);
        extra.setClassName(className);
        fragment.notify(extra);
        fragment.setUserVisibleHint(true);
        idle();
        return (RecyclerView) fragment.getView().findViewById(R.id.xr);
    }

    private void opens(RecyclerView list, String title, Class<?> screen) throws Exception {
        row(list, title).performClick();
        idle();
        Intent next = nextStarted((android.app.Activity) list.getContext());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Not every screen receives class_name, but when one does it must be this class.
        if (next.hasExtra("class_name")) {
            assertEquals("三年级二班", next.getStringExtra("class_name"));
        }
    }

    /** The row with the title, scrolled onto the screen. */
    private static View row(RecyclerView list, String title) {
        // Rows off the screen are not children of the list, so each position is scrolled into view
        // before searching.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child.findViewById(R.id.hwk_title) != null && title.equals(text(child, R.id.hwk_title))) {
                    return child.findViewById(R.id.root);
                }
            }
        }
        // Every position has been searched, so a missing title fails the test here.
        throw new AssertionError("no row " + title);
    }
}
