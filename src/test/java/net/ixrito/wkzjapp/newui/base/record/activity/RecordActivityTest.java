/*
 * Drives RecordActivity under Robolectric the way a homework answer opens it, through
 * JumpManager.toRecord with a list of MediaPic entries. It then checks the board's size, the
 * drawing history, paging, the record button's states and the saved video returned in the result
 * intent. openRecorder builds the picture list, starts a bare host Activity, hands it to toRecord,
 * picks up the RecordActivity it started and taps through the first-use guide. stroke feeds a
 * synthetic touch gesture to the canvas view. The tests read and change board state through the
 * static Wkb and CanvasUtils calls, so each test opens its own recorder before using them.
 */
package net.ixrito.wkzjapp.newui.base.record.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.basewidegt.record.RecordButton2;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wkb.core2.canvas.CanvasUtils;
import wkb.core2.canvas.action.Axis;
import wkb.core2.export.Wkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Records a micro-lesson as a homework answer does (JumpManager.toRecord with the question's
 * pictures): the picture from the server lands on the board, strokes are drawn, undone and redone,
 * a page is added, the lesson is recorded, paused and saved as a video for the caller.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class RecordActivityTest extends ScreenTest {

    @Before
    public void grant() {
        // Runs before every test and ahead of any activity start, so the recorder's permission
        // checks find audio and storage access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void drawsRecordsAndSavesALesson() throws Exception {
        // The server's picture URL becomes the single MediaPic handed to the recorder.
        RecordActivity record = openRecorder(server.url() + "media/question.png");
        View board = record.findViewById(R.id.wkbWrapper);
        // Under the w480dp-h800dp-mdpi qualifiers one dp is one pixel, so a board spanning the
        // screen's width measures exactly 480. The height is only bounded below because other
        // views share the 800.
        assertTrue(board.getWidth() == 480 && board.getHeight() > 500);
        // Waits for the downloaded picture to appear as exactly one action of type 300001 on the
        // board before any drawing starts.
        until(() -> Wkb.getCurActionSize(300001) == 1);

        click(record, R.id.iv_brush_solid_pen);
        stroke(CanvasUtils.getInstance().getCanvasView(), 50, 300, 300, 320);
        stroke(CanvasUtils.getInstance().getCanvasView(), 50, 400, 300, 420);
        // The index counts the two strokes: undo steps it back to 1 and redo restores 2.
        assertEquals(2, Wkb.getActionIndex());
        click(record, R.id.iv_undo);
        assertEquals(1, Wkb.getActionIndex());
        click(record, R.id.iv_redo);
        assertEquals(2, Wkb.getActionIndex());

        // Adds a page, after which the page label reads current over total.
        click(record, R.id.iv_page_next);
        assertEquals("2/2", ((TextView) record.findViewById(R.id.iv_page_info)).getText().toString());

        RecordButton2 button = (RecordButton2) record.findViewById(R.id.iv_record);
        // The first tap starts recording and the second pauses it, which is the state that save is
        // tapped from.
        click(record, R.id.iv_record);
        assertEquals(RecordButton2.RecordStatus.RECORDING, button.getStatus());
        // A real sleep rather than an idle, so the recording spans wall-clock time and has frames
        // to write.
        Thread.sleep(1500);
        click(record, R.id.iv_record);
        assertEquals(RecordButton2.RecordStatus.PAUSE, button.getStatus());
        click(record, R.id.tv_save);

        // Saving finishes the activity with a MediaLocalVideo under "mediaresult". A non-empty
        // file shows the video was actually written.
        assertTrue(record.isFinishing());
        MediaLocalVideo video = shadowOf(record).getResultIntent().getParcelableExtra("mediaresult");
        assertTrue(new File(video.getPath()).length() > 0);
    }

    @Test
    public void aLessonRecordedWhileTheMicrophoneGivesNoSoundKeepsItsPicture() throws Exception {
        // Another app holds the microphone: each read fails, so no sound comes at all.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the thread that interrupted the read can
                    // still see it.
                    Thread.currentThread().interrupt();
                }
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        RecordActivity record = openRecorder();
        click(record, R.id.iv_record);
        Thread.sleep(1500);
        click(record, R.id.iv_record);
        click(record, R.id.tv_save);

        MediaLocalVideo video = shadowOf(record).getResultIntent().getParcelableExtra("mediaresult");
        // Even with no audio, the saved video must exist and not be empty.
        assertTrue(new File(video.getPath()).length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureThatIsNotAnImageIsSkipped() throws Exception {
        // NATIVE graphics mode makes Robolectric decode image bytes for real, so the HTML page
        // fails as a picture. The picture listed after it must still land as the one board action.
        openRecorder(server.url() + "media/live_desc.html", server.url() + "media/question.png");
        until(() -> Wkb.getCurActionSize(300001) == 1);
    }

    @Test
    public void anAxisKeepsItsTickSpacingWhenTheLessonIsReloaded() throws Exception {
        // Opens with no pictures. Setting action type 200010 makes the next stroke create the
        // action that is then cast to Axis.
        openRecorder();
        Wkb.setCurActionType(200010);
        stroke(CanvasUtils.getInstance().getCanvasView(), 100, 300, 300, 500);
        ((Axis) CanvasUtils.getInstance().getAction()).changeStep(40);
        // Serialises the project, loads that JSON back and serialises it again, so the tick
        // spacing goes through one full round trip.
        Wkb.projectParseJson(Wkb.project2Json());
        String reloaded = Wkb.project2Json();
        // (?s) lets .* cross line breaks. The value must be 50 or 50.0, followed by a comma or a
        // closing brace.
        assertTrue(reloaded.matches("(?s).*\"step\":50(\\.0)?[,}].*"));
    }

    /**
     * Each URI becomes a MediaPic of type "01", and with no arguments the list is empty. The bare
     * host Activity exists only so that toRecord has an Activity to start from, and startNext
     * returns the activity that the host started.
     */
    private RecordActivity openRecorder(String... pictures) throws Exception {
        List<MediaPic> pics = new ArrayList<>();
        for (String uri : pictures) {
            MediaPic pic = new MediaPic();
            pic.setType("01");
            pic.setUri(uri);
            pics.add(pic);
        }
        Activity host = start(Activity.class, new Intent());
        JumpManager.getInstance().toRecord(host, pics);
        RecordActivity record = startNext(host, RecordActivity.class);
        // The guide on first use: three taps on 我知道了 take it through.
        for (int i = 0; i < 3; i++) {
            click(record, R.id.iv_i_konw);
        }
        return record;
    }

    /**
     * Sends ACTION_DOWN at the start point, then five MOVEs 10 ms apart spaced evenly along the
     * line, then ACTION_UP at the end point 60 ms after the down. For example, 50,300 to 300,320
     * moves through x 100, 150, 200, 250, 300 and y 304, 308, 312, 316, 320.
     */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        // Called before returning, so the caller's assertions come after this step.
        idle();
    }
}
