package net.ixrito.wkzjapp.ui.mine.activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;

import java.net.URL;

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
        assertNotNull(withText(follow.findViewById(R.id.vp), "实验小学(北京)"));

        clickRow(follow.findViewById(R.id.vp), "王老师");
        TeaSpaceActivity space = startNext(follow, TeaSpaceActivity.class);
        until(() -> withText(space.findViewById(R.id.vp), "两位数加减法") != null);
        look(space, "tea_space");
        assertEquals("王老师", text(space, R.id.tv_name));
        click(space, R.id.iv_qrcode);
        String qrcode = nextStarted(space).getStringExtra("qrcode");
        assertEquals(server.url() + "ucenter/qrcode/2002", qrcode);
        assertEquals("image/png", new URL(qrcode).openConnection().getContentType());
        assertEquals("已关注", text(space, R.id.tv_follow));
        click(space, R.id.tv_follow);
        until(() -> "关注".equals(text(space, R.id.tv_follow)));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().find("concern", "touserid", 2002));

        follow.findViewById(R.id.vp).post(() -> ((android.support.v4.view.ViewPager) follow.findViewById(R.id.vp)).setCurrentItem(1));
        until(() -> withText(follow.findViewById(R.id.vp), "赵小雨") != null);
        look(follow, "my_fans");
        clickRow(follow.findViewById(R.id.vp), "赵小雨");
        StuSpaceActivity student = startNext(follow, StuSpaceActivity.class);
        look(student, "stu_space");
        assertEquals("赵小雨", text(student, R.id.tv_name));
        assertEquals("关注", text(student, R.id.tv_follow));
    }

    @Test
    public void aSpaceOpensForAUserWithoutAFollowState() throws Exception {
        signIn();
        SimpleUserInfo teacher = new SimpleUserInfo();
        teacher.setUserid(2002);
        teacher.setUsername("王老师");
        TeaSpaceActivity space = start(TeaSpaceActivity.class, TeaSpaceActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 2002, teacher));
        assertEquals("王老师", text(space, R.id.tv_name));
        SimpleUserInfo student = new SimpleUserInfo();
        student.setUserid(1006);
        student.setUsername("赵小雨");
        StuSpaceActivity other = start(StuSpaceActivity.class, StuSpaceActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 1006, student));
        assertEquals("赵小雨", text(other, R.id.tv_name));
    }
}
