/*
 * Covers the class tab's 表现 page through the ClassTabTest helpers. Each test signs in, chooses the
 * first class by position and name, switches to the 表现 tab and waits for the records list.
 * Assertions compare what the screen shows with the stub server's store and the last request made
 * to each path. One test stops the server and restarts it on the same port to check that loading
 * recovers after a failure.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCommentActivity;
import net.ixrito.wkzjapp.newui.classrank.fragment.PersonExpressionFragment;
import net.ixrito.wkzjapp.newui.main.fragment.ClassTabTest;

import java.net.URI;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The class tab's 表现 page: today's records of the class, its statistics and one member's records. */
public class ClassExpressionFragmentTest extends ClassTabTest {

    @Test
    public void todaysRecordsStatisticsAndAMembersRecords() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        ((View) withText(tab.findViewById(R.id.ctl), "表现").getParent()).performClick();
        until(() -> withText(tab, "李明-积极发言") != null);
        assertTrue(withText(tab, "王芳-认真听讲").isShown());
        // Today's filter hides this record, which is the one the yesterday filter shows in the
        // last test.
        assertNull(withText(tab, "赵强-上课讲话"));
        // The records request carries the chosen class's id, 301.
        assertEquals("301", server.last("service/classes/classscorelog").get("clsid"));

        tapTab(R.id.tv_look_stat);
        ClassMemberCommentActivity stat = startNext(main, ClassMemberCommentActivity.class);
        until(() -> withText(stat.getWindow().getDecorView(), "王芳") != null);
        assertTrue(withText(stat.getWindow().getDecorView(), "2分").isShown());

        View row = withText(tab, "李明-积极发言");
        // Climbs from the text to the RecyclerView's direct child, which is the row that handles
        // taps.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        ClassMemberCommentActivity mine = startNext(main, ClassMemberCommentActivity.class);
        until(() -> withText(mine.getWindow().getDecorView(), "积极发言") != null);
        // Opening a row asks scoreloglist for that member's user id.
        assertEquals("1001", server.last("service/classes/scoreloglist").get("userid"));
    }

    @Test
    public void aMembersRecordsLoadTheirNextPage() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        ((View) withText(tab.findViewById(R.id.ctl), "表现").getParent()).performClick();
        until(() -> withText(tab, "李明-积极发言") != null);
        // eleven more of 李明's records today: twelve in all, two pages
        for (int i = 1; i <= 11; i++) {
            // Each extra log is copied from log 901, so only its id (991 to 1002) and rule name
            // differ.
            JsonObject log = Store.copy(server.store().find("scorelog", "logid", 901));
            log.addProperty("logid", 990 + i);
            log.addProperty("rulename", "帮助同学" + i);
            server.store().add("scorelog", log);
        }
        clickRow(tab, "李明-积极发言");
        ClassMemberCommentActivity mine = startNext(main, ClassMemberCommentActivity.class);
        // Waits for the ninth added record, which is still on the first page. onLoadMore is then
        // called on each PersonExpressionFragment directly, instead of scrolling to the end of the
        // list.
        until(() -> withText(decor(mine), "帮助同学9") != null);
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonExpressionFragment) {
                ((PersonExpressionFragment) f).onLoadMore(null);
            }
        }
        until(() -> withText(decor(mine), "帮助同学11") != null);
        // The second request starts at offset 10, so the first page held ten of the twelve
        // records.
        assertEquals("10", server.last("service/classes/scoreloglist").get("start"));
        // The first index equals the last index only if the original record is listed once, so
        // loading the next page must not repeat it.
        assertTrue(texts(decor(mine)).indexOf("积极发言") == texts(decor(mine)).lastIndexOf("积极发言"));
    }

    @Test
    public void aFailedRefreshLetsTheNextOneLoad() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        ((View) withText(tab.findViewById(R.id.ctl), "表现").getParent()).performClick();
        until(() -> withText(tab, "李明-积极发言") != null);
        // The port is kept so that the restarted server answers at the URL the app already uses.
        int port = URI.create(server.url()).getPort();
        server.stop();
        // Reloading for today with the server down must end in the network-failure toast.
        tapTab(R.id.tv_time);
        tapTab(R.id.rb_today);
        until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));

        // After the restart, picking yesterday must load normally, so the failed request must not
        // block the next one.
        server = StubServer.start(port);
        tapTab(R.id.tv_time);
        tapTab(R.id.rb_yest);
        until(() -> withText(tab, "赵强-上课讲话") != null);
        assertNull(withText(tab, "李明-积极发言"));
    }
}
