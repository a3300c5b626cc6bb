/*
 * Drives the micro-lesson task screens through Robolectric against the test server. Each test
 * signs in, opens a screen through its launch intent, taps views and waits on the main looper,
 * then checks both the UI and what the server kept. The open helper is the shared way into the
 * task screen; the answer, detail and recorder screens are reached from it with startNext.
 * server.last gives the latest request to an endpoint and server.store() the stored records. Each
 * check therefore follows a wait until the request has landed, and reading too early sees the
 * state from before the tap.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.home.HomeTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class's micro-lesson task as the class tab opens it (JumpManager.toMicroLessonDetail), for a
 * signed-in student, against the server's stand-in: submissions, answering, a submission's detail
 * and its plays, a recorded lesson's cover, replies, sharing my tiny class to the task and the
 * submit statistics.
 */
public class MicroLessonDetailActivityTest extends HomeTest {

    /**
     * Signs in before starting, so every request the task screen makes goes out as that user;
     * taskid picks the task the server answers for, and the other launch values are passed
     * unchanged.
     */
    private MicroLessonDetailActivity open(int taskid) throws Exception {
        signIn("13800000001", "123456");
        return start(MicroLessonDetailActivity.class, MicroLessonDetailActivity.getLaunchIntent(
                RuntimeEnvironment.getApplication(), taskid, 301, "0", "三年级二班"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureAnswerJoinsTheSubmissions() throws Exception {
        MicroLessonDetailActivity task = open(401);
        // The tests wait for the existing submission's row before tapping anything, so the list
        // has loaded; the publish label is clicked through its parent view.
        shown(task, "王芳");
        shown(task, task.getString(R.string.refinded));
        ((View) shown(task, "发布图片").getParent()).performClick();
        MicroLessonPictureActivity answer = startNext(task, MicroLessonPictureActivity.class);
        // Submitting with no picture chosen must only toast the please-pick message.
        click(answer, R.id.tv_submit);
        assertEquals(answer.getString(R.string.please_picture_answer), ShadowToast.getTextOfLatestToast());

        // Choosing from the album starts an activity for a result. The test registers a generated
        // PNG under a content Uri in the shadow resolver and then delivers RESULT_OK with that
        // Uri, so the screen reads real image bytes without a gallery.
        clickRow(decor(answer), "(相册、拍照)");
        Intent pick = shadowOf(answer).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/9");
        shadowOf(answer.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png()));
        shadowOf(answer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        click(answer, R.id.tv_submit);

        // The answer screen finishes only after publishing, so waiting for it makes the publish
        // request available to server.last.
        until(answer::isFinishing);
        assertEquals("401", server.last("service/microspeach/publish").get("taskid"));
        // the submission's share link opens a page with its task's title
        assertTrue(page(Store.text(server.store().find("mlsubmit", "userid", 1001).get("shareurl"))).contains("<h1>画出你心中的春天</h1>"));
        // Back on the task screen, the signed-in user's own submission now sits in the list and
        // the publish control is still offered.
        shown(task, "李明");
        shown(task, "发布图片");
    }

    @Test
    public void aSubmissionIsPraisedFavouritedAndScored() throws Exception {
        MicroLessonDetailActivity task = open(401);
        row(shown(task, "王芳")).findViewById(R.id.root).performClick();
        MicroLessonVideoDetailActivity detail = startNext(task, MicroLessonVideoDetailActivity.class);
        shown(detail, "颜色搭配得很好！");
        // After one tap the label must read the praise text followed by (4), and at the end the
        // stored praisenum must also be 4, so the tap reached the server and not only the view.
        click(detail, R.id.ll_praise);
        shown(detail, detail.getString(R.string.praise) + "(4)");
        click(detail, R.id.ll_favorite);
        shown(detail, detail.getString(R.string.favorite) + "(1)");

        click(detail, R.id.ll_comment);
        // The comment button opens a dialog that ShadowDialog.getLatestDialog picks up; the seek
        // bar's progress 90 must arrive at the server as the string "90".
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SeekBar) sheet.findViewById(R.id.seekbar_score)).setProgress(90);
        ((EditText) sheet.findViewById(R.id.et_write_comment)).setText("构图很好");
        sheet.findViewById(R.id.tv_submit).performClick();

        shown(detail, "构图很好");
        assertEquals("90", server.last("service/microspeach/submitcomment").get("score"));
        assertEquals(4, server.store().find("mlsubmit", "msid", 501).get("praisenum").getAsInt());
    }

    @Test
    public void theOrderLabelAsksForTheOrderItShows() throws Exception {
        MicroLessonDetailActivity task = open(401);
        shown(task, "王芳");
        // The screen's first load already made one list request, so the test waits for exactly two
        // and server.last returns the one the tap caused, which must ask for ordertype 2.
        click(task, R.id.tv_order_by);
        until(() -> requests("service/microspeach/list") == 2);
        assertEquals("2", server.last("service/microspeach/list").get("ordertype"));
    }

    @Test
    public void aVideoSubmissionCountsItsPlays() throws Exception {
        MicroLessonDetailActivity task = open(402);
        row(shown(task, "王芳")).findViewById(R.id.root).performClick();
        MicroLessonVideoDetailActivity detail = startNext(task, MicroLessonVideoDetailActivity.class);
        // Task 402 holds a video submission showing 9 plays; starting playback must raise the
        // stored visitnum to 10.
        until(() -> text(detail, R.id.tv_publish_time).endsWith(" · 9次播放"));
        click(detail, R.id.center_start);
        until(() -> "10".equals(Store.text(server.store().find("mlsubmit", "msid", 502).get("visitnum"))));

        // Reopening the detail must show 10, so the count is read from the server on each open.
        row(shown(task, "王芳")).findViewById(R.id.root).performClick();
        MicroLessonVideoDetailActivity again = startNext(task, MicroLessonVideoDetailActivity.class);
        until(() -> text(again, R.id.tv_publish_time).endsWith(" · 10次播放"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecordedLessonIsPublishedWithACover() throws Exception {
        // Storage read permission is granted before the task screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MicroLessonDetailActivity task = open(402);
        ((View) shown(task, "发布视频").getParent()).performClick();
        // The publish-video control opens a choice dialog; its record item starts the recorder for
        // a result.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "录制微课").performClick();
        idle();
        // the recorder (RecordActivityTest) gives back its video
        File lesson = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson.mp4");
        // Files.copy without REPLACE_EXISTING throws if lesson.mp4 already exists in the cache
        // directory.
        Files.copy(new File("stubs/server/media/video.mp4").toPath(), lesson.toPath());
        MediaLocalVideo video = new MediaLocalVideo();
        video.setPath(lesson.getPath());
        // The copied file goes back as a MediaLocalVideo under the mediaresult extra, answering
        // the recorder request the tap started.
        shadowOf(task).receiveResult(shadowOf(task).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("mediaresult", video));

        ImageView cover = row(shown(task, "李明")).findViewById(R.id.iv_cover);
        // The cover is loaded after the row appears, so the test waits until the ImageView holds a
        // drawable.
        until(() -> cover.getDrawable() != null);
    }

    @Test
    public void allRepliesAndANewOne() throws Exception {
        signIn("13800000001", "123456");
        // The reply screen is handed the comment as the list would hold it, parsed from JSON with
        // cmtid 601 and replynum 1; after one reply the stored replynum must be 2.
        CommentWithReply comment = new Gson().fromJson("{\"cmtid\":\"601\",\"replynum\":1,\"username\":\"张老师\","
                + "\"createtime\":\"2024-03-12 09:05:00\",\"content\":\"继续加油\",\"score\":92}", CommentWithReply.class);
        AllCommentActivity replies = start(AllCommentActivity.class, AllCommentActivity.getLaunchIntent(
                RuntimeEnvironment.getApplication(), 601, comment));
        shown(replies, "谢谢老师！");
        ((EditText) replies.findViewById(R.id.et_reply)).setText("老师我会的");
        replies.findViewById(R.id.tv_send).performClick();

        shown(replies, "老师我会的");
        assertEquals(2, server.store().find("mlcomment", "cmtid", "601").get("replynum").getAsInt());
    }

    @Test
    public void myTinyClassIsSharedToTheTask() throws Exception {
        signIn("13800000001", "123456");
        ShareMyFileToMicroLessonActivity share = start(ShareMyFileToMicroLessonActivity.class,
                ShareMyFileToMicroLessonActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 402));
        // Ticking one file's click_view must show a count of one selected, and assigning must
        // publish resource 108, leaving task 402 with two stored submissions.
        row(shown(share, "我读《小蝌蚪找妈妈》")).findViewById(R.id.click_view).performClick();
        shown(share, "已选1个文件");
        click(share, R.id.tv_assign);

        until(share::isFinishing);
        assertEquals("108", server.last("service/microspeach/publish").get("resid"));
        assertEquals(2, server.store().findAll("mlsubmit", "taskid", 402).size());
    }

    @Test
    public void theSubmitStatisticsCountTheTask() throws Exception {
        // The statistics screen is started with no sign-in; both students must be listed and the
        // request must name task 401.
        SubmitStatisticsActivity stats = start(SubmitStatisticsActivity.class,
                SubmitStatisticsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 401, "画出你心中的春天"));
        shown(stats, "李明");
        assertTrue(onScreen(stats, "王芳") != null);
        assertEquals("401", server.last("service/microspeach/participationdetail").get("taskid"));
    }

    private static byte[] png() {
        // Draws a 64 by 48 bitmap in one solid colour and encodes it as PNG; PNG is lossless, so
        // the quality of 100 has no effect. Both tests that need real image bytes run with
        // GraphicsMode NATIVE.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
