/*
 * Launches the audio player the way lists do: resource 4002 from the server's store is passed to
 * ItemClickManager from a bare host activity. The test then checks the title, the uploader and the
 * player's size.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.ItemClickManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opens an audio resource from a list (ItemClickManager.getResourceDetail, restype 20). */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PlayMusicActivityTest extends ScreenTest {

    @Test
    public void showsTheResourceAndItsUploader() throws Exception {
        Resource music = new Gson().fromJson(server.store().find("resource", "resid", 4002), Resource.class);
        Activity host = start(Activity.class, new Intent());
        ItemClickManager.getInstance().getResourceDetail(host, music);
        PlayMusicActivity play = startNext(host, PlayMusicActivity.class);

        assertEquals("古诗朗读", text(play, R.id.tv_music_title));
        assertEquals("张老师", text(play, R.id.tv_name));
        // At mdpi one dp is one pixel, so on this 480 by 800 dp screen a height over 300 means the
        // player takes over 300 of the 800 dp.
        assertTrue(play.findViewById(R.id.player).getHeight() > 300);
        assertTrue(play.findViewById(R.id.start).isShown());
    }
}
