/*
 * Opens the full-screen player through JumpManager from a bare host activity, then checks that the
 * player view fills the screen and that the title passed in is shown.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.manager.JumpManager;

import static org.junit.Assert.assertEquals;

/** An answer's video played full screen (JumpManager.toPlayVideoFullScreen). */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PlayVideoFullScreenActivityTest extends ScreenTest {

    @Test
    public void playerFillsTheScreen() throws Exception {
        Activity host = start(Activity.class, new Intent());
        JumpManager.getInstance().toPlayVideoFullScreen(host, server.url() + "media/video.mp4", "答案讲解");
        PlayVideoFullScreenActivity play = startNext(host, PlayVideoFullScreenActivity.class);

        View player = play.findViewById(R.id.player);
        // At mdpi one dp is one pixel, so the w480dp-h800dp screen is 480 by 800 pixels and the
        // player must match both.
        assertEquals(480, player.getWidth());
        assertEquals(800, player.getHeight());
        assertEquals("答案讲解", ((TextView) play.findViewById(R.id.title)).getText().toString());
    }
}
