package net.ixrito.wkzjapp.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.support.v4.app.Fragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.newui.main.fragment.PersonalSpaceFragment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab's tests: 李明 (1001) signed in, the main screen open on 我的; and a picture of a
 * screen under target/mine/ when -Dmine.look is set (run with -Drobolectric.graphicsMode=NATIVE).
 */
public abstract class MineScreenTest extends ScreenTest {

    protected MainActivity main;

    /** Signs 李明 in and opens the main screen on its 我的 tab, filled from the server: the tab's view. */
    protected View mineTab() throws Exception {
        signIn();
        View mine = openTab();
        // Waits for the server's data, the 120 in tv_desc, so callers get a filled tab.
        until(() -> text(mine, R.id.tv_desc).contains("120"));
        return mine;
    }

    /** Signs 李明 in. */
    protected void signIn() throws Exception {
        // The grade is set before signing in, as openTab also sets it.
        AppApplication.set("sp_grader", "一年级");
        signIn("13800000001", "123456");
    }

    /** Starts the screen as the 我的 tab starts it (an Intent of its class alone). */
    protected <T extends Activity> T open(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens the main screen on its 我的 tab: the tab's view. */
    protected View openTab() throws Exception {
        AppApplication.set("sp_grader", "一年级");
        main = start(MainActivity.class,
                MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null, "", null, null, null));
        // Position 3 is the 我的 tab.
        main.toPosition(3);
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalSpaceFragment) {
                tab = fragment.getView();
            }
        }
        // Null if no PersonalSpaceFragment is attached; if there are several, the last one found
        // wins.
        return tab;
    }

    /** Clicks the view with the id inside the root, after checking that it is shown. */
    protected static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }

    /** Taps the tab with the title on the screen's tab bar (R.id.tl). */
    protected static void tab(Activity activity, String title) {
        View tab = withText(activity.findViewById(R.id.tl), title);
        assertTrue(title, tab != null);
        ((View) tab.getParent()).performClick();
        idle();
    }

    /** Hands the result that the screen set when it finished back to the screen that started it. */
    protected static void giveBack(Activity from, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        assertTrue(finished.isFinishing());
        // The result is paired with the intent the from screen last started for a result;
        // Robolectric takes that intent off its queue, so call this once per started screen.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Saves a picture of the screen as target/mine/name.png when -Dmine.look is set. */
    protected static void look(Activity activity, String name) throws Exception {
        if (System.getProperty("mine.look") == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        // At least 1 by 1, as createBitmap throws on a zero width or height, which a screen that
        // is not laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/mine").mkdirs();
        FileOutputStream out = new FileOutputStream("target/mine/" + name + ".png");
        // The stream is closed even when compress throws.
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
