/*
 * Receives each captured audio frame from a capture thread.
 */
package wkb.core2.recorderutil;

public interface AudioCaptureDelegate {
	void audioFrameCaptured(AudioFrame audioFrame);
}
