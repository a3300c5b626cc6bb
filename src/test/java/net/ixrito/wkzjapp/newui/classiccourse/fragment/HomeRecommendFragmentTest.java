/*
 * Each test starts MainActivity with the grade preset and checks the recommend page against the
 * test server. The tests cover the banner and grade, the 更多 link to the live tab, a subject tab,
 * and a retry after a failed load. The last test stops the server before the app starts, then
 * starts a new one on the same port before tapping retry.
 */
package net.ixrito.wkzjapp.newui.classiccourse.fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.home.HomeTest;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import java.net.URI;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The recommend page of the home tab, as the program opens it after the splash screen: its
 * banner and the lives of the grade, its subject tabs and its retry after a failed load, against
 * the server's stand-in.
 */
public class HomeRecommendFragmentTest extends HomeTest {

    private MainActivity openMain() {
        // Set before start, so the index request carries it as gradedesc.
        AppApplication.set("sp_grader", "一年级");
        return start(MainActivity.class, MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null, "", null, null, null));
    }

    @Test
    public void theBannerAndTheGradesLivesShow() throws Exception {
        MainActivity main = openMain();
        until(() -> withText(decor(main), "小学数学思维训练") != null);
        assertTrue(main.findViewById(R.id.banner).isShown());
        assertEquals("一年级", server.last("service/index/index").get("gradedesc"));
    }

    @Test
    public void moreOnTheLivesOpensTheLiveTab() throws Exception {
        MainActivity main = openMain();
        clickText(main, "更多");
        shown(main, main.getString(R.string.live_topic));
    }

    @Test
    public void aSubjectTabShowsThatSubjectOnly() throws Exception {
        MainActivity main = openMain();
        scrollDown(main);
        shown(main, "拼音 a o e");
        clickRow(decor(main), "数学");

        shown(main, "一年级数学思维课");
        until(() -> onScreen(main, "拼音 a o e") == null);
        assertEquals("数学", server.last("service/index/index").get("subjectdesc"));
        // Changing subject requests the list again from start 0.
        assertEquals("0", server.last("service/index/index").get("start"));
    }

    @Test
    public void aFailedLoadOffersARetryThatLoads() throws Exception {
        // The port is read before stopping, so the new server answers at the address the app
        // already uses.
        int port = URI.create(server.url()).getPort();
        server.stop();
        MainActivity main = openMain();
        String retry = main.getString(R.string.re_try);
        shown(main, retry);
        assertNull(onScreen(main, "认识钟表"));

        // The field is replaced, so server.last and later calls go to the new server.
        server = StubServer.start(port);
        clickText(main, retry);
        scrollDown(main);
        shown(main, "认识钟表");
    }
}
