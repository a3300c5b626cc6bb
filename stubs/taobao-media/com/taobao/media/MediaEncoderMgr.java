// Stand-in for Taobao's native media helper (com.taobao.media.MediaEncoderMgr): joins MP4
// clips one after another into one file with Android's MediaExtractor and MediaMuxer, taking
// the tracks of the first clip as the output's tracks.
package com.taobao.media;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class MediaEncoderMgr {
    private static final String TAG = "MediaEncoderMgr";

    /** @return true when the output file was written */
    public static boolean mergeMp4Files(String[] inputs, String output) {
        if (inputs == null || inputs.length == 0) {
            return false;
        }
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<String, Integer> outTracks = new HashMap<>();
            MediaExtractor first = new MediaExtractor();
            first.setDataSource(inputs[0]);
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                String kind = mime.startsWith("video/") ? "video" : mime.startsWith("audio/") ? "audio" : null;
                if (kind != null && !outTracks.containsKey(kind)) {
                    outTracks.put(kind, muxer.addTrack(format));
                }
            }
            first.release();
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (String input : inputs) {
                if (!new File(input).exists()) {
                    continue;
                }
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(input);
                long lastUs = 0;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    String kind = mime.startsWith("video/") ? "video" : mime.startsWith("audio/") ? "audio" : null;
                    Integer outTrack = kind == null ? null : outTracks.get(kind);
                    if (outTrack == null) {
                        continue;
                    }
                    extractor.selectTrack(i);
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    while (true) {
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        info.offset = 0;
                        info.size = size;
                        info.presentationTimeUs = offsetUs + extractor.getSampleTime();
                        info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                        muxer.writeSampleData(outTrack, buffer, info);
                        lastUs = Math.max(lastUs, extractor.getSampleTime());
                        extractor.advance();
                    }
                    extractor.unselectTrack(i);
                }
                extractor.release();
                offsetUs += lastUs + 1;
            }
            muxer.stop();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "merge failed", e);
            return false;
        } finally {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
