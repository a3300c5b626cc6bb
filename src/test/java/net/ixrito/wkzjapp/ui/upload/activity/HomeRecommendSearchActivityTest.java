/*
 * Starts MainActivity with a grade set, opens a search from the home tab's search view and submits
 * a keyword through the editor's search action. It then checks the request the server got and what
 * the main list shows. The recommend page's search needs a kind chosen first and finishes itself
 * after a valid search, while the other pages' search filters their own list. Four search screens
 * are also run on their own with a blank keyword.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.home.HomeTest;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.ui.other.activity.BroughtHistorySearchActivity;
import net.ixrito.wkzjapp.ui.other.activity.HomeLiveSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Searching from the home tab (the recommend page's search with its kinds, the other pages' search). */
public class HomeRecommendSearchActivityTest extends HomeTest {

    private MainActivity openMain() {
        // Stored before the start so the main screen opens with the grade already set.
        AppApplication.set("sp_grader", "一年级");
        return start(MainActivity.class, MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null, "", null, null, null));
    }

    private static void search(Activity search, String keyword) {
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText(keyword);
        // Submits as the keyboard's search key would; idle() then lets the outcome run before
        // callers check toasts or finishing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void theRecommendSearchShowsTheChosenKindWithTheKeyword() throws Exception {
        MainActivity main = openMain();
        scrollDown(main);
        shown(main, "认识钟表");
        main.findViewById(R.id.search_view).findViewById(R.id.root).performClick();
        HomeRecommendSearchActivity search = startNext(main, HomeRecommendSearchActivity.class);
        search(search, "钟表");
        // With no kind picked, the first search is refused with this toast. Picking 微课 and
        // searching again is what closes the screen.
        assertEquals(search.getString(R.string.please_choose_search_reskind), ShadowToast.getTextOfLatestToast());
        clickText(search, "微课");
        search(search, "钟表");

        assertTrue(search.isFinishing());
        until(() -> server.last("service/videos/list") != null);
        // The keyword shows up in a later videos/list request, so the test waits for the latest
        // request to carry it, not just for any request.
        until(() -> "钟表".equals(server.last("service/videos/list").get("keyword")));
        shown(main, "认识钟表");
        // Another class vanishing from the main screen shows the list now holds only matches for
        // the keyword.
        until(() -> onScreen(main, "拼音 a o e") == null);
    }

    @Test
    public void theOtherPagesSearchTheirOwnList() throws Exception {
        MainActivity main = openMain();
        clickTab(main, "课程");
        shown(main, "趣味识字");
        main.findViewById(R.id.search_view).findViewById(R.id.root).performClick();
        HomeOtherSearchActivity search = startNext(main, HomeOtherSearchActivity.class);
        search(search, "识字");

        until(() -> "识字".equals(server.last("service/index/courselist").get("keyword")));
        until(() -> onScreen(main, "一年级数学思维课") == null);
        shown(main, "趣味识字");
    }

    @Test
    public void anEmptyKeywordIsRefusedAndCancelCloses() throws Exception {
        Class<?>[] screens = {HomeRecommendSearchActivity.class, HomeOtherSearchActivity.class,
                HomeLiveSearchActivity.class, BroughtHistorySearchActivity.class};
        for (Class<?> cls : screens) {
            Activity search = start(cls.asSubclass(Activity.class), new Intent(RuntimeEnvironment.getApplication(), cls));
            // Two spaces count as an empty keyword: each screen must toast and stay open, and only
            // tv_cancel then closes it.
            search(search, "  ");
            assertEquals(search.getString(R.string.please_input_search_keyword), ShadowToast.getTextOfLatestToast());
            assertFalse(search.isFinishing());
            click(search, R.id.tv_cancel);
            assertTrue(search.isFinishing());
        }
    }
}
