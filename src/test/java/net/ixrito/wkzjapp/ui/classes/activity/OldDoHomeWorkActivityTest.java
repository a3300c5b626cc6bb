/*
 * Robolectric tests of the homework-answering screen, each reached the same way through doing():
 * sign in, open preview 1101's detail, wait for its user_correct text, tap tv_continue and take
 * the screen it starts. answerBy then moves to the third of three questions and picks an answer
 * way from the dialog that the answer list's add button opens. A child screen's result is passed
 * back into the answering screen by hand through receiveResult, using the intent that started the
 * child as the request key, and idle() then runs the queued work that the result triggers.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class homework's questions (OldDoHomeWork): a question's picture opens full size; a question is
 * answered from its answer's + by voice (语音回答; the clip is recorded, played to its end and
 * removed), or by one of the student's own micro-lessons (我的微课答疑).
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class OldDoHomeWorkActivityTest extends ScreenTest {

    @Test
    public void voiceAnswerPlaysAndIsRemoved() throws Exception {
        // The intent queued by the voice choice starts the recorder here and later matches its
        // result to this request.
        OldDoHomeWorkActivity doing = answerBy("语音回答");
        RecyclerView answers = (RecyclerView) doing.findViewById(R.id.rv);
        Intent recording = nextStarted(doing);
        AudioRecordActivity record = start(AudioRecordActivity.class, recording);
        // The two iv_action taps are 1200 ms of wall-clock time apart, not looper time, with
        // queued tasks run in between, so the recorded clip has a length.
        click(record, R.id.iv_action);
        Thread.sleep(1200);
        idle();
        click(record, R.id.iv_action);
        click(record, R.id.tv_complete);
        shadowOf(doing).receiveResult(recording, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        idle();

        // The player is looked up inside the answer list, the first view there with id player.
        NiceVideoPlayer clip = (NiceVideoPlayer) answers.findViewById(R.id.player);
        // whole fails the test unless the time label and play image are fully visible before the
        // tap, as a user would see them.
        whole(clip.findViewById(R.id.tv_time));
        whole(clip.findViewById(R.id.iv_photo)).performClick();
        // until keeps polling until playback reaches its end.
        until(clip::isCompleted);
        whole(clip.findViewById(R.id.v_selected)).performClick();
        idle();
        assertEquals(1, answers.getAdapter().getItemCount());
    }

    @Test
    public void aMicroLessonIsPickedAndConfirmed() throws Exception {
        OldDoHomeWorkActivity doing = answerBy("我的微课答疑");
        Intent asked = nextStarted(doing);
        AddMyTinyClassToAnalysisActivity add = start(AddMyTinyClassToAnalysisActivity.class, asked);
        // The lesson list loads asynchronously, so the row is awaited before its checkbox is
        // tapped.
        until(() -> withText(decor(add), "我的口算练习", true) != null);
        row(withText(decor(add), "我的口算练习", true)).findViewById(R.id.cb_assign).performClick();
        // Ticking one lesson updates the counter label to this text.
        assertNotNull(withText(decor(add), "1  微课", true));
        withText(decor(add), "确定", true).performClick();
        shadowOf(doing).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
        // The picked lesson adds one entry, giving two.
        assertEquals(2, ((RecyclerView) doing.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void questionPictureOpensFullSize() throws Exception {
        OldDoHomeWorkActivity doing = doing();
        ((ViewGroup) doing.findViewById(R.id.qstn_detail_images)).getChildAt(0).performClick();

        QuestionImageDetailActivity picture = startNext(doing, QuestionImageDetailActivity.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) picture.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        // The picture page gets its path as the qstn_image_path fragment argument: the server's
        // base URL followed by media/question.png.
        assertEquals(server.url() + "media/question.png",
                ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getArguments().getString("qstn_image_path"));
        assertTrue(picture.findViewById(R.id.photo_view).isShown());
    }

    @Test
    public void questionStaysShownWhenTheScreenTurns() throws Exception {
        // These are doing()'s steps, except that the last screen is started through
        // startNextTurned, so the question counter must still read 1/3 on the first question.
        signIn("13800000001", "123456");
        HomeWorkDetailActivity detail = start(HomeWorkDetailActivity.class,
                ClassHomework.opening(HomeWorkDetailActivity.class, ClassHomework.preview(server, 1101)));
        until(() -> text(detail, R.id.user_correct).length() > 0);
        click(detail, R.id.tv_continue);
        OldDoHomeWorkActivity doing = startNextTurned(detail, OldDoHomeWorkActivity.class);
        assertEquals("1/3", text(doing, R.id.tv_num));
    }

    /** The homework's last question, answered by the way chosen from its answer's +. */
    private OldDoHomeWorkActivity answerBy(String way) throws Exception {
        // Recording and storage permissions are granted up front so that the voice path never
        // stops at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OldDoHomeWorkActivity doing = doing();
        // Two taps on ll_next move from question 1 to 3, which the 3/3 counter confirms.
        click(doing, R.id.ll_next);
        click(doing, R.id.ll_next);
        assertEquals("3/3", text(doing, R.id.tv_num));
        // The add button is found inside the answer list.
        doing.findViewById(R.id.rv).findViewById(R.id.ll_do_add_pic).performClick();
        // The answer ways appear in the most recently shown dialog, and the one whose text is way
        // gets tapped.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), way).performClick();
        return doing;
    }

    /** The homework's questions (OldDoHomeWork), as its detail's 做作业 opens them. */
    private OldDoHomeWorkActivity doing() throws Exception {
        signIn("13800000001", "123456");
        HomeWorkDetailActivity detail = start(HomeWorkDetailActivity.class,
                ClassHomework.opening(HomeWorkDetailActivity.class, ClassHomework.preview(server, 1101)));
        until(() -> text(detail, R.id.user_correct).length() > 0);
        click(detail, R.id.tv_continue);
        return startNext(detail, OldDoHomeWorkActivity.class);
    }

    /** The view, after checking that it is shown whole, as a user sees and taps it. */
    private static View whole(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect gives the unclipped part of the view; only if its size equals the
        // view's own size is nothing cut off, and height > 0 rules out an empty view passing.
        assertTrue(view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
                && shown.height() == view.getHeight() && shown.height() > 0);
        return view;
    }
}
