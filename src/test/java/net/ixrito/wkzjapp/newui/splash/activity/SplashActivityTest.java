package net.ixrito.wkzjapp.newui.splash.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as Android does for a user who chose a grade before; with no launch ad on the
 * server, the splash screen goes on to the main screen, whose tab bar shows the tab chosen.
 */
public class SplashActivityTest extends ScreenTest {

    @Test
    public void launcherReachesMainScreenAndItsTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        AppApplication.set("sp_grader", "一年级");
        // With no ad on the server, the splash goes straight to the main screen instead of the ad
        // screen.
        server.store().all("advertising").clear();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent must resolve to the splash screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = startNext(start(SplashActivity.class, launch), MainActivity.class);

        RadioButton home = (RadioButton) main.findViewById(R.id.rb_home);
        RadioButton classes = (RadioButton) main.findViewById(R.id.rb_class);
        assertTrue(home.isChecked());
        click(main, R.id.rb_class);
        assertTrue(classes.isChecked());
        assertFalse(home.isChecked());
        // The class tab is page 2 of the pager; the tap must move the pager, not only check the
        // button.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        // The checked tab's text colour must differ from the unchecked one's.
        assertNotEquals(home.getCurrentTextColor(), classes.getCurrentTextColor());
    }
}
