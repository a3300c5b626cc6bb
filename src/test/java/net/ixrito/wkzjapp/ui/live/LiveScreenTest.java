package net.ixrito.wkzjapp.ui.live;

import android.view.View;
import android.widget.TextView;

import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.ScreenTest;

import static org.junit.Assert.assertNotNull;

/**
 * Helpers for the live tab's tests. The window is the start's 480x800.
 */
@Config(qualifiers = "w480dp-h800dp")
public abstract class LiveScreenTest extends ScreenTest {

    /** The shown text view whose text is the text, searched from the view down, once it shows. */
    protected static TextView shown(View view, String text) throws Exception {
        // Idles up to 100 rounds for the text to appear. It then fails with the text in the
        // message instead of waiting forever.
        for (int i = 0; i < 100 && withText(view, text) == null; i++) {
            idle();
        }
        TextView found = withText(view, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }
}
