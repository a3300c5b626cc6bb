/*
 * Opens the signed-in main screen through the class-tab helpers and switches to the 直播 page. One
 * test lists a class's lives, opens a recording's replay from its row and finds the live in the
 * replay drawer's list. Another checks that a live on now shows no countdown. The last enters a
 * live room, leaves it, and checks that the page still lists both lives after its reloads.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.main.fragment.ClassTabTest;
import net.ixrito.wkzjapp.ui.live.activity.NewlyLiveActivity;
import net.ixrito.wkzjapp.ui.other.activity.NewLiveReSeeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The class tab's 直播 page: the class's lives, a recording played again from its row, and the
 * lives still listed after a live room.
 */
@Config(qualifiers = "w480dp-h800dp")
public class ClassLiveFragmentTest extends ClassTabTest {

    @Test
    public void theClassLivesListAndARecordingPlaysAgain() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        View page = page("直播", ClassLiveFragment.class);
        until(() -> withText(page, "认识钟表直播课") != null);
        assertEquals("301", server.last("service/microlive/list").get("clsid"));
        assertTrue(withText(page, "看图写话直播课").isShown() && withText(page, "看回放").isShown());

        View row = withText(page, "认识钟表直播课");
        // Climbs from the title text to the enclosing view with id root, which is the view that
        // takes the row's tap.
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        row.performClick();
        NewLiveReSeeActivity replay = startNext(main, NewLiveReSeeActivity.class);
        assertEquals("5004", server.last("service/microlive/review").get("liveid"));
        until(() -> withText(replay.getWindow().getDecorView(), "认识钟表直播课") != null);
        ((DrawerLayout) replay.findViewById(R.id.dl)).openDrawer(Gravity.RIGHT, false);
        idle();
        View list = replay.findViewById(R.id.ir);
        until(() -> withText(list, "认识钟表直播课") != null && withText(list, "认识钟表直播课").isShown());
    }

    @Test
    public void aLiveInProgressShowsNoCountdown() throws Exception {
        openSignedIn();
        View page = page("直播", ClassLiveFragment.class);
        // all classes: first 看图写话 (starts in 10 minutes, counting down), then 口算小达人 (on now)
        until(() -> withText(page, "看图写话直播课") != null);
        chooseClass(2, "三年级数学兴趣班");
        until(() -> withText(page, "看图写话直播课") == null && withText(page, "口算小达人直播课") != null);
        // The countdown view is hidden for the live that is on now.
        assertFalse(row(withText(page, "口算小达人直播课")).findViewById(R.id.count_down_view).isShown());
    }

    @Test
    public void afterALiveRoomThePageStillListsTheLives() throws Exception {
        openSignedIn();
        View page = page("直播", ClassLiveFragment.class);
        until(() -> withText(page, "看图写话直播课") != null && withText(page, "口算小达人直播课") != null);
        // Counts list requests before the room opens; the room's join and quit each add one, so
        // with 3 before, the wait below needs 5.
        int lists = requests("service/microlive/list");
        row(withText(page, "口算小达人直播课")).performClick();
        NewlyLiveActivity room = startNext(main, NewlyLiveActivity.class);
        until(() -> withText(decor(room), "讨论区 : 1人") != null);
        room.onBackPressed();
        // the room asks the page to reload as it joins and as it quits
        until(() -> room.isFinishing() && requests("service/microlive/list") >= lists + 2);
        // Ten more rounds let the reloads finish, so the lives are checked after them and not
        // while one is still loading.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertTrue(withText(page, "看图写话直播课") != null && withText(page, "口算小达人直播课") != null);
    }
}
