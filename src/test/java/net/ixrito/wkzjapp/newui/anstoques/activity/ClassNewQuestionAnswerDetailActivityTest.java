/*
 * Drives the class question detail screen against the test server's store, always signed in as
 * 13800000001: question 602 is answered, 601 is resolved and rated, and 603 has an answer with a
 * voice clip. Each test starts the detail from its launch intent and waits with until() for the
 * list or view that loads after the screen starts. It then acts through clicks and checks both the
 * screen and the server's recorded request or stored record. The rating test opens a second
 * detail, so the rating it checks is the one the server kept, not the first screen's own state.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.willy.ratingbar.ScaleRatingBar;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class question's detail (as the Q&A page opens it) and answering it: 去解答 -> write -> 提交;
 * an empty answer is refused; the answer then shows under the question. Its asker marks it
 * 已解决 and rates it; the question then shows the rating. An answer's voice clip plays from its horn.
 */
public class ClassNewQuestionAnswerDetailActivityTest extends ScreenTest {

    @Test
    public void questionIsAnswered() throws Exception {
        signIn("13800000001", "123456");
        ClassNewQuestionAnswerDetailActivity detail = start(ClassNewQuestionAnswerDetailActivity.class,
                ClassNewQuestionAnswerDetailActivity.getLaunchIntent(org.robolectric.RuntimeEnvironment.getApplication(), 602, 1));
        // The list fills in after the screen starts, so the test polls for the stored answer's
        // text and checks the question's text only once that answer shows.
        until(() -> texts(detail.findViewById(R.id.xr)).contains("先写撇，再写横折钩，一共五画。"));
        assertTrue(texts(detail.findViewById(R.id.xr)).contains("“鸟”字的笔顺是怎样的？"));

        click(detail, R.id.tv_perdure_qa);
        WriteAnswerActivity write = startNext(detail, WriteAnswerActivity.class);
        // Submitting with the editor still empty must be refused with this toast, which is why the
        // answer's text is set only after this check.
        click(write, R.id.tv_submit);
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());

        ((EditText) write.findViewById(R.id.et_write_answer)).setText("鸟字一共五画，最后一笔是横。");
        click(write, R.id.tv_submit);
        // The editor finishes itself once the answer is submitted, so waiting for isFinishing puts
        // the request and store checks after the submission.
        until(write::isFinishing);
        assertEquals("602", server.last("service/questionanswering/submitanswer").get("questionid"));
        // One submission brings the stored answer count to 2, so question 602 held one answer
        // before this test.
        assertEquals("2", Store.text(server.store().find("qaquestion", "questionid", 602).get("answernum")));
        // The detail screen behind the editor must show the new answer on its return; this waits
        // for it to appear in its list.
        until(() -> texts(detail.findViewById(R.id.xr)).contains("鸟字一共五画，最后一笔是横。"));
    }

    @Test
    public void askerResolvesAndRates() throws Exception {
        signIn("13800000001", "123456");
        ClassNewQuestionAnswerDetailActivity detail = start(ClassNewQuestionAnswerDetailActivity.class,
                ClassNewQuestionAnswerDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 601, 301));
        // The resolve button becomes visible only after the detail has loaded, so its visibility
        // is polled before it is clicked.
        until(() -> detail.findViewById(R.id.tv_yet_resolv).isShown());
        click(detail, R.id.tv_yet_resolv);
        // The rating opens in a PopupWindow rather than a Dialog, so it is found through the
        // application shadow's latest popup window.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ScaleRatingBar rating = (ScaleRatingBar) popup.getContentView().findViewById(R.id.scaleRatingBar);
        // getGlobalVisibleRect is true only once the bar has visible area on screen, so both the
        // bar and the popup's 提交 must be laid out before they are used.
        until(() -> rating.getGlobalVisibleRect(new Rect()) && withText(popup.getContentView(), "提交", true) != null);
        // Four stars are set here; the reopened screen below must read back exactly 4, with a
        // tolerance of zero.
        rating.setRating(4);
        withText(popup.getContentView(), "提交", true).performClick();
        // The footer holding the resolve action hides once the rating is submitted, which marks
        // success.
        until(() -> !detail.findViewById(R.id.detail_foot).isShown());

        ClassNewQuestionAnswerDetailActivity again = start(ClassNewQuestionAnswerDetailActivity.class,
                ClassNewQuestionAnswerDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 601, 301));
        // ll_answer_marking can be missing until the data arrives, hence the null check before
        // isShown.
        until(() -> again.findViewById(R.id.ll_answer_marking) != null && again.findViewById(R.id.ll_answer_marking).isShown());
        assertEquals(4, ((ScaleRatingBar) again.findViewById(R.id.scaleRatingBar)).getRating(), 0);
        assertTrue(again.findViewById(R.id.iv_answer_icon).isShown());
    }

    @Test
    public void anAnswersVoiceClipPlays() throws Exception {
        signIn("13800000001", "123456");
        ClassNewQuestionAnswerDetailActivity detail = start(ClassNewQuestionAnswerDetailActivity.class,
                ClassNewQuestionAnswerDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 603, 301));
        // The horn icon must both exist and be on screen before it can be clicked.
        until(() -> detail.findViewById(R.id.img_audio) != null && detail.findViewById(R.id.img_audio).getGlobalVisibleRect(new Rect()));
        assertTrue(withText(decor(detail), "0\"", true) != null);
        assertTrue(!detail.findViewById(R.id.progress_bar).isShown());
        NiceVideoPlayer player = (NiceVideoPlayer) detail.findViewById(R.id.player);
        detail.findViewById(R.id.img_audio).performClick();
        // Waiting for isPlaying first proves the click started playback; isCompleted then needs
        // the clip to run to its end.
        until(player::isPlaying);
        until(player::isCompleted);
    }

    @Test
    public void aVoiceClipWithoutLengthIsListed() throws Exception {
        signIn("13800000001", "123456");
        // Removes the length field from the first data entry of answer 6031 in the store before
        // the screen loads, so the detail must list a clip that has no length.
        server.store().find("qaanswer", "answerid", 6031).getAsJsonArray("data").get(0).getAsJsonObject().remove("length");
        ClassNewQuestionAnswerDetailActivity detail = start(ClassNewQuestionAnswerDetailActivity.class,
                ClassNewQuestionAnswerDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 603, 301));
        until(() -> detail.findViewById(R.id.img_audio) != null && detail.findViewById(R.id.img_audio).getGlobalVisibleRect(new Rect()));
        // The clip without a length still shows the label 0", the same text as in the test above.
        assertTrue(withText(decor(detail), "0\"", true) != null);
    }
}
