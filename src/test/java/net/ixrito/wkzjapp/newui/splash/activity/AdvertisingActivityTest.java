/*
 * Reaches the launch ad as the launcher does, splash screen first and then the ad screen it
 * starts, and checks the three ways out: tapping the ad, waiting out the countdown and tapping
 * skip. Each way ends in MainActivity. Only the tap passes on the ad's link and id and reports the
 * click to the server.
 */
package net.ixrito.wkzjapp.newui.splash.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The launch ad from the server: a tap reports the click and opens the main screen with the ad's
 * link; left alone, it counts down and opens the main screen without one, as skipping does.
 */
public class AdvertisingActivityTest extends ScreenTest {

    /**
     * Created fresh before every test by toAd.
     */
    private AdvertisingActivity ad;

    @Before
    public void toAd() throws Exception {
        AppApplication.set("sp_grader", "一年级");
        // Takes the launch intent from the package manager, the same one the launcher uses.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ad = startNext(start(SplashActivity.class, launch), AdvertisingActivity.class);
    }

    @Test
    public void tapOpensTheAdsLink() throws Exception {
        click(ad, R.id.iv_ad);
        Intent main = nextStarted(ad);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(server.url() + "public/course", main.getStringExtra("tag_url"));
        assertEquals("ad-1", main.getStringExtra("tag_adid"));
        // The click report is not on the server right after the tap, so the test waits for it
        // before reading its adid.
        until(() -> server.last("service/advertising/clickadvertising") != null);
        assertEquals("ad-1", server.last("service/advertising/clickadvertising").get("adid"));
    }

    @Test
    public void countdownEndsInTheMainScreen() throws Exception {
        // The skip label starts with its word and a space, followed by the remaining count.
        assertTrue(((TextView) ad.findViewById(R.id.tv_skip)).getText().toString().startsWith("跳过 "));
        until(ad::isFinishing);
        // Without a tap, tag_url is the empty string rather than absent, and no click report is
        // sent.
        assertEquals("", nextStarted(ad).getStringExtra("tag_url"));
        assertNull(server.last("service/advertising/clickadvertising"));
    }

    @Test
    public void skipOpensTheMainScreenAtOnce() throws Exception {
        click(ad, R.id.tv_skip);
        // Skip finishes the screen at once, so no wait is needed.
        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(ad).getComponent().getClassName());
    }
}
