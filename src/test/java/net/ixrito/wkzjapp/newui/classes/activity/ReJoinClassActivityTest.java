/*
 * Each test signs in and calls joinWithReason. That helper opens the join screen, searches each
 * class number in turn, taps the listed class's join button and confirms the reason dialog. It
 * keeps the dialog in a field so a test can check it after the helper returns. The tests then read
 * the toast, the last join request and the server's store, covering a direct join, a join kept as
 * an application, and a refused join.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.aspsine.irecyclerview.IRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Searches a class by its number on the join-class screen and asks to join it with a reason,
 * against the server's stand-in.
 */
public class ReJoinClassActivityTest extends ScreenTest {

    /**
     * Set by joinWithReason; only the refused-join test reads it.
     */
    private Dialog dialog;

    @Test
    public void searchesClassAndJoinsIt() throws Exception {
        signIn("13800000001", "123456");
        ReJoinClassActivity activity = joinWithReason("我是李明", "100888");

        until(activity::isFinishing);
        assertEquals("加入班级成功", ShadowToast.getTextOfLatestToast());
        assertEquals("我是李明", server.last("service/classes/join").get("auditinfo"));
        // Exactly one member row for the user, so a doubled join would also fail.
        assertEquals(1, server.store().findAll("classmember", "clsid", 303).stream()
                .filter(m -> m.get("userid").getAsInt() == 1001).count());
    }

    @Test
    public void classThatChecksJoinersKeepsTheRequest() throws Exception {
        signIn("13800000001", "123456");
        // A second search lists its own class in place of the first search's.
        ReJoinClassActivity activity = joinWithReason("请老师通过", "100888", "100999");

        until(activity::isFinishing);
        // The toast for a kept application is checked against a string resource, not a fixed text.
        assertEquals(activity.getString(R.string.class_join_success_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("请老师通过", server.store().find("classapply", "clsid", 304).get("auditinfo").getAsString());
        assertTrue(server.store().findAll("classmember", "clsid", 304).stream()
                .noneMatch(m -> m.get("userid").getAsInt() == 1001));
    }

    @Test
    public void refusedJoinLeavesTheDialogOpen() throws Exception {
        signIn("13800000001", "123456");
        ReJoinClassActivity activity = joinWithReason("", "100234");

        // Waits for any toast, since the checks only concern the screen and the dialog staying
        // open.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertTrue(dialog.isShowing());
    }

    /**
     * Searches the numbers in turn, each listing just its class, taps the row's join button and
     * confirms the dialog with the reason.
     */
    private ReJoinClassActivity joinWithReason(String reason, String... classids) throws Exception {
        ReJoinClassActivity activity = start(ReJoinClassActivity.class,
                ReJoinClassActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        IRecyclerView list = (IRecyclerView) activity.findViewById(R.id.ir);
        String last = null;
        for (String classid : classids) {
            search.setText(classid);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Rows show the number between a full-width opening parenthesis and an ASCII closing
            // one; the match must keep that mix.
            until(() -> texts(list).contains("（" + classid + ")"));
            assertEquals(classid, server.last("service/classes/search").get("keyword"));
            // Once a later search has listed its class, the previous search's class must be gone;
            // on the first pass last is null and the check passes.
            assertFalse(last != null && texts(list).contains("（" + last + ")"));
            last = classid;
        }
        click(activity, R.id.class_join_btn);

        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reason)).setText(reason);
        View ensure = dialog.findViewById(R.id.tv_ensure);
        // performClick would fire on a hidden view as well, so the button's visibility is asserted
        // first.
        assertTrue(ensure.isShown());
        ensure.performClick();
        idle();
        assertNotNull(server.last("service/classes/join"));
        return activity;
    }
}
