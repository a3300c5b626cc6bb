/*
 * Opens SeeMediaActivity through JumpManager from a bare host activity. It passes four media items
 * (two pictures, a voice and a video, all pointing at the test server) and the video's index. It
 * then checks the page label, the pager's item, and that the page holds a visible, tall player
 * loaded with the video's URI.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.media.MediaVoice;
import net.ixrito.wkzjapp.manager.JumpManager;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Sees an answer's media (JumpManager.toSeeMedia): two pictures, a voice and a video give three
 * pages, and choosing the video opens its page, which holds a player for it.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SeeMediaActivityTest extends ScreenTest {

    @Test
    public void chosenVideoOpensItsPage() throws Exception {
        ArrayList<IMedia> media = new ArrayList<>();
        media.add(pic("question.png"));
        media.add(pic("avatar.png"));
        MediaVoice voice = new MediaVoice();
        voice.setType("07");
        voice.setUri(server.url() + "media/tone.wav");
        media.add(voice);
        MediaLocalVideo video = new MediaLocalVideo();
        video.setUri(server.url() + "media/video.mp4");
        media.add(video);
        Activity host = start(Activity.class, new Intent());
        JumpManager.getInstance().toSeeMedia(host, media, 3);
        SeeMediaActivity see = startNext(host, SeeMediaActivity.class);

        // The list holds four items, yet the label reads 3/3 and the pager's current item is 2,
        // counted from zero: index 3 in the list lands on the last of three pages.
        assertEquals("3/3", ((TextView) see.findViewById(R.id.tv_index)).getText().toString());
        assertEquals(2, ((ViewPager) see.findViewById(R.id.vp)).getCurrentItem());
        NiceVideoPlayer player = (NiceVideoPlayer) see.findViewById(R.id.player);
        // The player is over 600 of the screen's 800 pixels tall, so it is laid out large and not
        // collapsed.
        assertTrue(player.isShown() && player.getHeight() > 600);
        // The URL the player was given is read from its private field by reflection.
        assertEquals(video.getUri(), ReflectionHelpers.getField(player, "mUrl"));
    }

    private MediaPic pic(String name) {
        MediaPic pic = new MediaPic();
        pic.setType("01");
        pic.setUri(server.url() + "media/" + name);
        return pic;
    }
}
