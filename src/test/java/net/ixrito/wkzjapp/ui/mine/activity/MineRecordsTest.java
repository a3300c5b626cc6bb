/*
 * Checks screens of the mine tab against records on the test server. Each test signs in user 1001
 * through MineScreenTest and opens a screen with an Intent of its class alone. Tests that need
 * more data add records to server.store() before signing in. They then read requests back with
 * server.last and records with find or findAll. look saves a picture of the screen only when the
 * mine.look property is set.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.anstoques.activity.AnswerDetailActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.StoreSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 我的收藏, 评论管理, 学习路径 (观看历史), the course calendar (from 订单记录's 课程表) and 存储空间, from the server's records. */
public class MineRecordsTest extends MineScreenTest {

    @Test
    public void favouriteTinyClassIsListedAndRemoved() throws Exception {
        signIn();
        ReMyFavoriteActivity favorite = open(ReMyFavoriteActivity.class);
        until(() -> withText(favorite.findViewById(R.id.vp), "两位数加减法") != null);
        look(favorite, "my_favorite");
        // Tiny-class favourites are requested with restype 10.
        assertEquals("10", server.last("service/profile/favorite").get("restype"));
        assertNotNull(withText(favorite.findViewById(R.id.vp), "58人观看"));

        View delete = favorite.findViewById(R.id.btnDelete);
        // The first btnDelete in the activity belongs to the one favourite, and after it is
        // removed the store holds no videofav with resid 9201.
        delete.performClick();
        until(() -> withText(favorite.findViewById(R.id.vp), "两位数加减法") == null);
        assertNull(server.store().find("videofav", "resid", 9201));
    }

    @Test
    public void favouriteTinyClassRemovedThenNextPageKeepsTheRest() throws Exception {
        // 李明 also marked ten tiny classes (101 to 110): eleven favourites, two pages
        for (int resid = 101; resid <= 110; resid++) {
            server.store().add("videofav", new JsonParser().parse("{userid: 1001, resid: " + resid + "}").getAsJsonObject());
        }
        signIn();
        ReMyFavoriteActivity favorite = open(ReMyFavoriteActivity.class);
        until(() -> withText(favorite.findViewById(R.id.vp), "三角形的内角和") != null);
        View first = row(withText(favorite.findViewById(R.id.vp), "三角形的内角和"));
        RecyclerView list = (RecyclerView) first.getParent();
        // Deleting a row of the first page leaves nine shown, and the next page request must still
        // bring back the remaining favourite.
        first.findViewById(R.id.btnDelete).performClick();
        until(() -> withText(list, "三角形的内角和") == null);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> requests("service/profile/favorite") == 2);
        // the oldest favourite, the one the server now holds past the nine shown, is shown last
        until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle();
            return withText(list, "两位数加减法") != null;
        });
    }

    @Test
    public void favouriteAnswersAreListedAndAnAnswerOpens() throws Exception {
        signIn();
        ReMyFavoriteActivity favorite = open(ReMyFavoriteActivity.class);
        // The 答疑 tab lists answers, and the click goes to fl_question_content inside the answer's
        // row, which opens AnswerDetailActivity on that question.
        tab(favorite, "答疑");
        until(() -> withText(favorite.findViewById(R.id.vp), "先写撇，再写横折钩，一共五画。") != null);
        look(favorite, "my_favorite_answers");
        assertNotNull(withText(favorite.findViewById(R.id.vp), "三年级"));
        ((View) withText(favorite.findViewById(R.id.vp), "先写撇，再写横折钩，一共五画。").getParent())
                .findViewById(R.id.fl_question_content).performClick();
        AnswerDetailActivity answer = startNext(favorite, AnswerDetailActivity.class);
        until(() -> "“鸟”字的笔顺是怎样的？".equals(text(answer, R.id.tv_content)));
    }

    @Test
    public void favouriteTalkIsRemoved() throws Exception {
        signIn();
        ReMyFavoriteActivity favorite = open(ReMyFavoriteActivity.class);
        tab(favorite, "说说");
        until(() -> withText(favorite.findViewById(R.id.vp), "小兔子数萝卜") != null);
        look(favorite, "my_favorite_talks");
        // Talk favourites are requested through favouritelist with type 30.
        assertEquals("30", server.last("service/profile/favouritelist").get("type"));
        assertNotNull(withText(favorite.findViewById(R.id.vp), "数学"));
        row(withText(favorite.findViewById(R.id.vp), "小兔子数萝卜")).findViewById(R.id.bt_delete).performClick();
        until(() -> withText(favorite.findViewById(R.id.vp), "小兔子数萝卜") == null);
        assertNull(server.store().find("mlfav", "msid", 502));
    }

    @Test
    public void commentsWithWhatTheyAreOn() throws Exception {
        signIn();
        CommentManagementActivity comments = open(CommentManagementActivity.class);
        until(() -> withText(comments.findViewById(R.id.vp), "老师讲得真清楚，我学会了。") != null);
        look(comments, "comment_management");
        assertNotNull(withText(comments.findViewById(R.id.vp), "两位数加减法"));
        // Each comment shows the title of what it is on, here the tiny class, along with the 11-10
        // text.
        assertNotNull(withText(comments.findViewById(R.id.vp), "11-10"));
    }

    @Test
    public void learningPathListsWhatWasPlayedNewestFirst() throws Exception {
        // 李明 played 认识钟表 once before
        server.store().add("playlog", new JsonParser().parse("{userid: 1001, resid: 101, createtime: '2026-01-05 08:00:00'}").getAsJsonObject());
        signIn();
        TinyClassDetailWithSummaryActivity video = start(TinyClassDetailWithSummaryActivity.class,
                TinyClassDetailWithSummaryActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "", null, null, 101, 0, 0));
        until(() -> video.findViewById(R.id.center_start) != null && video.findViewById(R.id.center_start).isShown());
        click(video, R.id.center_start);
        // Starting the player records a play, and the wait counts the server's playlogs for
        // resource 101.
        until(() -> server.store().findAll("playlog", "resid", 101).size() == 2);

        MyLearningPathActivity path = open(MyLearningPathActivity.class);
        until(() -> withText(path.findViewById(R.id.ir), "认识钟表") != null);
        look(path, "learning_path");
        String rows = texts(path.findViewById(R.id.ir));
        // An indexOf equal to lastIndexOf means the title occurs exactly once in the joined row
        // texts.
        assertTrue(rows.indexOf("认识钟表") < rows.indexOf("两位数加减法") && rows.indexOf("认识钟表") == rows.lastIndexOf("认识钟表"));
        assertNotNull(withText(path.findViewById(R.id.ir), "20:30"));
        assertNotNull(withText(path.findViewById(R.id.ir), "二年级 上册"));
    }

    @Test
    public void favouriteLiveCountsItsSignUps() throws Exception {
        signIn();
        ReMyFavoriteActivity favorite = open(ReMyFavoriteActivity.class);
        tab(favorite, "直播");
        until(() -> withText(favorite.findViewById(R.id.vp), "科学小实验") != null);
        assertNotNull(withText(favorite.findViewById(R.id.vp), "1人报名"));
    }

    @Test
    public void calendarShowsTodaysChapterOfABoughtLive() throws Exception {
        // 李明 signed up for the live (as buying it does; the records hold no sign-up), which has
        // a chapter today (the records' chapters are past)
        server.store().add("liveregist", new JsonParser().parse("{liveid: 701, userid: 1001}").getAsJsonObject());
        // The chapter is dated today in yyyy-MM-dd form, so the calendar lists it, at 19:00, when
        // it opens.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject chapter = new JsonObject();
        chapter.addProperty("lcid", 7013);
        chapter.addProperty("title", "第三课 登鹳雀楼");
        chapter.addProperty("starttime", today + " 19:00:00");
        chapter.addProperty("endtime", today + " 20:00:00");
        // The chapter is appended in place to the stored live's chapters array, which changes what
        // the server returns for live 701.
        server.store().find("live", "liveid", 701).getAsJsonArray("chapters").add(chapter);

        signIn();
        OrderHistoryActivity orders = open(OrderHistoryActivity.class);
        // tv_right on the order history starts CalenderActivity.
        click(orders, R.id.tv_right);
        CalenderActivity calendar = startNext(orders, CalenderActivity.class);
        until(() -> withText(calendar.findViewById(R.id.rv), "第三课 登鹳雀楼") != null);
        look(calendar, "calendar");
        assertNotNull(withText(calendar.findViewById(R.id.rv), "古诗词鉴赏"));
        assertNotNull(withText(calendar.findViewById(R.id.rv), "19:00"));
    }

    @Test
    public void storageSpaceOfMyFiles() throws Exception {
        signIn();
        StoreSpaceActivity space = open(StoreSpaceActivity.class);
        until(() -> text(space, R.id.tv_total).startsWith("已用"));
        look(space, "store_space");
        assertEquals("已用 52.0MB / 共 1024.0MB", text(space, R.id.tv_total));
        // 52MB used of 1024MB is about 5.08 percent, and the progress bar holds 5, the integer
        // part.
        assertEquals(5, ((ProgressBar) space.findViewById(R.id.pb_total)).getProgress());
        // The micro-class row shows 50.0MB of the 52.0MB total.
        assertNotNull(withText(space.findViewById(R.id.ll_space), "微课  50.0MB"));
    }
}
