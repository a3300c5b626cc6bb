/*
 * Checks how a live pushed to the main screen opens its detail and then the live room, using
 * fromPush to hand a notice to MainActivity the way a push receiver would. The first test follows
 * the room intent into NewlyLiveActivity and sends a chat message. The other two let the detail's
 * countdown run and count the rooms started and the join requests sent; each count must stay at
 * one, including after the start time has passed.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.ui.live.LiveScreenTest;
import net.ixrito.wkzjapp.ui.live.activity.NewlyLiveActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pushed live (a notice of biztype 518001 handed to the main screen): its detail, and its room,
 * which opens once when the live is on or about to start.
 */
public class NewlyLiveDetailActivityTest extends LiveScreenTest {

    @Test
    public void aPushedLiveThatIsOnOpensItsRoomWhereTheChatWorks() throws Exception {
        signIn("13800000001", "123456");
        // Live 5001 is already on, so the detail must start the room without any tap.
        NewlyLiveDetailActivity detail = fromPush("5001");
        shown(decor(detail), "口算小达人直播课");
        Intent room = nextStarted(detail);
        assertEquals(NewlyLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("口算小达人直播课", room.getStringExtra("tag_title"));
        // The group id is the live id prefixed with "live", so live 5001 gives live5001.
        assertEquals("live5001", room.getStringExtra("tag_group_id"));

        NewlyLiveActivity live = start(NewlyLiveActivity.class, room);
        shown(decor(live), "讨论区 : 1人");
        ((EditText) live.findViewById(R.id.input)).setText("老师好");
        click(live, R.id.btn_send);
        ListView chat = (ListView) live.findViewById(R.id.list);
        // The chat list begins empty and must hold exactly one row after sending; the row's text
        // need only end with the sent words.
        until(() -> chat.getChildCount() == 1);
        assertTrue(((TextView) chat.getChildAt(0).findViewById(R.id.tv_message)).getText().toString().endsWith("老师好"));
    }

    @Test
    public void inItsLastQuarterHourTheRoomOpensOnce() throws Exception {
        signIn("13800000001", "123456");
        NewlyLiveDetailActivity detail = fromPush("5002");
        shown(decor(detail), "看图写话直播课");
        assertTrue(detail.findViewById(R.id.count_down_view).isShown());
        int rooms = 0;
        // Five rounds of twenty idle calls; after each round every started activity is drained, so
        // a room started twice would give rooms 2 and fail.
        for (int second = 0; second < 5; second++) {
            for (int i = 0; i < 20; i++) {
                idle();
            }
            while (shadowOf(detail).getNextStartedActivity() != null) {
                rooms++;
            }
        }
        assertEquals(1, rooms);
        assertEquals(1, requests("service/microlive/join"));
    }

    @Test
    public void theRoomOpenedEarlyIsNotOpenedAgainAtTheStart() throws Exception {
        signIn("13800000001", "123456");
        NewlyLiveDetailActivity detail = fromPush("5002");
        until(() -> shadowOf(detail).getNextStartedActivity() != null);
        // Moves the main looper clock eleven minutes on, past the live's start, so any delayed
        // open has had its chance to run before the final checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(1, requests("service/microlive/join"));
    }

    /** The main screen handed a pushed notice of the live, as the push receiver hands it. */
    private NewlyLiveDetailActivity fromPush(String liveid) throws Exception {
        // Stores a chosen grade, as for a user who picked one before.
        AppApplication.set("sp_grader", "一年级");
        SystemNotice notice = new Gson().fromJson("{\"biztype\":\"518001\",\"extra\":{\"liveid\":\"" + liveid + "\"}}", SystemNotice.class);
        // The notice goes in with the "jpush" source and three empty strings; MainActivity then
        // starts the detail, which startNext returns.
        MainActivity main = start(MainActivity.class,
                MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), notice, "jpush", "", "", ""));
        return startNext(main, NewlyLiveDetailActivity.class);
    }
}
