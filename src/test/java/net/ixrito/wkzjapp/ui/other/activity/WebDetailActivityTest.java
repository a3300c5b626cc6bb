package net.ixrito.wkzjapp.ui.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.manager.JumpManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recommended page opened from the home list (JumpManager.toWebDetail): it loads in the area below the title. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class WebDetailActivityTest extends ScreenTest {

    @Test
    public void pageFillsTheScreenBelowTheTitle() throws Exception {
        String url = server.url() + "media/live_desc.html";
        Activity host = start(Activity.class, new Intent());
        JumpManager.getInstance().toWebDetail(host, url, "活动介绍", "");
        WebDetailActivity web = startNext(host, WebDetailActivity.class);

        WebView page = (WebView) web.findViewById(R.id.webview);
        // The WebView shadow records the last URL given to it.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // While the page loads (the host has no browser engine to finish it), the area that
        // holds the page spans the screen below the title bar.
        View area = web.findViewById(R.id.pf);
        assertTrue(area.isShown());
        // mdpi makes one dp one pixel, so the screen is 480 x 800 px.
        assertEquals(480, area.getWidth());
        // Full height less the title bar, e.g. 800 - 48 = 752 for a 48 px bar.
        assertEquals(800 - web.findViewById(R.id.ntb).getHeight(), area.getHeight());
        // The page sits two levels below the area.
        assertTrue(area == page.getParent().getParent());
    }
}
