/*
 * Plays a quarter-second 440 Hz stereo tone through MP3Player after setting a delegate, the
 * default volume and a path, then checks the player's states, the reported duration, the progress
 * times, the scaled PCM and the end callback. A second test points the player at an empty file
 * with no registered track and expects an error and the STOPPED state. The WAV is built in memory
 * and written out by writeWav, and readDataChunk cuts out its samples to register them as the
 * path's track. ClockedMediaExtractor derives sample times from the read position.
 */
package net.calritix.mp3player;

import android.app.Application;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Plays a short tone through MP3Player the way UIMP3Player drives it (delegate, default volume,
 * url, play) and checks that it starts, knows the duration, reports rising progress, hands the
 * delegate the PCM at the chosen volume and ends with onPlayEnd.
 * <p>
 * The tone is a WAV file made here (MediaExtractor takes WAV as well as MP3). Robolectric's
 * MediaExtractor does not read files, so the test registers the WAV's data chunk as the track of
 * that path, and gives the extractor the sample clock it lacks for raw PCM; its default codec
 * passes raw PCM through, as Android's raw decoder does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = MP3PlayerTest.ClockedMediaExtractor.class)
public class MP3PlayerTest {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    private static final int BYTES_PER_FRAME = CHANNELS * 2;
    /**
     * 250000 µs is a quarter second, which gives 11025 frames at 44100 Hz.
     */
    private static final long DURATION_US = 250000;

    /**
     * The tone.wav and broken.mp3 files live here and are removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Tracks and data sources are held statically, so clearing them keeps one test's
        // registered path from reaching the next.
        ShadowMediaExtractor.reset();
        DataSource.reset();
    }

    @Test
    public void playsToTheEndReportingDurationProgressAndPcm() throws Exception {
        // The product is taken as a long because DURATION_US is long: 44100 * 250000 =
        // 11,025,000,000 would overflow an int. Divided by 1,000,000 it gives 11025 frames.
        int frames = (int) (SAMPLE_RATE * DURATION_US / 1000000);
        short[] tone = new short[frames * CHANNELS];
        for (int i = 0; i < frames; i++) {
            // Amplitude 12000 leaves headroom below 32767, so scaling by the volume gain cannot
            // clip.
            short v = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE));
            // The same value goes to the left and right slots, since the samples are interleaved
            // frame by frame.
            tone[i * 2] = v;
            tone[i * 2 + 1] = v;
        }
        File wav = writeWav(folder.newFile("tone.wav"), tone);

        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", SAMPLE_RATE, CHANNELS);
        format.setLong(MediaFormat.KEY_DURATION, DURATION_US);
        // The path is registered with only the data chunk's 44100 bytes, without the 44-byte
        // header, as raw PCM whose duration is the one the test later expects from getDuration.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav.getAbsolutePath()), format,
                readDataChunk(wav));

        final MP3Player player = new MP3Player();
        final List<Long> progress = new ArrayList<Long>();
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        // One-element arrays let the anonymous delegate write results that the test thread reads
        // after the latch opens.
        final long[] duration = {-1};
        final int[] initVolume = {-1};
        // Counted down by end, stop or error, so await returns on whichever comes first, and
        // failed tells which it was.
        final CountDownLatch ended = new CountDownLatch(1);
        final boolean[] failed = {false};

        player.setPlayDelegate(new MP3Delegate() {
            @Override
            public void onPlayerPlaybackStarted(MP3Player p) {
                duration[0] = p.getDuration();
            }

            @Override
            public void onPlayerWriteData(byte[] chunk, int offset, int lenth) {
                // Writes are locked on the same stream that the test later locks to read the
                // bytes.
                synchronized (written) {
                    written.write(chunk, offset, lenth);
                }
            }

            @Override
            public void onPlayerStopped(MP3Player p) {
                failed[0] = true;
                ended.countDown();
            }

            @Override
            public void onPlayEnd(MP3Player p) {
                ended.countDown();
            }

            @Override
            public void onPlayerError(MP3Player p) {
                failed[0] = true;
                ended.countDown();
            }

            @Override
            public void onPlayerBuffering(MP3Player p) {
            }

            @Override
            public void updatePlayProgress(long time) {
                synchronized (progress) {
                    progress.add(time);
                }
            }

            @Override
            public void onInitVolume(int volume) {
                initVolume[0] = volume;
            }
        });
        // Passing -1 asks for the default volume, which the delegate must receive as 200 through
        // onInitVolume.
        player.setVolume(-1);
        player.setUrlString(wav.getAbsolutePath());
        player.play();
        // play() must already report PLAYING when it returns, before any data is written.
        assertEquals(MP3Player.State.PLAYING, player.getState());

        // Waits up to 20 s for any of the three ending callbacks.
        assertTrue("playback did not end", ended.await(20, TimeUnit.SECONDS));
        assertTrue("stopped or failed instead of reaching the end", !failed[0]);
        assertEquals(MP3Player.State.STOPPED, player.getState());
        assertEquals(200, initVolume[0]);
        // The duration seen in onPlayerPlaybackStarted must equal the KEY_DURATION put on the
        // track's format.
        assertEquals(DURATION_US, duration[0]);

        synchronized (progress) {
            assertTrue(progress.size() > 2);
            // The last report is left out of the ordering check. Only earlier entries must never
            // decrease.
            for (int i = 1; i < progress.size() - 1; i++) {
                assertTrue("progress went back", progress.get(i) >= progress.get(i - 1));
            }
            // The second-to-last report must lie strictly between 125000 and 250000 µs, so
            // progress ran past the middle without reaching the full duration.
            long last = progress.get(progress.size() - 2);
            assertTrue("progress stopped at " + last, last > DURATION_US / 2 && last < DURATION_US);
        }

        // 44100 Hz stereo goes to the delegate as is, scaled by the default volume 200.
        double gain = Math.tan(200 / 1000.0);
        short[] expected = new short[tone.length];
        for (int i = 0; i < tone.length; i++) {
            // Truncation toward zero mirrors an int cast. For example, 12000 * tan(0.2) ≈ 2432.5
            // becomes 2432.
            expected[i] = (short) (int) (tone[i] * gain);
        }
        byte[] out;
        synchronized (written) {
            out = written.toByteArray();
        }
        // Two little-endian bytes per sample. assertArrayEquals also compares lengths, so exactly
        // 22050 samples must arrive.
        short[] actual = new short[out.length / 2];
        ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(actual);
        assertArrayEquals(expected, actual);
    }

    @Test
    public void aFileThatCannotBeDecodedReportsAnErrorAndLeavesThePlayerStopped() throws Exception {
        // newFile creates an empty file, and no track is registered for its path.
        File broken = folder.newFile("broken.mp3");
        final MP3Player player = new MP3Player();
        final CountDownLatch error = new CountDownLatch(1);
        player.setPlayDelegate(new MP3Delegate() {
            @Override
            public void onPlayerPlaybackStarted(MP3Player p) {
            }

            @Override
            public void onPlayerWriteData(byte[] chunk, int offset, int lenth) {
            }

            @Override
            public void onPlayerStopped(MP3Player p) {
            }

            @Override
            public void onPlayEnd(MP3Player p) {
            }

            @Override
            public void onPlayerError(MP3Player p) {
                error.countDown();
            }

            @Override
            public void onPlayerBuffering(MP3Player p) {
            }

            @Override
            public void updatePlayProgress(long time) {
            }

            @Override
            public void onInitVolume(int volume) {
            }
        });
        player.setUrlString(broken.getAbsolutePath());
        player.play();

        assertTrue("no error reported", error.await(10, TimeUnit.SECONDS));
        // Stopped, so that play() can start the next attempt.
        assertEquals(MP3Player.State.STOPPED, player.getState());
    }

    /**
     * Builds a canonical 44-byte PCM header followed by the samples. For 22050 samples, dataSize
     * is 44100 and the RIFF size is 36 + 44100.
     */
    private static File writeWav(File file, short[] samples) throws Exception {
        int dataSize = samples.length * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataSize).put("WAVE".getBytes("US-ASCII"));
        // The fmt chunk is 16 bytes: format 1 (PCM), 2 channels, 44100 Hz, byte rate 44100 * 4 =
        // 176400, block align 4, 16 bits.
        b.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) CHANNELS)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * BYTES_PER_FRAME)
                .putShort((short) BYTES_PER_FRAME).putShort((short) 16);
        b.put("data".getBytes("US-ASCII")).putInt(dataSize);
        for (short s : samples) {
            b.putShort(s);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(b.array());
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * The bytes of the WAV file's "data" chunk.
     */
    private static byte[] readDataChunk(File wav) throws Exception {
        RandomAccessFile f = new RandomAccessFile(wav, "r");
        try {
            byte[] all = new byte[(int) f.length()];
            f.readFully(all);
            ByteBuffer b = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
            // Skips "RIFF", its size and "WAVE". For this file, fmt sits at 12 and data at 12 + 8
            // + 16 = 36.
            int pos = 12;
            while (pos + 8 <= all.length) {
                String id = new String(all, pos, 4, "US-ASCII");
                int size = b.getInt(pos + 4);
                if ("data".equals(id)) {
                    byte[] data = new byte[size];
                    System.arraycopy(all, pos + 8, data, 0, size);
                    return data;
                }
                // Each chunk is an 8-byte id and size followed by size bytes of body.
                pos += 8 + size;
            }
            // Reached when the chunk walk runs past the end without meeting "data".
            throw new IllegalArgumentException("no data chunk");
        } finally {
            f.close();
        }
    }

    /**
     * Robolectric's extractor has no sample clock; for 16-bit stereo PCM at 44100 Hz the time of
     * the next sample follows from its read position.
     */
    @Implements(MediaExtractor.class)
    public static class ClockedMediaExtractor extends ShadowMediaExtractor {
        @Implementation
        protected long getSampleTime() {
            // The selected track and per-track byte positions are private fields of
            // ShadowMediaExtractor, read by name.
            int track = ReflectionHelpers.getField(this, "selectedTrackIndex");
            int[] positions = ReflectionHelpers.getField(this, "trackSampleReadPositions");
            // With no track selected, -1 is returned.
            if (track < 0) {
                return -1;
            }
            // Bytes become whole frames, then microseconds. For example, position 17640 gives 4410
            // frames, and 4410 * 1000000 / 44100 = 100000 µs.
            return positions[track] / BYTES_PER_FRAME * 1000000L / SAMPLE_RATE;
        }
    }
}
