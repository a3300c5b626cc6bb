/*
 * Wraps a single ViewRecorder created in the constructor and forwards every start, pause, stop and
 * status query to it unchanged, so callers get exactly that recorder's behaviour and state.
 */
package wkb.core.export;

import android.graphics.Bitmap;
import android.view.View;

import wkb.core2.recorderutil.ViewRecorder;

public class Recorder {

	private ViewRecorder viewRecorder;

	public Recorder() {
		viewRecorder = new ViewRecorder();
	}

	public long getDuration() {
		return viewRecorder.getRecordingTime();
	}

	public boolean isPause() {
		return viewRecorder.isPause();
	}

	public boolean isRecording() {
		return viewRecorder.isRecording();
	}

	public void pause(final boolean isPause) {
		viewRecorder.setPause(isPause);
	}

	public void start(final View view, final String file,
			final Bitmap surface) {
		viewRecorder.startRecordView(view, file, surface);
	}

	public void stop() {
		viewRecorder.stopRecord();
	}

}
