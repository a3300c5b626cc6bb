package net.ixrito.wkzjapp.newui.main.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import net.ixrito.wkzjapp.newui.classes.fragment.ClassMicroLessonFragment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The class tab's guides, on a first visit in the start's 480x800 window: the tab's first one, then
 * the 微课 page's, whose highlight covers 1人提交; each one's 我知道了 shows on screen and a tap
 * dismisses it.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassGuideTest extends ClassTabTest {

    /**
     * The 480x800 mdpi window makes dp equal to pixels. Native graphics let the mask really be
     * drawn to a bitmap.
     */
    @Test
    public void theGuidesAreDismissedWithIKnow() throws Exception {
        // With guide.view.one set to 0, the tab's first guide shows on this visit.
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
        // An equal width and height mean the button is neither clipped by the window nor scaled.
        assertEquals(iKnow.getDrawable().getIntrinsicWidth(), shown.width());
        assertEquals(iKnow.getDrawable().getIntrinsicHeight(), shown.height());
        // the highlight, the clear hole in the guide's mask, covers the middle of the first 1人提交
        View mask = iKnow;
        // This walks up to the decor view's direct child, which is the guide's whole mask.
        while (mask.getParent() != decor(main)) {
            mask = (View) mask.getParent();
        }
        // The text's window coordinates are read as pixels of this bitmap, which holds only while
        // the mask starts at the window's top left corner.
        Bitmap drawn = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        mask.draw(new Canvas(drawn));
        Rect count = new Rect();
        assertTrue(withText(decor(main), "1人提交", true).getGlobalVisibleRect(count));
        // An alpha of 0 there means the hole lets the text through.
        assertEquals(0, Color.alpha(drawn.getPixel(count.centerX(), count.centerY())));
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
