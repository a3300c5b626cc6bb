/*
 * Covers 我的关注 and the spaces reached from it. Teacher and student spaces are opened from the
 * followed and fans pages, and a follow change is checked against the store's concern records. One
 * test seeds eleven extra courses for the teacher to drive the space's pull-to-refresh and
 * next-page loading, counted through the server's request log. The last test launches both space
 * screens directly from a SimpleUserInfo that carries only an id and a name.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;

import java.net.URL;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** 我的关注: whom 李明 follows, a teacher's space from there (its QR code, unfollowing), 李明's fans and a student's space. */
public class MyFollowActivityTest extends MineScreenTest {

    @Test
    public void followedTeacherSpaceAndFans() throws Exception {
        signIn();
        MyFollowActivity follow = open(MyFollowActivity.class);
        until(() -> withText(follow.findViewById(R.id.vp), "王老师") != null);
        look(follow, "my_follow");
        // Followed rows show the school together with its area in brackets.
        assertNotNull(withText(follow.findViewById(R.id.vp), "实验小学(北京)"));

        clickRow(follow.findViewById(R.id.vp), "王老师");
        TeaSpaceActivity space = startNext(follow, TeaSpaceActivity.class);
        until(() -> withText(space.findViewById(R.id.vp), "两位数加减法") != null);
        look(space, "tea_space");
        assertEquals("王老师", text(space, R.id.tv_name));
        click(space, R.id.iv_qrcode);
        // The QR button launches an intent whose "qrcode" extra is the server's URL for user
        // 2002's code, and fetching that URL returns a PNG.
        String qrcode = nextStarted(space).getStringExtra("qrcode");
        assertEquals(server.url() + "ucenter/qrcode/2002", qrcode);
        assertEquals("image/png", new URL(qrcode).openConnection().getContentType());
        assertEquals("已关注", text(space, R.id.tv_follow));
        // Tapping 已关注 unfollows the teacher. The button switches to 关注 and the concern record for
        // user 2002 is removed.
        click(space, R.id.tv_follow);
        until(() -> "关注".equals(text(space, R.id.tv_follow)));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().find("concern", "touserid", 2002));

        // setCurrentItem is posted to the pager's thread, and page 1 is the fans list.
        follow.findViewById(R.id.vp).post(() -> ((android.support.v4.view.ViewPager) follow.findViewById(R.id.vp)).setCurrentItem(1));
        until(() -> withText(follow.findViewById(R.id.vp), "赵小雨") != null);
        look(follow, "my_fans");
        clickRow(follow.findViewById(R.id.vp), "赵小雨");
        StuSpaceActivity student = startNext(follow, StuSpaceActivity.class);
        look(student, "stu_space");
        assertEquals("赵小雨", text(student, R.id.tv_name));
        // The fan's space offers 关注, because the signed-in user does not follow that student.
        assertEquals("关注", text(student, R.id.tv_follow));
    }

    @Test
    public void teacherCoursesPulledAgainThenNextPageIsAdded() throws Exception {
        // 王老师 teaches eleven courses: two pages of his space's 课程
        for (int i = 1; i <= 11; i++) {
            // Each copy of course 201 gets ids 9501 through 9511, the teacher's userid and a
            // numbered title.
            JsonObject course = Store.copy(server.store().find("course", "courseid", 201));
            course.addProperty("courseid", 9500 + i);
            course.addProperty("userid", 2002);
            course.addProperty("title", "王老师的课" + i);
            server.store().add("course", course);
        }
        signIn();
        MyFollowActivity follow = open(MyFollowActivity.class);
        clickRow(follow.findViewById(R.id.vp), "王老师");
        TeaSpaceActivity space = startNext(follow, TeaSpaceActivity.class);
        tab(space, "课程");
        until(() -> withText(space.findViewById(R.id.vp), "王老师的课1") != null);
        // The row's parent is the courses RecyclerView that takes the gestures below.
        RecyclerView list = (RecyclerView) row(withText(space.findViewById(R.id.vp), "王老师的课1")).getParent();

        // pulled down to refresh, then scrolled to the end for the next page
        long t = SystemClock.uptimeMillis();
        // A press at y=20 followed by ten moves 40 px apart drags down 400 px to y=420, which the
        // list treats as a pull to refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 20 + i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 420, 0));
        // The first load was request 1 and the refresh is request 2. Scrolling to the end then
        // makes request 3, for the next page.
        until(() -> requests("service/ucenter/courses") == 2);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> requests("service/ucenter/courses") == 3);
        // Rows are appended as the page arrives, so the list is scrolled to its end again on each
        // poll until the eleventh course shows.
        until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle();
            return withText(list, "王老师的课11") != null;
        });
        list.scrollToPosition(0);
        // The first course is still there, so the next page was appended to the list rather than
        // replacing it.
        until(() -> withText(list, "王老师的课1") != null);
    }

    @Test
    public void aSpaceOpensForAUserWithoutAFollowState() throws Exception {
        signIn();
        SimpleUserInfo teacher = new SimpleUserInfo();
        teacher.setUserid(2002);
        teacher.setUsername("王老师");
        // The space is launched straight from a SimpleUserInfo with no follow state, and the name
        // is checked at once without waiting for the server.
        TeaSpaceActivity space = start(TeaSpaceActivity.class, TeaSpaceActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 2002, teacher));
        assertEquals("王老师", text(space, R.id.tv_name));
        SimpleUserInfo student = new SimpleUserInfo();
        student.setUserid(1006);
        student.setUsername("赵小雨");
        StuSpaceActivity other = start(StuSpaceActivity.class, StuSpaceActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 1006, student));
        assertEquals("赵小雨", text(other, R.id.tv_name));
    }
}
