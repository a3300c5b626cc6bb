/*
 * Records microphone PCM on its own thread, optionally mixing in one circular-buffer channel, and
 * hands each buffer to mDelegate as an AudioFrame. The frame's timestamp is relative to
 * setStartTime. mDelegate must be set before startCapture, and stopCapture ends the loop by
 * stopping the recorder. While paused, reads continue but frames are dropped.
 */
package wkb.core2.recorderutil;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.ixrono.utils.treasure.CircularByteBuffer;

public class AudioCapture3 {
	private static final String TAG = "AudioCapture3";

	/**
	 * Each read fills 4096 bytes, which is 2048 16-bit samples.
	 */
	private static final int SAMPLES_PER_FRAME = 1024 * 2;

	private AudioRecord mAudioRecord;
	private byte[] mRecordBuffer = new byte[SAMPLES_PER_FRAME * 2];
	private boolean mPause;
	private long mStartTime;
	private Thread mRecordThread;

	public AudioCaptureDelegate mDelegate;


	private CircularByteBuffer mPlayerChannel;
	/**
	 * Only the first buffer is kept; later calls are ignored.
	 */
	public void addAudioChannel(CircularByteBuffer buffer) {
		if (mPlayerChannel == null)
			mPlayerChannel = buffer;
	}

	private void doCapture() {
		// Discards channel data queued before recording starts.
		if (mPlayerChannel != null)
			mPlayerChannel.clear();
		mAudioRecord.startRecording();
		// The loop exits once stopCapture calls stop() from another thread.
		while (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
			long nowTime = System.nanoTime();
			int samplesRead = mAudioRecord.read(mRecordBuffer, 0,mRecordBuffer.length);
			// Mixing happens only when a full 4096-byte frame is waiting; otherwise the microphone
			// data passes through unmixed.
			if ((mPlayerChannel != null)&&(mPlayerChannel.getAvailable() >= SAMPLES_PER_FRAME * 2)) {
				mRecordBuffer = getMixAudioData(mRecordBuffer);
			}
			AudioFrame audioFrame = new AudioFrame();
			audioFrame.mPCMBuffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME * 2);
			audioFrame.mPCMBuffer.put(mRecordBuffer);
			((Buffer) audioFrame.mPCMBuffer).position(0);
			// Holds read()'s return value, which is the byte count or a negative error code.
			audioFrame.mBufferSize = samplesRead;
			audioFrame.mPresentationTime = nowTime - mStartTime;
			if (!mPause) {
				mDelegate.audioFrameCaptured(audioFrame);
			}
		}
	}

	/**
	 * Reads 4096 bytes from the channel and decodes both buffers as little-endian 16-bit samples.
	 * It sums them pairwise, clamping the result: 30000 + 5000 gives 32767, and -20000 + -15000
	 * gives -32768. The result is written back into audio, which is then returned. If the read
	 * fails, data stays all zero and audio is left unchanged.
	 */
	private byte[] getMixAudioData(byte[] audio) {
		byte[] data = new byte[SAMPLES_PER_FRAME * 2];
		try {
			mPlayerChannel.getInputStream().read(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		short[] as = new short[SAMPLES_PER_FRAME];
		short[] bs = new short[SAMPLES_PER_FRAME];
		ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
				.get(as);
		ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
				.get(bs);
		int minLength = SAMPLES_PER_FRAME;

		for (int i = 0; i < minLength; i++) {
			int val = as[i] + bs[i];
			if (val > 32767)
				val = 32767;
			else if (val < -32768)
				val = -32768;
			as[i] = (short) val;
		}
		ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
				.put(as);
		return audio;
	}

	public void setPause(boolean pause) {
		mPause = pause;
	}

	public void setStartTime(long startTime) {
		mStartTime = startTime;
	}

	public void startCapture() {
		mAudioRecord = Config.getAudioRecord();
		// A null recorder means no sample rate initialized, so no thread is started.
		if (mAudioRecord != null) {
			// Effects are attached to the recorder's session; the created objects are not kept.
			AcousticEchoCanceler.create(mAudioRecord.getAudioSessionId());
			NoiseSuppressor.create(mAudioRecord.getAudioSessionId());
			AutomaticGainControl.create(mAudioRecord.getAudioSessionId());
			mPause = false;
			mRecordThread = new Thread(new Runnable() {
				@Override
				public void run() {
					doCapture();
				}
			});
			mRecordThread.start();
		}
	}

	public void stopCapture() {
		mAudioRecord.stop();
		try {
			// Join before release so that the thread's final read never touches a released
			// recorder.
			mRecordThread.join();
			mAudioRecord.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
