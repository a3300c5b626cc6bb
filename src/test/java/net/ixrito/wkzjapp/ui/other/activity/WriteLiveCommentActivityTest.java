/*
 * Signs in, opens live 3004's detail on its third page, and writes a comment from there. A submit
 * without a rating is refused with a toast and sends nothing. A rated submit sends liveid and
 * score, closes the writer and shows the comment, with the count at 2. A second try only toasts
 * that a comment was already given.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.live.LiveScreenTest;
import net.ixrito.wkzjapp.ui.live.activity.LiveDetailActivity;

import stubserver.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Writing a comment on a live one has joined (写评论 on its comments tab).
 */
public class WriteLiveCommentActivityTest extends LiveScreenTest {

    @Test
    public void aRatedCommentShowsOnTheLive() throws Exception {
        signIn("13800000001", "123456");
        LiveDetailActivity detail = start(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 3004, 0));
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(2);
        // An existing comment must be on screen before 写评论 is used, so the comments page has
        // loaded first.
        shown(decor(detail), "实验很有趣，孩子在家也做了一遍。");
        shown(decor(detail), "写评论").performClick();
        WriteLiveCommentActivity write = startNext(detail, WriteLiveCommentActivity.class);

        ((EditText) write.findViewById(R.id.et_content)).setText("盐真的会跳舞");
        click(write, R.id.tv_right);
        assertEquals("请为这个视频评分", ShadowToast.getTextOfLatestToast());
        // Null means no submit request reached the server, so the refusal happens before sending.
        assertNull(server.last("service/live/submitcomment"));

        ((ScaleRatingBar) write.findViewById(R.id.scaleRatingBar)).setRating(4);
        click(write, R.id.tv_right);
        until(write::isFinishing);
        Request sent = server.last("service/live/submitcomment");
        assertEquals("3004", sent.get("liveid"));
        assertEquals(4, sent.getInt("score", 0));
        shown(decor(detail), "盐真的会跳舞");
        shown(decor(detail), "2人已评价");

        // One comment each: the button then only says why.
        shown(decor(detail), "写评论").performClick();
        idle();
        assertEquals("你已经评价过了", ShadowToast.getTextOfLatestToast());
        // Two stored comments for the live, the earlier one plus the new one, confirm the refused
        // second try wrote nothing.
        assertTrue(server.store().findAll("livecomment", "liveid", 3004).size() == 2);
    }
}
