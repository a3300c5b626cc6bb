package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An answer's detail (AnswerDetail, as 我的收藏's Q&A list opens it): liking it, taking it out of
 * the favourites, commenting on it through the comment sheet, whose score is set by default, and
 * sharing it: its link opens a page with the answer.
 */
public class AnswerDetailActivityTest extends ScreenTest {

    @Test
    public void answerIsLikedKeptAndCommented() throws Exception {
        signIn("13800000001", "123456");
        AnswerDetailActivity answer = start(AnswerDetailActivity.class,
                AnswerDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 6021));
        until(() -> "先写撇，再写横折钩，一共五画。".equals(text(answer, R.id.tv_answer_content)));
        assertEquals("“鸟”字的笔顺是怎样的？", text(answer, R.id.tv_content));

        click(answer, R.id.ll_praise);
        // After the like, the shown count is 2.
        until(() -> "点赞(2)".equals(text(answer, R.id.tv_praise_num)));
        // 李明 keeps it among his favourites already: the button takes it out.
        click(answer, R.id.ll_favorite);
        until(() -> "收藏(0)".equals(text(answer, R.id.tv_favorite_num)));
        // optype "2" is the request that takes the answer out of the favourites.
        assertEquals("2", server.last("service/questionanswering/favourite").get("optype"));

        click(answer, R.id.ll_comment);
        // The latest dialog is the comment sheet the click just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.et_write_comment)).setText("讲得很清楚。");
        sheet.findViewById(R.id.tv_submit).performClick();
        until(() -> server.last("service/questionanswering/submitcomment") != null);
        assertEquals("讲得很清楚。", server.last("service/questionanswering/submitcomment").get("content"));
        // The sheet closes only after the comment is sent. The comment then shows in the pager.
        until(() -> !sheet.isShowing());
        until(() -> texts(answer.findViewById(R.id.vp)).contains("讲得很清楚。"));
        // The comment is stored under the signed-in user's name.
        assertEquals("李明", Store.text(server.store().find("qacomment", "content", "讲得很清楚。").get("username")));

        click(answer, R.id.ll_share);
        // The share sheet's 微信 row. sharedPage() gives the page behind the link handed over.
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        assertTrue(sharedPage().contains("先写撇，再写横折钩，一共五画。"));
    }
}
