/*
 * Launches the app from the package's launch intent, as a launcher would, and follows the splash
 * screen to the grade chooser. One case checks the empty-choice toast. It then checks that 八年级 is
 * stored and the main pager lists that grade's items. The other case, signed in, taps the chosen
 * row again right after tv_start_use and checks that the grade is still stored. The row helper
 * finds a grade's row by its name text.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.newui.splash.activity.SplashActivity;

import static org.junit.Assert.assertEquals;

/** A first start: the splash screen asks for the grade, and the grade chosen opens the main screen on its items. */
public class ChooseGradeActivityTest extends ScreenTest {

    @Test
    public void firstStartAsksForTheGrade() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ChooseGradeActivity choose = startNext(start(SplashActivity.class, launch), ChooseGradeActivity.class);

        click(choose, R.id.tv_start_use);
        // With no grade chosen, tv_start_use shows a toast and starts nothing.
        assertEquals("请选择你的年级", ShadowToast.getTextOfLatestToast());

        row(choose, "八年级").performClick();
        idle();
        click(choose, R.id.tv_start_use);
        MainActivity main = startNext(choose, MainActivity.class);
        assertEquals("八年级", AppApplication.get("sp_grader", ""));
        // the home lists hold the grade's items
        until(() -> withText(main.findViewById(R.id.vp), "光的反射") != null);
    }

    @Test
    public void gradeTappedAgainWhileSentIsStillKept() throws Exception {
        signIn("13800000001", "123456");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ChooseGradeActivity choose = startNext(start(SplashActivity.class, launch), ChooseGradeActivity.class);

        row(choose, "八年级").performClick();
        idle();
        choose.findViewById(R.id.tv_start_use).performClick();
        // tapped again before the server has answered the grade sent
        row(choose, "八年级").performClick();
        // MainActivity must still start after the second tap, and the stored grade shows that tap
        // did not undo the choice.
        startNext(choose, MainActivity.class);
        assertEquals("八年级", AppApplication.get("sp_grader", ""));
    }

    /** The grade's row as laid out on the screen. */
    private static View row(ChooseGradeActivity choose, String grade) {
        RecyclerView rv = (RecyclerView) choose.findViewById(R.id.rv);
        // Only children the RecyclerView has laid out are searched, so a grade scrolled out of
        // view is not found and the helper throws.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.tv_item_name);
            // contentEquals compares against the CharSequence from getText directly; children
            // without a tv_item_name view are skipped.
            if (name != null && grade.contentEquals(name.getText())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + grade);
    }
}
