/*
 * Drives the live detail screen against the test server, and each test opens a live by id through
 * open, which waits until the detail has loaded and its see button has a nonzero state. The first
 * test reads the pager's summary, chapters and comments pages, then decodes the pixels of the QR
 * screen with ZXing. The second signs in, joins free live 3001 and follows the join into
 * LiveActivity to mark a moment. The third keeps a guest, and a user who has not joined, out of
 * the room. The last queues a recording's download from the chapter sheet. Results are checked by
 * reading server.store() records and server.last requests.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.manager.download.DownloadDbManager;
import net.ixrito.wkzjapp.ui.live.LiveScreenTest;
import net.ixrito.wkzjapp.ui.other.activity.QrcodeDetailActivity;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpDialog;
import net.ixrito.wkzjapp.widegt.liveseebutton.LiveSeeButton;

import stubserver.Store;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live's detail (as a row of the live tab opens it): its summary, chapters and comments, joining
 * a free live, entering the room of the chapter that is on and marking a moment there.
 */
public class LiveDetailActivityTest extends LiveScreenTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheLiveItsChaptersAndComments() throws Exception {
        LiveDetailActivity detail = open(3001);
        shown(decor(detail), "直播号 : L3001");
        // The summary text is searched only inside the pager (R.id.vp), so the match must come
        // from one of its pages and not from the header above it.
        shown(detail.findViewById(R.id.vp), "[一年级, 二年级] 数学");
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        // Page 1 of the pager is the chapter list, and idle lets its views lay out before shown
        // looks for a chapter title.
        idle();
        shown(decor(detail), "第三课 图形拼拼看");
        shown(decor(detail), "进入直播");
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(2);
        // Page 2 holds the comments, which appear only after the page is selected, so the test
        // waits for a comment's text before it checks the count line.
        until(() -> withText(decor(detail), "老师讲得很清楚。") != null);
        shown(decor(detail), "1人已评价");

        // A live that starts later counts down to its start.
        LiveDetailActivity later = open(3002);
        // Live 3002 starts later, so its count-down view is shown and the see button sits in
        // STATE_BUY instead of STATE_JOIN.
        assertTrue(later.findViewById(R.id.count_down_view).isShown());
        assertEquals(LiveSeeButton.STATE_BUY, ((LiveSeeButton) later.findViewById(R.id.liv_see_button)).getState());
        // Its QR icon shows the QR code of its share link, the picture that the stand-in makes.
        click(later, R.id.iv_qrcode);
        ImageView code = (ImageView) startNext(later, QrcodeDetailActivity.class).findViewById(R.id.iv_qrcode);
        // The code image arrives after the screen starts, so the test waits for a drawable before
        // it measures the view and draws it.
        until(() -> code.getDrawable() != null);
        int w = code.getWidth(), h = code.getHeight();
        // The view is drawn into an ARGB bitmap of its laid-out size, and the NATIVE graphics mode
        // on the test makes that drawing give real pixels.
        Bitmap shown = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        code.draw(new Canvas(shown));
        int[] pixels = new int[w * h];
        shown.getPixels(pixels, 0, w, 0, 0, w, h);
        // The pixels pass through ZXing's luminance source, hybrid binarizer and QR reader, and
        // the decoded text must be the server's base URL plus share/live/3002, which is the share
        // link of the live that was opened.
        assertEquals(server.url() + "share/live/3002", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void joiningAFreeLiveLetsTheUserIntoItsRoomToMarkAMoment() throws Exception {
        // Sign-in comes first because a guest's click starts the sign-in screen instead of
        // joining, as the third test shows.
        signIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveDetailActivity detail = open(3001);
        LiveSeeButton button = (LiveSeeButton) detail.findViewById(R.id.liv_see_button);
        // For a signed-in user who has not joined, the free live's button starts in STATE_JOIN
        // with the 立即报名 label.
        assertEquals(LiveSeeButton.STATE_JOIN, button.getState());
        shown(button, "立即报名");
        button.performClick();
        // The button turns to STATE_INTO_LIVE only after the sign-up succeeds, and at that point
        // the store must hold a liveregist record for live 3001.
        until(() -> button.getState() == LiveSeeButton.STATE_INTO_LIVE);
        assertEquals("直播报名成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().find("liveregist", "liveid", 3001));

        // A second click on the same button now enters the room: the join request carries chapter
        // id 32, and the started intent names LiveActivity with group tag live32, the live's title
        // and item id 32.
        button.performClick();
        Intent room = nextStarted(detail);
        assertEquals("32", server.last("service/microlive/join").get("lcid"));
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("live32", room.getStringExtra("tag_group_id"));
        assertEquals("小学数学思维训练", room.getStringExtra("tag_title"));
        assertEquals(32, room.getIntExtra("tag_item_id", 0));

        // The chapter that is on opens the same room from its row.
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        idle();
        // The row of the chapter that is on starts an intent with the same group tag, so the row
        // and the button lead into one room.
        clickRow(decor(detail), "第二课 找规律");
        assertEquals("live32", nextStarted(detail).getStringExtra("tag_group_id"));

        // In the room, while the stream plays, a tap on the picture and 标记 at a person's pace (two
        // seconds on) keeps the moment with its picture; a second tap at once is refused.
        LiveActivity live = start(LiveActivity.class, room);
        // The taps wait until text_step is hidden, so they happen while the stream plays.
        until(() -> !live.findViewById(R.id.text_step).isShown());
        click(live, R.id.fl_surface);
        // Advancing the main looper two seconds plays the pause a person takes between tapping the
        // picture and pressing 标记.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The 标记 text sits inside its button, so clicks go to the text's parent.
        View mark = (View) withText(decor(live), "标记", true).getParent();
        mark.performClick();
        idle();
        // The second click comes right after the first with no time passed, and it must be refused
        // with the 标记次数过多 toast.
        mark.performClick();
        idle();
        assertEquals("标记次数过多", ShadowToast.getTextOfLatestToast());
        // The wait checks both the record and its image field because the lookups below need the
        // image path, and exactly one livemark for chapter 32 shows that the refused tap stored
        // nothing.
        until(() -> server.store().find("livemark", "lcid", 32) != null
                && server.store().find("livemark", "lcid", 32).has("image"));
        assertEquals(1, server.store().findAll("livemark", "lcid", "32").size());
        // The mark's image field holds a path that is looked up among the file records, and the
        // uploaded picture must be 64 by 64.
        JsonObject picture = server.store().find("file", "path",
                Store.text(server.store().find("livemark", "lcid", 32).get("image")));
        assertEquals("64x64", Store.text(picture.get("width")) + "x" + Store.text(picture.get("height")));

        // A room whose stream can't be played (its warm-up's media is missing) offers 重试.
        JsonObject record = server.store().find("live", "liveid", 3001);
        // Editing the stored live record turns its warm-up on with a media URL the server lacks,
        // so the next room opened from the chapter row can't play and must offer 重试.
        record.addProperty("warmupstatus", "1");
        record.addProperty("warmupurl", server.url() + "media/missing.mp4");
        clickRow(decor(detail), "第二课 找规律");
        LiveActivity broken = start(LiveActivity.class, nextStarted(detail));
        until(() -> withText(decor(broken), "重试", true) != null);
    }

    @Test
    public void aGuestIsSentToSignInAndTheRoomIsOnlyForThoseWhoJoined() throws Exception {
        // Without sign-in, the button starts a screen whose class name contains Login, and no
        // service/live/regist request is sent.
        LiveDetailActivity detail = open(3001);
        detail.findViewById(R.id.liv_see_button).performClick();
        idle();
        assertTrue(nextStarted(detail).getComponent().getClassName().contains("Login"));
        assertNull(server.last("service/live/regist"));

        // Someone who hasn't joined can't enter the chapter that is on.
        signIn("13800000002", "654321");
        LiveDetailActivity other = open(3001);
        ((ViewPager) other.findViewById(R.id.vp)).setCurrentItem(1);
        idle();
        clickRow(decor(other), "第二课 找规律");
        idle();
        assertNull(server.last("service/microlive/join"));
        assertEquals(LiveSeeButton.STATE_JOIN, ((LiveSeeButton) other.findViewById(R.id.liv_see_button)).getState());
    }

    /**
     * Starts the detail screen as a list row does, with the live id and 0, and waits for a loaded
     * detail and a nonzero button state, so a test that reads the state right after open never
     * sees 0.
     */
    private LiveDetailActivity open(int liveid) throws Exception {
        LiveDetailActivity detail = start(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), liveid, 0));
        until(() -> detail.getLiveDetail() != null
                && ((LiveSeeButton) detail.findViewById(R.id.liv_see_button)).getState() != 0);
        return detail;
    }

    /** A replayed chapter with two recordings lists them on a sheet; a recording's icon and 标清 queue its download. */
    @Test
    public void aChaptersSecondRecordingIsQueuedFromItsSheet() throws Exception {
        signIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Live 3004 has a replayed chapter with two recordings, and the download icon on its row
        // opens a BottomSlideUpDialog that lists them.
        LiveDetailActivity detail = open(3004);
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        idle();
        row(shown(decor(detail), "会跳舞的盐")).findViewById(R.id.iv_download).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof BottomSlideUpDialog);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet's rows fill in after it opens, so the test waits for the second recording's
        // row, the one named with (1).
        until(() -> withText(sheet, "会跳舞的盐(1)", true) != null);
        row(withText(sheet, "会跳舞的盐(1)", true)).findViewById(R.id.iv_download).performClick();
        idle();
        // The recording's icon opens one more dialog, the quality choice, so 标清 is looked up in
        // the latest dialog, which is no longer the sheet.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "标清", true).performClick();

        // The task is found by live id 3004, type id 61 and key v61b, and it is deleted before the
        // asserts, so the row leaves the download database even if an assert fails.
        DownLoadTask task = DownloadDbManager.getInstance().queryLiveByTypeid(3004, 61, "v61b");
        DownloadDbManager.getInstance().deleteATask(task);
        assertEquals("会跳舞的盐(1)", task.getName());
        // The URL is the server's video path with the recording's replay key as the query
        // v=replay61b.
        assertEquals(server.url() + "media/video.mp4?v=replay61b", task.getUrl());
    }
}
