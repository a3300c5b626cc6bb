package net.ixrito.wkzjapp.newui.classes.activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.ScreenTest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The screen after a completed share of the class invitation (the share itself can't complete
 * here), opened by the Intent that the class members' page builds.
 */
@Config(qualifiers = "w480dp-h800dp")
public class InviteSuccessActivityTest extends ScreenTest {

    @Test
    public void afterAShareTheScreenShowsItsWordsAndCloses() {
        // Opened straight from its launch Intent, because a share cannot complete in this test
        // environment.
        InviteSuccessActivity done = start(InviteSuccessActivity.class,
                InviteSuccessActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "301", 1));
        assertNotNull(withText(decor(done), "班级创建成功", true));
        assertNotNull(withText(decor(done), "把班级号分享给学生，邀请他们加入班级", true));
        // 关闭 is the only way off this screen checked here, and it must finish the activity.
        withText(decor(done), "关闭", true).performClick();
        assertTrue(done.isFinishing());
    }
}
