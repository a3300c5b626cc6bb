package net.ixrito.wkzjapp.newui.splash.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (the manifest's Application, then the launcher activity) for a
 * user who has chosen a grade before; with no server answering, the splash screen goes on to the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherReachesMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        AppApplication.set("sp_grader", "一年级");
        // no server at this address: the launch advertising request fails at once
        String oldUrl = System.setProperty("wkzj.api.url", "http://127.0.0.1:9/");
        try {
            startAndReachMain();
        } finally {
            if (oldUrl == null) {
                System.clearProperty("wkzj.api.url");
            } else {
                System.setProperty("wkzj.api.url", oldUrl);
            }
        }
    }

    private void startAndReachMain() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Activity splash = splashController.get();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(mainController.get().getWindow().getDecorView().isShown());
        // later tests in this JVM must not find these screens still listening for app events
        mainController.pause().stop().destroy();
        splashController.pause().stop().destroy();
    }
}
