/*
 * Covers the class member screens reached from the class tab: the student and teacher lists, a
 * member's detail, search, groups, the QR code and invite screens, and the member screen opened
 * from a push notice. openMembers signs in, chooses the first class and opens 成员. It returns only
 * after a student's name has loaded, so the other tests start from a filled list. Assertions read
 * the views and the stub server's last request to each path, and one test empties the students in
 * the store before opening the screen.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.newui.main.fragment.ClassTabTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The class's members from the class tab: students, teachers, a member, search, groups, QR code, and the member push. */
public class ClassMemberActivityTest extends ClassTabTest {

    @Test
    public void studentsTeachersAndAMembersDetail() throws Exception {
        ClassMemberActivity members = openMembers();
        View root = members.getWindow().getDecorView();
        ((View) withText(root, "老师").getParent()).performClick();
        until(() -> withText(root, "张老师") != null);
        // The teacher list is requested with usertype 60. The students that a later test removes
        // have usertype 50.
        assertEquals("60", server.last("service/classes/memberlist").get("usertype"));

        ((View) withText(root, "王芳").getParent()).performClick();
        UserDetailActivity detail = startNext(members, UserDetailActivity.class);
        // SuperTextView shows the name as its right-hand string.
        assertEquals("王芳", ((SuperTextView) detail.findViewById(R.id.tv_name)).getRightString());
        click(detail, R.id.tv_performance);
        // nextStarted gives the intent the detail started. Its rank_bean carries the member's user
        // id and the class id.
        ToRankingData rank = nextStarted(detail).getParcelableExtra("rank_bean");
        assertEquals("1002", rank.getUserid());
        assertEquals(301, rank.getClsid());
    }

    @Test
    public void aSearchIsCancelledOrNarrowsTheStudents() throws Exception {
        ClassMemberActivity members = openMembers();
        // Tapping the root view opens the separate search screen.
        members.findViewById(R.id.root).performClick();
        ClassMemberSearchActivity search = startNext(members, ClassMemberSearchActivity.class);
        type(search, R.id.et_search, "王");
        // Cancelling finishes the search and leaves the full list, so a student who does not match
        // is still shown.
        withText(decor(search), "取消", true).performClick();
        assertTrue(search.isFinishing());
        idle();
        assertTrue(withText(decor(members), "赵强").isShown());

        members.findViewById(R.id.root).performClick();
        search = startNext(members, ClassMemberSearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("王");
        // The IME search action submits the keyword. The search screen finishes and the list
        // reloads with that keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());

        View root = members.getWindow().getDecorView();
        // Waiting for a non-matching student to disappear shows the filtered list has arrived.
        until(() -> withText(root, "赵强") == null);
        assertEquals("王", server.last("service/classes/memberlist").get("keyword"));
        assertTrue(withText(root, "王芳").isShown());
    }

    @Test
    public void groupsAndAGroupsMembers() throws Exception {
        ClassMemberActivity members = openMembers();
        View root = members.getWindow().getDecorView();
        ((View) withText(root, "小组").getParent()).performClick();
        until(() -> withText(root, "第一组") != null);
        ((View) withText(root, "第一组").getParent()).performClick();
        ClassMemberSelectActivity group = startNext(members, ClassMemberSelectActivity.class);
        until(() -> withText(group.getWindow().getDecorView(), "王芳") != null);
        // A group's screen lists only that group's members.
        assertNull(withText(group.getWindow().getDecorView(), "赵强"));
    }

    @Test
    public void qrCodeAndInvite() throws Exception {
        ClassMemberActivity members = openMembers();
        click(members, R.id.iv_classes_qr_code);
        ClassMemberQrCodeActivity qr = startNext(members, ClassMemberQrCodeActivity.class);
        assertEquals("三年级二班", ((TextView) qr.findViewById(R.id.tv_class_name)).getText().toString());
        // The plain QR screen hides the invite icons. Opening it through 邀请学生 shows the sharing
        // icon.
        assertEquals(View.GONE, qr.findViewById(R.id.ll_invite_icon).getVisibility());

        ((View) withText(members.getWindow().getDecorView(), "邀请学生").getParent()).performClick();
        ClassMemberQrCodeActivity invite = startNext(members, ClassMemberQrCodeActivity.class);
        assertTrue(invite.findViewById(R.id.tv_wechat_icon).isShown());
    }

    @Test
    public void anEmptyStudentListInvitesStudents() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        // Removes every member whose usertype is "50", so the student list comes back empty and
        // its empty view offers 邀请学生.
        for (JsonObject student : server.store().findAll("classmember", "usertype", "50")) {
            server.store().remove("classmember", student);
        }
        tapTab(R.id.rl_member);
        ClassMemberActivity members = startNext(main, ClassMemberActivity.class);
        until(() -> withText(decor(members), "邀请学生") != null);
        withText(decor(members), "邀请学生").performClick();
        ClassMemberQrCodeActivity invite = startNext(members, ClassMemberQrCodeActivity.class);
        assertEquals("三年级二班", ((TextView) invite.findViewById(R.id.tv_class_name)).getText().toString());
    }

    @Test
    public void classMemberPushOpensTheClassMembers() throws Exception {
        // Stores a grade value in the app settings before signing in.
        AppApplication.set("sp_grader", "一年级");
        signIn("13800000001", "123456");
        // Gson parses a notice with biztype 505004 and class 301, and MainActivity, launched with
        // it, goes on to MessageClassMemberActivity.
        SystemNotice notice = new Gson().fromJson("{\"biztype\":\"505004\",\"extra\":{\"clsid\":\"301\"}}", SystemNotice.class);
        MainActivity main = start(MainActivity.class,
                MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), notice, "", null, null, null));
        MessageClassMemberActivity members = startNext(main, MessageClassMemberActivity.class);
        // Waits for the class number from the server before checking the member list.
        until(() -> "100234".equals(((TextView) members.findViewById(R.id.tv_class_id)).getText().toString()));
        until(() -> withText(members.getWindow().getDecorView(), "李明") != null);
        // its QR code shows the pushed class, though the app holds no class info
        click(members, R.id.iv_classes_qr_code);
        ClassMemberQrCodeActivity qr = startNext(members, ClassMemberQrCodeActivity.class);
        // The QR screen must show the class name even when entered from the push.
        assertEquals("三年级二班", ((TextView) qr.findViewById(R.id.tv_class_name)).getText().toString());
    }

    /** 李明's class 三年级二班 on the class tab, then 成员. */
    private ClassMemberActivity openMembers() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        tapTab(R.id.rl_member);
        ClassMemberActivity members = startNext(main, ClassMemberActivity.class);
        // The list loads asynchronously, so the method returns only once a student's name is on
        // screen.
        until(() -> withText(members.getWindow().getDecorView(), "赵强") != null);
        return members;
    }
}
