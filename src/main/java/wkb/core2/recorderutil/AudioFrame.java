/*
 * One PCM block, its read size and its nanosecond timestamp.
 */
package wkb.core2.recorderutil;

import java.nio.ByteBuffer;

public class AudioFrame {
	ByteBuffer mPCMBuffer;
	int mBufferSize;
	long mPresentationTime;
}
