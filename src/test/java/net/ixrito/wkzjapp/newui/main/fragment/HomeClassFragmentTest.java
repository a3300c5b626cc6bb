/*
 * Drives the main screen's class tab through the helpers it inherits. Each test opens the tab,
 * either signed out with openClassTab or signed in with openSignedIn, which also waits for 全部班级.
 * It then taps views and checks the Intent the screen would start, a toast or dialog, or what the
 * test server recorded: server.last gives an endpoint's latest request parameters and server.store
 * gives saved rows. The file's own tapRow scrolls a list until a row's text is bound and clicks
 * that row's root view. Its startedOf pops the next started Intent and asserts which class it
 * targets.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.XRecyclerView;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ClassNewQuestionAnswerDetailActivity;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassMicroLessonFragment;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassNewHomeWorkFragment;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassQuestionAnswerFragment;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassListActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberActivity;
import net.ixrito.wkzjapp.newui.message.activity.MessageActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonDetailActivity;
import net.ixrito.wkzjapp.ui.live.activity.NewlyLiveActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.student.classroomteaching.AnswerSheet;
import net.ixrito.wkzjapp.ui.mine.activity.PointsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class tab: signed out, signed in with two classes, its entries, the check-in and its menus. */
public class HomeClassFragmentTest extends ClassTabTest {

    @Test
    public void signedOutGuideLeadsToSignIn() throws Exception {
        // With no signIn call the tab opens signed out, so the test polls until the guide layout
        // rl_guide_one is shown before it reads the guide's button.
        openClassTab();
        until(() -> tab.findViewById(R.id.rl_guide_one).isShown());
        assertEquals("去登录", text(R.id.tv_login_class));
        tapTab(R.id.tv_login_class);
        // Only the target class of the Intent is checked here, not its extras.
        assertEquals(LoginAccountInputActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theAskEntryBeforeAnyClassHasLoadedOpensNothing() throws Exception {
        openClassTab();
        tapTab(R.id.fab);
        // The test does not wait for the class list, so the ask item in the fab's dialog is tapped
        // before any class has loaded, and no activity start may be queued.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_interact_question).performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void twoClassesSwitchThroughTheNamePopup() throws Exception {
        openSignedIn();
        // The tab layout's titles and the pager's pages must both number six. The pager must also
        // have a real height of more than 300 pixels, not a collapsed one.
        assertEquals(6, ((CommonTabLayout) tab.findViewById(R.id.ctl)).getTabCount());
        assertEquals(6, ((ViewPager) tab.findViewById(R.id.vp)).getAdapter().getCount());
        assertTrue(tab.findViewById(R.id.vp).getHeight() > 300);

        // chooseClass counts from 0 for 全部班级, so 2 and 1 pick the second and first real class.
        // Switching both ways shows the class number label follows each choice.
        chooseClass(2, "三年级数学兴趣班");
        assertEquals("班级号：100567", text(R.id.tv_class_num));
        chooseClass(1, "三年级二班");
        assertEquals("班级号：100234", text(R.id.tv_class_num));
    }

    @Test
    public void allClassesMemberEntryListsTheClasses() throws Exception {
        openSignedIn();
        tapTab(R.id.rl_member);
        Intent next = nextStarted(main);
        // Type 2 is what the member entry sends while 全部班级 is chosen. Robolectric only records
        // started Intents, so the test starts ClassListActivity itself.
        assertEquals("2", next.getStringExtra("type"));
        ClassListActivity list = start(ClassListActivity.class, next);
        XRecyclerView xr = (XRecyclerView) list.findViewById(R.id.xr);
        until(() -> withText(xr, "三年级数学兴趣班") != null);
        ((android.view.View) withText(xr, "三年级二班").getParent().getParent()).performClick();
        Intent member = nextStarted(list);
        assertEquals(ClassMemberActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(301, ((SimpleClassInfo) member.getParcelableExtra("tag_bean")).getClsid());
    }

    @Test
    public void checkInOnceThenPoints() throws Exception {
        openSignedIn();
        // The sign-in icon gets its click listener only once the signed-in data has loaded, so the
        // wait is on hasOnClickListeners and not on visibility.
        until(() -> tab.findViewById(R.id.iv_my_sign_in).hasOnClickListeners());
        tapTab(R.id.iv_my_sign_in);
        until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's row for user 1001 must now hold signinstate 1. Idle lets the tab apply that
        // state, so the second tap opens PointsActivity instead of checking in again.
        assertEquals("1", server.store().find("user", "userid", 1001).get("signinstate").getAsString());
        idle();
        tapTab(R.id.iv_my_sign_in);
        assertEquals(PointsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void messagesAndClassPractice() throws Exception {
        openSignedIn();
        tapTab(R.id.fl_sys_msg);
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The class logo's dialog needs a real class, so 三年级二班 is chosen first, and its clsid 301
        // must reach the practice Intent.
        chooseClass(1, "三年级二班");
        tapTab(R.id.iv_class_logo);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "课堂练习").performClick();
        Intent practice = nextStarted(main);
        assertEquals(301, practice.getIntExtra("clsid", 0));
        AnswerSheet sheet = start(AnswerSheet.class, practice);
        assertNotNull(withText(sheet.getWindow().getDecorView(), "班级 301：连接不到课堂，无法进行课堂练习。"));
    }

    @Test
    public void todayMissionListsTheClassesTasksAndOpensThem() throws Exception {
        openSignedIn();
        XRecyclerView list = todayList();
        until(() -> withText(list, "看图写话直播课") != null);
        // While 全部班级 is chosen, the todayMission request carries clsid 0. The list must also be
        // taller than 200 pixels and show its 直播 label, not merely bind it.
        assertEquals("0", server.last("service/classes/todayMission").get("clsid"));
        assertTrue(list.getHeight() > 200 && withText(list, "直播").isShown());

        // Each row type opens its own screen: homework task 1101, then the live room whose join
        // request carries 5002 and whose discussion count must load, then micro lesson 401, then
        // question 601.
        tapRow(list, "第一单元练习");
        Intent homework = startedOf(HomeWorkDetailActivity.class);
        assertEquals(1101, ((HomeworkPreview) homework.getParcelableExtra("homeworkPreview")).getTaskid());
        tapRow(list, "看图写话直播课");
        NewlyLiveActivity room = start(NewlyLiveActivity.class, startedOf(NewlyLiveActivity.class));
        assertEquals("5002", server.last("service/microlive/join").get("liveid"));
        until(() -> withText(decor(room), "讨论区 : 1人") != null);
        tapRow(list, "画出你心中的春天");
        assertEquals(401, startedOf(MicroLessonDetailActivity.class).getIntExtra("tag_item_id", 0));
        tapRow(list, "分数 1/2 和 2/4 一样大吗？为什么？");
        assertEquals(601, startedOf(ClassNewQuestionAnswerDetailActivity.class).getIntExtra("tag_item_id", 0));

        chooseClass(2, "三年级数学兴趣班");
        // Switching to the second class must reload the list. The wait needs the new class's live
        // row to appear and the previous class's homework row to be gone, then the request carries
        // clsid 302.
        until(() -> withText(list, "口算小达人直播课") != null && withText(list, "第一单元练习") == null);
        assertEquals("302", server.last("service/classes/todayMission").get("clsid"));
    }

    @Test
    public void allClassesPagesListTheHomeworkTasksAndQuestionsOfEveryClass() throws Exception {
        openSignedIn();
        // page clicks a title in the ctl tab layout and returns the matching fragment's view. Each
        // page must request its list with clsid 0 while 全部班级 is chosen.
        View homework = page("作业", ClassNewHomeWorkFragment.class);
        until(() -> withText(homework, "第一单元练习") != null);
        assertEquals("0", server.last("service/homework/stumylist").get("clsid"));
        View tasks = page("微课", ClassMicroLessonFragment.class);
        until(() -> withText(tasks, "画出你心中的春天") != null);
        assertEquals("0", server.last("service/microspeach/tasklist").get("clsid"));
        View questions = page("答疑", ClassQuestionAnswerFragment.class);
        until(() -> withText(questions, "分数 1/2 和 2/4 一样大吗？为什么？") != null);
        assertEquals("0", server.last("service/questionanswering/questionlist").get("clsid"));
    }

    /** Scrolls the list to the row that shows the text and taps the row's root. */
    private static void tapRow(XRecyclerView list, String text) {
        // Rows exist only for bound positions, so the loop scrolls one position at a time. It
        // stops as soon as the text is bound or the adapter's count is reached.
        for (int i = 0; i < list.getAdapter().getItemCount() && withText(list, text) == null; i++) {
            list.scrollToPosition(i);
            idle();
        }
        android.view.View row = withText(list, text);
        // Climbs from the text view to the list's direct child, the row, because R.id.root is then
        // looked up within that row only.
        while (row.getParent() != list) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.root).performClick();
        idle();
    }

    private Intent startedOf(Class<?> cls) throws Exception {
        // Consumes the next started Intent, so each call must follow its tap in the same order.
        Intent next = nextStarted(main);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }
}
