package net.ixrito.wkzjapp.newui.main.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.newui.classes.fragment.ClassMicroLessonFragment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The class tab's guides, on a first visit in the start's 480x800 window: the tab's first one, then
 * the 微课 page's; each one's 我知道了 shows on screen and a tap dismisses it.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ClassGuideTest extends ClassTabTest {

    @Test
    public void theGuidesAreDismissedWithIKnow() throws Exception {
        guideSeen = false;
        openSignedIn();
        until(() -> iKnow() != null);
        assertTrue(iKnow().getGlobalVisibleRect(new Rect()));
        iKnow().performClick();
        idle();
        assertTrue(iKnow() == null);

        page("微课", ClassMicroLessonFragment.class);
        // frames drawn as a device draws them, which run the pager's scrolling to the page
        until(() -> {
            frame(main);
            return iKnow() != null;
        });
        // whole inside the window, at its picture's size
        ImageView iKnow = (ImageView) iKnow();
        Rect shown = new Rect();
        assertTrue(iKnow.getGlobalVisibleRect(shown));
        assertEquals(iKnow.getDrawable().getIntrinsicWidth(), shown.width());
        assertEquals(iKnow.getDrawable().getIntrinsicHeight(), shown.height());
        iKnow.performClick();
        idle();
        assertTrue(iKnow() == null);
    }

    /** The shown view whose word (content description) is 我知道了 in the main screen's window, or null. */
    private View iKnow() {
        ArrayList<View> found = new ArrayList<>();
        decor(main).findViewsWithText(found, "我知道了", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }
}
