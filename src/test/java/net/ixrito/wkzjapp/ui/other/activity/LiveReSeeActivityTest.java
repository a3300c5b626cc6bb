/*
 * Reaches the replay screen along two paths: a live's chapters tab, and the order history's
 * chapter list. The test checks what the replay shows, and that watched progress comes back both
 * at once and after a reload from the server. A third case checks that a chapter of a live the
 * user does not hold starts nothing. Each case signs in and grants WRITE_EXTERNAL_STORAGE to the
 * application before opening a screen.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.live.LiveScreenTest;
import net.ixrito.wkzjapp.ui.live.activity.LiveDetailActivity;
import net.ixrito.wkzjapp.ui.mine.activity.LiveChaptersMarkActivity;
import net.ixrito.wkzjapp.ui.mine.activity.OrderHistoryActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching again: a held chapter of a live (回看 on its chapters tab), a bought live's chapter from
 * 我的订单 and how far it was watched; a class's recording is in ClassLiveFragmentTest.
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
        // Tapping the chapter row requests its review by chapter id, here 61.
        assertEquals("61", server.last("service/live/review").get("lcid"));
        // The replay opens on the chapter's first video, suffixed -0; the right drawer lists the
        // second, suffixed -1.
        shown(decor(replay), "会跳舞的盐-0");
        ((DrawerLayout) replay.findViewById(R.id.dl)).openDrawer(Gravity.RIGHT, false);
        shown(replay.findViewById(R.id.ir), "会跳舞的盐-1");
        // iv_pack_in brings up the chat list with the chapter's recorded messages.
        replay.findViewById(R.id.iv_pack_in).performClick();
        shown(replay.findViewById(R.id.lv_chat), "张老师：准备好盐和杯子");
    }

    @Test
    public void theChapterListShowsHowFarTheReplayWasWatched() throws Exception {
        signIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A purchase record of live 3004 for buyer 1001 makes it appear in the order history with
        // a 回看 entry.
        server.store().add("purchase", new JsonParser().parse("{\"type\": \"30\", \"liveid\": 3004, \"livetype\": \"10\", "
                + "\"title\": \"科学小实验\", \"subjectdesc\": \"科学\", \"gradedesc\": \"一年级\", \"userid\": 2001, "
                + "\"username\": \"张老师\", \"starttime\": \"2026-10-10 19:00:00\", \"status\": \"80\", \"price\": 0, \"buyerid\": 1001}").getAsJsonObject());
        // The device plays the chapter's second half-hour recording.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/video.mp4?v=replay61b"),
                new ShadowMediaPlayer.MediaInfo(1800000, 0));

        // The registered MediaInfo gives the second part, keyed by its replay61b URL, 1,800,000
        // ms, that is 30 minutes, with no preparation delay.
        OrderHistoryActivity orders = start(OrderHistoryActivity.class, OrderHistoryActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        shown(orders.findViewById(R.id.ir), "回看").performClick();
        LiveChaptersMarkActivity chapters = startNext(orders, LiveChaptersMarkActivity.class);
        shown(decor(chapters), "会跳舞的盐");
        shown(chapters.findViewById(R.id.ir), "回看").performClick();
        LiveReSeeActivity replay = startNext(chapters, LiveReSeeActivity.class);
        DrawerLayout drawer = (DrawerLayout) replay.findViewById(R.id.dl);
        drawer.openDrawer(Gravity.RIGHT, false);
        // Selecting -1 in the drawer moves playback to the second part before center_start starts
        // it.
        clickRow(replay.findViewById(R.id.ir), "会跳舞的盐-1");
        drawer.closeDrawer(Gravity.RIGHT, false);
        click(replay, R.id.center_start);
        until(() -> replay.video_player.isPlaying());
        // 10 minutes into the second of its two 30-minute parts, the user goes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // After the looper advances 10 minutes, the chapter stands at 30 + 10 = 40 of 60 minutes,
        // 66.7%; the list shows 66%, so the figure is cut rather than rounded.
        replay.onBackPressed();
        shown(decor(chapters), "66%");

        // The list as the server gives it next time.
        until(() -> server.store().find("livereviewrecord", "lcid", 61) != null);
        // Once the server holds a livereviewrecord for chapter 61, reopening from the order
        // history must show the same 66%, now read from the server.
        shown(orders.findViewById(R.id.ir), "回看").performClick();
        shown(decor(startNext(orders, LiveChaptersMarkActivity.class)), "66%");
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
        // This user does not hold live 3001, so the review request is made and a toast answers,
        // but no replay activity starts.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
