package net.ixrito.wkzjapp.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** ScreenTest in the start's 480x800 window, with the look-ups the home tab's tests share: shown texts, nested fragments. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public abstract class HomeTest extends ScreenTest {

    /** Waits until the activity shows the text, then returns its view. */
    protected static TextView shown(Activity activity, String text) throws Exception {
        // On timeout the failure is rethrown with the texts that were on screen, so the message
        // shows what was there instead.
        try {
            until(() -> onScreen(activity, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " among " + texts(decor(activity)));
        }
        return withText(decor(activity), text, true);
    }

    /** Scrolls the home list a screen down, past its banner and live row, as a user does to reach its rows. */
    protected static void scrollDown(Activity activity) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.xr);
        // Waits for 更多 so the rows are bound and the list has its height; scrolling an empty list
        // moves nothing.
        until(() -> withText(list, "更多") != null);
        // One list height down.
        list.scrollBy(0, list.getHeight());
        idle();
    }

    /** Clicks the tab (a tab strip's child) that shows the text. */
    protected static void clickTab(Activity activity, String text) throws Exception {
        ((View) shown(activity, text).getParent()).performClick();
        // Lets the tab's click handling run before the caller looks at the screen.
        idle();
    }

    /** Clicks the shown view with the text, after waiting for it. */
    protected static void clickText(Activity activity, String text) throws Exception {
        View view = shown(activity, text);
        // A view that exists but is hidden fails here, rather than getting a click no user could
        // make.
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }

    /** The fragment of the class, among the activity's fragments and theirs. */
    protected static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        // Guards against a manager that has no fragment list.
        if (fm.getFragments() == null) {
            return null;
        }
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            // The list may hold null entries. Only attached fragments are searched, because a
            // fragment with no host has no child manager to use.
            if (f != null && f.getHost() != null) {
                T inner = fragment(f.getChildFragmentManager(), cls);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Waits for the fragment of the class to have its view. */
    protected static <T extends Fragment> T fragmentShown(android.support.v4.app.FragmentActivity activity, Class<T> cls) throws Exception {
        // Waits for both the fragment and its view, since a fragment can be added before its view
        // is created.
        until(() -> fragment(activity.getSupportFragmentManager(), cls) != null
                && fragment(activity.getSupportFragmentManager(), cls).getView() != null);
        T found = fragment(activity.getSupportFragmentManager(), cls);
        assertNotNull(found);
        return found;
    }
}
