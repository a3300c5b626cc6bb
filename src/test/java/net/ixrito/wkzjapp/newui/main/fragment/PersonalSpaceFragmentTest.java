/*
 * Checks the 我的 tab through MineScreenTest's helpers. mineTab opens it for the signed-in user,
 * while openTab opens it signed out, and look is called with a name at each notable state. The
 * signed-in tests tap rows, follow the Intent the tab starts, and start that activity themselves.
 * They then wait on text loaded from the test server and check both what the screen shows and what
 * the server recorded or stored. The signed-out test walks a fixed array of row ids and requires
 * every tap to start the account sign-in screen.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;
import net.ixrito.wkzjapp.ui.mine.activity.PointsActivity;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The 我的 tab: the signed-in user, the daily check-in and the points screen, and the user's space. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PersonalSpaceFragmentTest extends MineScreenTest {

    @Test
    public void userCheckInAndPoints() throws Exception {
        View mine = mineTab();
        look(main, "mine_tab");
        assertEquals("李明", text(mine, R.id.tv_username));
        assertEquals("T3", text(mine, R.id.tv_level));
        assertTrue(mine.findViewById(R.id.ll_vip_service).isShown());
        assertEquals("签到", text(mine, R.id.tv_registe));

        // The first tap checks in: the label turns to 已签到 and a signin request is recorded. A
        // second tap only shows the 今天已签到 toast.
        tap(mine, R.id.tv_registe);
        until(() -> "已签到".equals(text(mine, R.id.tv_registe)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.last("service/profile/signin"));
        tap(mine, R.id.tv_registe);
        assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());

        tap(mine, R.id.tv_desc);
        // startNext starts the activity the tab launched. The points label must contain both S3
        // and 120.
        PointsActivity points = startNext(main, PointsActivity.class);
        look(points, "points");
        assertTrue(text(points, R.id.tv_current_point).contains("S3"));
        assertTrue(text(points, R.id.tv_current_point).contains("120"));
    }

    @Test
    public void headerOpensMySpace() throws Exception {
        View mine = mineTab();
        tap(mine, R.id.rl_personal);
        Intent next = nextStarted(main);
        // the space that fits the user's type as the server gives it: 50 a student, 60 a teacher
        boolean teacher = "60".equals(Store.text(server.store().find("user", "userid", 1001).get("usertype")));
        assertEquals((teacher ? TeaSpaceActivity.class : StuSpaceActivity.class).getName(), next.getComponent().getClassName());
        Class<? extends Activity> cls = teacher ? TeaSpaceActivity.class : StuSpaceActivity.class;
        // The test starts the chosen space itself, since a started Intent is only recorded. Its
        // pager pages load after the start, so each check waits inside R.id.vp.
        Activity space = start(cls, next);
        until(() -> withText(space.findViewById(R.id.vp), "我的口算练习") != null);
        look(space, "my_space");
        assertEquals("李明", text(space, R.id.tv_name));
        assertEquals("实验小学", text(space, R.id.tv_address));

        // 得分: what others said of 李明's tiny classes, and the average of their stars
        tab(space, "得分");
        // The 得分 page loads on its own, so the wait is on the review's text before the 4.0 average
        // and the 全部评论(1) count are checked.
        until(() -> withText(space.findViewById(R.id.vp), "口算题出得好，我也跟着练了。") != null);
        look(space, "my_space_score");
        assertNotNull(withText(space.findViewById(R.id.vp), "4.0"));
        assertNotNull(withText(space.findViewById(R.id.vp), "全部评论(1)"));

        // 班级: 李明's classes and his space's visitors; a visitor's space opens on its 课程
        tab(space, "班级");
        until(() -> withText(space.findViewById(R.id.vp), "三年级二班  4人") != null);
        look(space, "my_space_classes");
        // Clicking a visitor row opens that visitor's teacher space, whose courses request must
        // carry userid 2001.
        clickRow(space.findViewById(R.id.vp), "张老师");
        TeaSpaceActivity visited = startNext(space, TeaSpaceActivity.class);
        tab(visited, "课程");
        until(() -> withText(visited.findViewById(R.id.vp), "小学数学思维训练") != null);
        look(visited, "tea_space_courses");
        assertEquals("2001", server.last("service/ucenter/courses").get("userid"));
        // the lives come first; the courses follow them
        View live = withText(visited.findViewById(R.id.vp), "小学数学思维训练");
        // Climbs to the view whose parent is the RecyclerView to reach the list itself. It then
        // scrolls to the last item so the later course rows get bound.
        while (!(live.getParent() instanceof RecyclerView)) {
            live = (View) live.getParent();
        }
        RecyclerView list = (RecyclerView) live.getParent();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> withText(list, "一年级数学思维课") != null);
        look(visited, "tea_space_courses_end");
    }

    @Test
    public void signedOutEveryRowLeadsToSignIn() throws Exception {
        View mine = openTab();
        assertEquals("未登录", text(mine, R.id.tv_username));
        assertFalse(mine.findViewById(R.id.tv_registe).isShown());
        int[] rows = {R.id.iv_my_photo, R.id.tv_username, R.id.rl_personal, R.id.si_my_tiny_class, R.id.si_my_resource,
                R.id.si_my_download, R.id.multistage_space, R.id.si_learning_path, R.id.ci_wrong_list, R.id.ci_my_favorite,
                R.id.ci_my_follow, R.id.ci_comment, R.id.si_order_history, R.id.si_my_account, R.id.si_vip_service};
        // One started Intent is popped per tap, so every listed row, the photo and username
        // included, must start LoginAccountInputActivity on its own.
        for (int row : rows) {
            tap(mine, row);
            assertEquals(LoginAccountInputActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        }
    }
}
