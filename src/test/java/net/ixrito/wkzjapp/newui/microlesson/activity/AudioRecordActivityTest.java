package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.manager.JumpManager;

import java.io.DataInputStream;
import java.net.URL;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answers a micro-lesson task by voice (JumpManager.toAudioRecord): records, stops, plays back and
 * completes; the clip, with the microphone's sound, is uploaded, saved and published as the answer
 * to the task, with its duration.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AudioRecordActivityTest extends ScreenTest {

    /** Signed in, with the microphone allowed, the recorder opened for task 403 as JumpManager opens it. */
    private AudioRecordActivity openRecorder() throws Exception {
        // Microphone and storage are granted up front, so no permission prompt stands between
        // opening the recorder and recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13800000001", "123456");
        Activity host = start(Activity.class, new Intent());
        JumpManager.getInstance().toAudioRecord(host, "403");
        return startNext(host, AudioRecordActivity.class);
    }

    @Test
    public void recordedVoiceIsPublishedAsTheAnswer() throws Exception {
        AudioRecordActivity record = openRecorder();
        // The action button must be laid out before it is tapped.
        assertTrue(record.findViewById(R.id.iv_action).getWidth() > 0);

        // The recording runs on real time, so a real sleep (not a looper idle) lets it last. Its
        // length is measured between the two taps.
        long started = System.nanoTime();
        click(record, R.id.iv_action);
        Thread.sleep(1200);
        idle();
        click(record, R.id.iv_action);
        // For example, taps 1.25 s apart give 1.25. The duration sent, rounded up to 2, is within
        // the tolerance of 1.
        double recorded = (System.nanoTime() - started) / 1e9;
        assertEquals(View.VISIBLE, record.findViewById(R.id.player).getVisibility());
        click(record, R.id.tv_complete);

        until(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("403", server.last("service/microspeach/publish").get("taskid"));
        JsonObject audio = server.last("service/microspeach/publish").body.getAsJsonObject("audio");
        assertTrue(audio.get("uri").getAsString().contains("/files/"));
        // The clip lasts as long as the recording (its duration in whole seconds, rounded up).
        assertEquals(recorded, audio.get("duration").getAsLong(), 1);
        JsonObject answer = server.store().find("mlsubmit", "uri", audio.get("uri").getAsString());
        assertEquals("20", Store.text(answer.get("datatype")));
        // The clip holds the microphone's sound: samples past the WAV header that aren't silent.
        DataInputStream clip = new DataInputStream(new URL(audio.get("uri").getAsString()).openStream());
        // A canonical WAV header is 44 bytes; the first 16-bit sample follows it.
        clip.skipBytes(44);
        assertTrue(clip.readShort() != 0);
        assertTrue(record.isFinishing());
    }

    @Test
    public void progressGoesOnAfterTheSeekBarIsDraggedDuringPlayback() throws Exception {
        AudioRecordActivity record = openRecorder();
        click(record, R.id.iv_action);
        // Three seconds of recording leave room to drag back to 0 and still see the progress move
        // on.
        Thread.sleep(3000);
        idle();
        click(record, R.id.iv_action);
        NiceVideoPlayer player = (NiceVideoPlayer) record.findViewById(R.id.player);
        player.findViewById(R.id.iv_action).performClick();
        until(player::isPlaying);

        // The user drags the thumb back to the start and lets go; playback goes on from there.
        SeekBar seekbar = (SeekBar) player.findViewById(R.id.seekbar);
        long t = SystemClock.uptimeMillis();
        // A down and an up at x = 0 put the thumb at the start; both events share the down time t.
        seekbar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 0, 10, 0));
        assertEquals(0, seekbar.getProgress());
        // The idles give the player's progress updates time to carry the bar past 0.
        for (int i = 0; i < 30; i++) {
            idle();
        }
        assertTrue(player.isPlaying());
        assertTrue(seekbar.getProgress() > 0);
    }
}
