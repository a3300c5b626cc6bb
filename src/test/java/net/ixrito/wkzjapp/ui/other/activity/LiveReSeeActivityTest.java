package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.NewLiveReSee;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.ui.live.LiveScreenTest;
import net.ixrito.wkzjapp.ui.live.activity.LiveDetailActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching again: a held chapter of a live (回看 on its chapters tab), and a class's recording as
 * the class tab opens it.
 */
public class LiveReSeeActivityTest extends LiveScreenTest {

    @Test
    public void aHeldChapterPlaysAgainWithItsVideosAndChat() throws Exception {
        signIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveDetailActivity detail = startLaidOut(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 3004, 1));
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        clickRow(shown(decor(detail), "会跳舞的盐"));
        LiveReSeeActivity replay = startNextLaidOut(detail, LiveReSeeActivity.class);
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
        LiveDetailActivity detail = startLaidOut(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 3001, 1));
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        clickRow(shown(decor(detail), "第一课 数一数"));
        until(() -> server.last("service/live/review") != null);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aClassRecordingShowsItsTitleAndList() throws Exception {
        NewLiveReSee recording = new Gson().fromJson("{\"title\":\"口算小达人直播课\",\"starttime\":\"2026-12-10 09:00:00\","
                + "\"endtime\":\"2026-12-10 10:00:00\",\"playUrl\":\"" + server.url() + "media/class5001.mp4\",\"videoid\":\"c1\"}",
                NewLiveReSee.class);
        ArrayList<IVideoPlay> list = new ArrayList<>();
        list.add(recording);
        NewLiveReSeeActivity replay = startLaidOut(NewLiveReSeeActivity.class,
                NewLiveReSeeActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), list, 5001));
        shown(decor(replay), "口算小达人直播课");
        ((DrawerLayout) replay.findViewById(R.id.dl)).openDrawer(Gravity.RIGHT, false);
        shown(replay.findViewById(R.id.ir), "12月10日 09:00-12月10日 10:00(时长01:00:00)");
    }
}
