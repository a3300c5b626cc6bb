package net.ixrito.wkzjapp.newui.main.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.aspsine.irecyclerview.XRecyclerView;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.CreateAnsToQuesActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassListActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberActivity;
import net.ixrito.wkzjapp.newui.message.activity.MessageActivity;
import net.ixrito.wkzjapp.student.classroomteaching.AnswerSheet;
import net.ixrito.wkzjapp.ui.mine.activity.PointsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The class tab: signed out, signed in with two classes, its entries, the check-in and its menus. */
public class HomeClassFragmentTest extends ClassTabTest {

    @Test
    public void signedOutGuideLeadsToSignIn() throws Exception {
        openClassTab();
        until(() -> tab.findViewById(R.id.rl_guide_one).isShown());
        assertEquals("去登录", text(R.id.tv_login_class));
        tapTab(R.id.tv_login_class);
        assertEquals(LoginAccountInputActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void twoClassesSwitchThroughTheNamePopup() throws Exception {
        openSignedIn();
        assertEquals(6, ((CommonTabLayout) tab.findViewById(R.id.ctl)).getTabCount());
        assertEquals(6, ((ViewPager) tab.findViewById(R.id.vp)).getAdapter().getCount());
        assertTrue(tab.findViewById(R.id.vp).getHeight() > 300);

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
        until(() -> tab.findViewById(R.id.iv_my_sign_in).hasOnClickListeners());
        tapTab(R.id.iv_my_sign_in);
        until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.store().find("user", "userid", 1001).get("signinstate").getAsString());
        idle();
        tapTab(R.id.iv_my_sign_in);
        assertEquals(PointsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void addButtonAsksAQuestionInTheClass() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        tapTab(R.id.fab);
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> withText(dialog, "我要提问").isShown());
        withText(dialog, "我要提问").performClick();
        idle();
        Intent ask = nextStarted(main);
        assertEquals(CreateAnsToQuesActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(301, ask.getIntExtra("clsid", 0));
    }

    @Test
    public void messagesAndClassPractice() throws Exception {
        openSignedIn();
        tapTab(R.id.fl_sys_msg);
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        chooseClass(1, "三年级二班");
        tapTab(R.id.iv_class_logo);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "课堂练习").performClick();
        Intent practice = nextStarted(main);
        assertEquals(301, practice.getIntExtra("clsid", 0));
        AnswerSheet sheet = start(AnswerSheet.class, practice);
        assertNotNull(withText(sheet.getWindow().getDecorView(), "班级 301：连接不到课堂，无法进行课堂练习。"));
    }
}
