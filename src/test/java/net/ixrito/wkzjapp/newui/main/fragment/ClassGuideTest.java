package net.ixrito.wkzjapp.newui.main.fragment;

import android.graphics.Rect;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** The class tab's first guide, on a first visit: its 我知道了 shows on screen and a tap dismisses it. */
public class ClassGuideTest extends ClassTabTest {

    @Test
    public void theFirstGuideIsDismissedWithIKnow() throws Exception {
        guideSeen = false;
        openSignedIn();
        until(() -> iKnow() != null);
        assertTrue(iKnow().getGlobalVisibleRect(new Rect()));
        iKnow().performClick();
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
