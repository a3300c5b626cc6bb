/*
 * Opens the older recorder the way the app does, through ShareManager.startWkbApp from a plain
 * host activity, on a fixed 480 by 800 dp screen. One test records with the microphone granted and
 * checks the saved video handed back as the result. The other denies the microphone and checks
 * that saving then refuses with a toast and keeps the screen open.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bilibili.boxing.model.entity.impl.VideoMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.manager.ShareManager;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older recorder, as 我的微课's button opens it (ShareManager.startWkbApp): the board fills the
 * screen below the tools, a recording is made and saving hands back the video.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class RecordActivityTest extends ScreenTest {

    @Test
    public void recordsAndSavesAVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity host = start(Activity.class, new Intent());
        ShareManager.getInstance().startWkbApp(host);
        RecordActivity record = startNext(host, RecordActivity.class);
        // At mdpi one dp is one pixel, so the board must take more than 600 of the screen's 800
        // pixels of height.
        assertTrue(record.findViewById(R.id.wkbwrapper).getHeight() > 600);

        click(record, R.id.record_pen);
        click(record, R.id.record_button);
        // Thread.sleep passes real time, unlike idling the looper, so the recording has a real
        // length before saving.
        Thread.sleep(1500);
        click(record, R.id.record_save);

        assertTrue(record.isFinishing());
        ArrayList<VideoMedia> videos = shadowOf(record).getResultIntent()
                .getParcelableArrayListExtra("com.bilibili.boxing.Boxing.result");
        assertEquals(1, videos.size());
        assertTrue(new File(videos.get(0).getPath()).length() > 0);
    }

    @Test
    public void savingAfterTheMicrophoneIsRefusedHandsBackNoVideo() throws Exception {
        Activity host = start(Activity.class, new Intent());
        ShareManager.getInstance().startWkbApp(host);
        RecordActivity record = startNext(host, RecordActivity.class);
        click(record, R.id.record_button);
        // Called directly with request code 1 and a denial, as the system would answer the
        // permission request.
        record.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        click(record, R.id.record_save);

        // With no recording made, save must toast and keep the screen open.
        assertFalse(record.isFinishing());
        assertEquals("还没有录制 !", ShadowToast.getTextOfLatestToast());
    }
}
