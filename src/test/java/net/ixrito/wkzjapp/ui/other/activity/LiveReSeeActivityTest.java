package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.live.LiveScreenTest;
import net.ixrito.wkzjapp.ui.live.activity.LiveDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching again: a held chapter of a live (回看 on its chapters tab); a class's recording is in
 * ClassLiveFragmentTest.
 */
public class LiveReSeeActivityTest extends LiveScreenTest {

    @Test
    public void aHeldChapterPlaysAgainWithItsVideosAndChat() throws Exception {
        signIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveDetailActivity detail = start(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 3004, 1));
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        clickRow(decor(detail), "会跳舞的盐");
        LiveReSeeActivity replay = startNext(detail, LiveReSeeActivity.class);
        assertEquals("61", server.last("service/live/review").get("lcid"));
        shown(decor(replay), "会跳舞的盐-0");
        ((DrawerLayout) replay.findViewById(R.id.dl)).openDrawer(Gravity.RIGHT, false);
        shown(replay.findViewById(R.id.ir), "会跳舞的盐-1");
        replay.findViewById(R.id.iv_pack_in).performClick();
        shown(replay.findViewById(R.id.lv_chat), "张老师：准备好盐和杯子");
    }

    @Test
    public void aChapterOfALiveNotHeldDoesNotPlay() throws Exception {
        signIn("13800000002", "654321");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveDetailActivity detail = start(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 3001, 1));
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        clickRow(decor(detail), "第一课 数一数");
        until(() -> server.last("service/live/review") != null);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
