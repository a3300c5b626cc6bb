/*
 * Opens LiveChaptersMarkActivity for live 701 twice with one intent: first before the user is
 * signed up, when only a toast appears and no chapter is listed, then after a liveregist record
 * for user 1001 is added to the store. The chapter's mark count opens LiveChapterPonitsActivity,
 * whose getmark request names chapter 7011, and one of its two marks is deleted in edit mode.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.live.LiveScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A bought live's replays and the marks set in them (as the bought-lives list opens it), refused
 * before it is bought, and deleting marks.
 */
public class LiveChaptersMarkActivityTest extends LiveScreenTest {

    @Test
    public void marksOfAChapterAreListedAndDeleted() throws Exception {
        signIn("13800000001", "123456");
        Intent intent = LiveChaptersMarkActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 701, "古诗词鉴赏");
        LiveChaptersMarkActivity refused = start(LiveChaptersMarkActivity.class, intent);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(withText(decor(refused), "第二课 静夜思"));
        // 李明 bought the live (the records hold no bought priced live), which signed him up
        server.store().add("liveregist", new JsonParser().parse("{liveid: 701, userid: 1001}").getAsJsonObject());
        LiveChaptersMarkActivity chapters = start(LiveChaptersMarkActivity.class, intent);
        shown(decor(chapters), "第二课 静夜思");
        shown(decor(chapters), "2标记").performClick();
        LiveChapterPonitsActivity points = startNext(chapters, LiveChapterPonitsActivity.class);
        assertEquals("7011", server.last("service/live/getmark").get("lcid"));
        shown(decor(points), "1/2");
        shown(decor(points), "30:00");

        // tv_right turns on edit mode, and deleting with nothing checked gives a toast and sends
        // no deletemark request.
        click(points, R.id.tv_right);
        click(points, R.id.tv_delete);
        assertEquals("请选择要删除的点", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("service/live/deletemark"));

        // getRootView climbs to the window's root, so findViewById returns the first cb_choose in
        // the window, the first mark's box.
        CheckBox first = (CheckBox) shown(decor(points), "1/2").getRootView().findViewById(R.id.cb_choose);
        first.performClick();
        click(points, R.id.tv_delete);
        until(() -> withText(decor(points), "1/1") != null);
        // The deletemark body sends markid as a JSON array, here holding the one checked id 7003,
        // and the count falls to 1/1.
        assertEquals("[7003]", server.last("service/live/deletemark").body.get("markid").toString());
        assertNull(server.store().find("livemark", "markid", 7003));
    }
}
