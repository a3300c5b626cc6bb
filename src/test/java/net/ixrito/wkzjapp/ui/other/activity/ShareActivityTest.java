/*
 * Signs in and builds a course from JSON whose share link points at the test server, then passes
 * it to JumpManager.toShare from a blank host. The share screen's 复制链接 row is found by its label
 * and clicked. It must both toast 链接已复制 and put that same link on the system clipboard.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.manager.JumpManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shares a course (JumpManager.toShare from the course's detail) and copies its link. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ShareActivityTest extends ScreenTest {

    @Test
    public void copyLinkPutsTheCoursesLinkOnTheClipboard() throws Exception {
        signIn("13800000001", "123456");
        // shareqrcodeurl carries the link that the last assertion expects to find on the
        // clipboard.
        CourseDetail course = new Gson().fromJson("{\"courseid\": 201, \"title\": \"趣味数学\", \"username\": \"张老师\","
                + " \"shareqrcodeurl\": \"" + server.url() + "share/course/201\"}", CourseDetail.class);
        Activity host = start(Activity.class, new Intent());
        JumpManager.getInstance().toShare(host, course, "0");
        ShareActivity share = startNext(host, ShareActivity.class);

        View copyLink = shareWay(share, "复制链接");
        assertTrue(copyLink.isShown() && copyLink.getWidth() > 0);
        copyLink.performClick();
        // Lets the click's queued work run before the toast and the clipboard are read.
        idle();
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "share/course/201", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Looks only at rows currently laid out in rv_share, matching on the text of each row's
     * tv_name. A row that is not a child at the moment is not found, and the test then fails with
     * an AssertionError naming the option.
     */
    private static View shareWay(Activity share, String name) {
        RecyclerView ways = (RecyclerView) share.findViewById(R.id.rv_share);
        for (int i = 0; i < ways.getChildCount(); i++) {
            if (name.equals(((TextView) ways.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return ways.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name);
    }
}
