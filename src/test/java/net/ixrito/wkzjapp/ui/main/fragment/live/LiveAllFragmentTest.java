/*
 * Opens the main screen, switches to the live tab and checks LiveAllFragment's list against the
 * service/index/famouslist requests it sends. toLiveTab stores the grade preference, starts
 * MainActivity, clicks the live radio button and returns the child fragment at the given index of
 * LiveMainFragment, and liveMain finds that fragment among the activity's fragments. lives reads
 * each data row's text by scrolling the list to it, so the tests can count rows, look for
 * duplicates and check filters. The field main is set by toLiveTab and read by the other helpers.
 */
package net.ixrito.wkzjapp.ui.main.fragment.live;

import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.aspsine.irecyclerview.IRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.newui.main.fragment.LiveMainFragment;
import net.ixrito.wkzjapp.ui.live.LiveScreenTest;
import net.ixrito.wkzjapp.ui.other.activity.HomeLiveSearchActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubserver.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The live tab (Main -> 直播): its list, paged by offset, and the subject, page and keyword filters.
 */
public class LiveAllFragmentTest extends LiveScreenTest {

    /**
     * Set by toLiveTab, and liveMain dereferences it, so each test must call toLiveTab first.
     */
    private MainActivity main;

    @Test
    public void listsEachLiveOnceAndPagesOn() throws Exception {
        LiveAllFragment all = toLiveTab(0);
        until(() -> lives(all).size() == 10);
        shown(all.getView(), "小学数学思维训练");
        shown(all.getView(), "正在直播");
        // Loading the first page of ten rows takes exactly one famouslist request.
        assertEquals(1, requests("service/index/famouslist"));

        IRecyclerView ir = (IRecyclerView) all.getView().findViewById(R.id.ir);
        // Scrolling to the last adapter item reaches the load-more footer, so a second request
        // asks for start 10, the number of rows already shown; three more rows make 13, and a
        // HashSet of size 13 shows that none repeats.
        ir.smoothScrollToPosition(ir.getAdapter().getItemCount() - 1);
        until(() -> requests("service/index/famouslist") == 2);
        until(() -> lives(all).size() == 13);
        assertEquals("10", server.last("service/index/famouslist").get("start"));
        assertEquals(13, new HashSet<>(lives(all)).size());
    }

    @Test
    public void subjectAndPageTabsFilterTheList() throws Exception {
        LiveAllFragment all = toLiveTab(0);
        until(() -> lives(all).size() == 10);
        // Choosing the 数学 tag resends the request with subjectdesc 数学, and every one of the three
        // rows left must show the [ 数学 ] tag.
        clickRow(all.getView().findViewById(R.id.rv_tag), "数学");
        until(() -> "数学".equals(server.last("service/index/famouslist").get("subjectdesc")));
        until(() -> lives(all).size() == 3);
        for (String row : lives(all)) {
            assertTrue(row, row.contains("[ 数学 ]"));
        }

        ((View) shown(liveMain().getView().findViewById(R.id.sl), "讲座").getParent()).performClick();
        idle();
        // The 讲座 tab is child fragment index 3, and its request carries livetype 30 while keeping
        // gradedesc 一年级 from the preference set in toLiveTab.
        LiveAllFragment lectures = (LiveAllFragment) liveMain().getChildFragmentManager().getFragments().get(3);
        until(() -> lectures.getView() != null && lives(lectures).size() == 3);
        Request asked = server.last("service/index/famouslist");
        assertEquals("30", asked.get("livetype"));
        assertEquals("一年级", asked.get("gradedesc"));
    }

    @Test
    public void searchFiltersTheListAndRefusesAnEmptyKeyword() throws Exception {
        LiveAllFragment all = toLiveTab(0);
        until(() -> lives(all).size() == 10);
        View search = liveMain().getView().findViewById(R.id.rl_search);
        // The search bar must be laid out with a height, or it is not on screen to be clicked.
        assertTrue(search.getHeight() > 0);
        search.performClick();
        HomeLiveSearchActivity screen = startNext(main, HomeLiveSearchActivity.class);
        AppCompatEditText input = (AppCompatEditText) screen.findViewById(R.id.et_search);
        // An empty keyword gives the 请输入搜索关键字 toast, and the search screen stays open.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        input.setText("口算");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With a keyword the search screen finishes, and the tab reloads with keyword 口算, leaving
        // the single row 口算闯关.
        assertTrue(screen.isFinishing());
        until(() -> "口算".equals(server.last("service/index/famouslist").get("keyword")));
        until(() -> lives(all).size() == 1);
        assertTrue(lives(all).get(0).contains("口算闯关"));
        shown(liveMain().getView(), "口算");
    }

    /** Starts the main screen as the splash screen does, opens 直播 and the page at the index. */
    private LiveAllFragment toLiveTab(int page) throws Exception {
        // The grade preference is set before MainActivity starts, and the list requests send it as
        // gradedesc.
        AppApplication.set("sp_grader", "一年级");
        main = start(MainActivity.class, MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null, "", "", "", ""));
        click(main, R.id.rb_live);
        // The child fragments appear only after the tab switch, so the wait needs more than page
        // of them before indexing.
        until(() -> liveMain() != null && liveMain().getChildFragmentManager().getFragments().size() > page);
        return (LiveAllFragment) liveMain().getChildFragmentManager().getFragments().get(page);
    }

    /**
     * Returns null until the live tab's fragment has been added, which the wait in toLiveTab
     * relies on.
     */
    private LiveMainFragment liveMain() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveMainFragment) {
                return (LiveMainFragment) fragment;
            }
        }
        return null;
    }

    /** The shown texts of each of the list's rows, read as it shows with the list scrolled to it (the
     *  list's first two and last two items are its refresh header, header, footer and load-more footer). */
    private static List<String> lives(LiveAllFragment fragment) {
        IRecyclerView ir = (IRecyclerView) fragment.getView().findViewById(R.id.ir);
        List<String> rows = new ArrayList<>();
        // Running from index 2 up to itemCount - 2 skips the two leading and two trailing non-data
        // items, and each row is scrolled into view first because findViewByPosition gives null
        // for a position with no laid-out view.
        for (int i = 2; i < ir.getAdapter().getItemCount() - 2; i++) {
            ir.scrollToPosition(i);
            idle();
            rows.add(texts(ir.getLayoutManager().findViewByPosition(i)));
        }
        // Scrolling back to the top puts the list back where the tests' later scrolls expect to
        // start.
        ir.scrollToPosition(0);
        idle();
        return rows;
    }
}
