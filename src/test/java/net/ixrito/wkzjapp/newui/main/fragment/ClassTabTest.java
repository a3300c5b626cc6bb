package net.ixrito.wkzjapp.newui.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.XRecyclerView;

import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassToDayMissionFragment;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests that start on the main screen's class tab: the main screen as the splash screen
 * starts it, then the 班级 button, as a user taps it.
 */
public abstract class ClassTabTest extends ScreenTest {

    /**
     * Set by openClassTab. Every other helper reads it, so it must run first.
     */
    protected MainActivity main;
    /** The class tab's own view (the other tabs hold views with the same ids). */
    protected View tab;
    /** Whether the tab's first guide counts as seen already, so that it doesn't cover the tab. */
    protected boolean guideSeen = true;

    protected void openClassTab() throws Exception {
        AppApplication.set("sp_grader", "一年级");
        // 1 marks the first guide as seen. 0 lets it show and cover the tab.
        AppApplication.set("guide.view.one", guideSeen ? 1 : 0);
        main = start(MainActivity.class, MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null, "", null, null, null));
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(MainActivity.TAB_CLASS)).performClick();
        // The class fragment may have no view right after the click, so the fragments are polled
        // until one does.
        until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeClassFragment && f.getView() != null) {
                    tab = f.getView();
                }
            }
            return tab != null;
        });
    }

    /** Signs 李明 in, opens the tab and waits for his classes ("全部班级" comes first). */
    protected void openSignedIn() throws Exception {
        signIn("13800000001", "123456");
        openClassTab();
        // 全部班级 in the name shows that the class list has loaded.
        until(() -> "全部班级".equals(text(R.id.tv_class_name)));
    }

    /** The list of the tab's first page, 今日任务. */
    protected XRecyclerView todayList() {
        // Returns null while the tab's fragment or its 今日任务 page is not yet created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeClassFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof ClassToDayMissionFragment) {
                        return (XRecyclerView) page.getView().findViewById(R.id.xr);
                    }
                }
            }
        }
        return null;
    }

    /** Chooses the tab's page with the title (直播, 微课 ...): the view of its fragment, of the class. */
    protected View page(String title, Class<? extends Fragment> cls) {
        ((View) withText(tab.findViewById(R.id.ctl), title).getParent()).performClick();
        // Idling first lets the pager switch and create the page before the fragments are
        // searched.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeClassFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(page)) {
                        return page.getView();
                    }
                }
            }
        }
        return null;
    }

    /** Chooses the class at the position in the class name's popup (0 is 全部班级). */
    protected void chooseClass(int position, String name) throws Exception {
        tapTab(R.id.tv_class_name);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup must still be showing, so that a closed one from an earlier choice is
        // never used.
        assertTrue(popup.isShowing());
        ((RecyclerView) popup.getContentView().findViewById(R.id.rv_class)).getChildAt(position).performClick();
        // The class switch completes asynchronously, so this waits for the name.
        until(() -> name.equals(text(R.id.tv_class_name)));
    }

    protected String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** Taps the tab's view after checking that it is shown. */
    protected void tapTab(int id) {
        View view = tab.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }
}
