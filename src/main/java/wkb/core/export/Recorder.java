package wkb.core.export;

import android.graphics.Bitmap;
import android.view.View;

import wkb.core.a.j;

/**
 * Thin facade over the view recorder; each call passes straight through with no checks of its own.
 */
public class Recorder {

	private j viewRecorder;

	public Recorder() {
		viewRecorder = new j();
	}

	public long getDuration() {
		return viewRecorder.c();
	}

	public boolean isPause() {
		return viewRecorder.a();
	}

	public boolean isRecording() {
		return viewRecorder.b();
	}

	public void pause(final boolean isPause) {
		viewRecorder.a(isPause);
	}

	/**
	 * Records the given view to the file path; surface is passed through unchanged.
	 */
	public void start(final View view, final String file,
			final Bitmap surface) {
		viewRecorder.a(view, file, surface);
	}

	public void stop() {
		viewRecorder.d();
	}

}
