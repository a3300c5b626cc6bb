package wkb.core2.recorderutil;

/**
 * Receives frames on the capture thread.
 */
public interface ViewCaptureDelegate {
	void viewFrameCaptured(VideoFrame videoFrame);
}
