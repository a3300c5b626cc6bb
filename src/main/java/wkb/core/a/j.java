package wkb.core.a;

import android.graphics.Bitmap;
import android.view.View;

import wkb.core2.recorderutil.ViewRecorder;

/**
 * The short name Recorder uses for the view recorder: a(view, file, watermark) starts, a(pause)
 * pauses, d() stops, a() and b() tell whether it is paused or recording, c() the time recorded.
 */
public class j extends ViewRecorder {

    public boolean a() {
        return isPause();
    }

    public boolean b() {
        return isRecording();
    }

    public long c() {
        return getRecordingTime();
    }

    public void a(boolean pause) {
        setPause(pause);
    }

    public void a(View view, String file, Bitmap watermark) {
        startRecordView(view, file, watermark);
    }

    public void d() {
        stopRecord();
    }
}
