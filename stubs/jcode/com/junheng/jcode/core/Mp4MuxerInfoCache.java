/*
 * Stand-in for the jcode muxer library's (com.junheng.jcode.core) Mp4MuxerInfoCache: where an MP4
 * writer journals the sample tables of its tracks as it writes (sizes, chunk offsets, samples per
 * chunk, durations, key frames, codec set-up), and from which a broken file's tables are read
 * back to finish it. Tracks are told apart by codec (H264 video, AAC audio).
 */
package com.junheng.jcode.core;

import com.junheng.jcode.muxer.Header;

import org.jcodec.common.Codec;
import org.jcodec.common.IntArrayList;
import org.jcodec.common.LongArrayList;
import org.jcodec.containers.mp4.boxes.SampleToChunkBox;
import org.jcodec.containers.mp4.boxes.TimeToSampleBox;

import java.util.List;

public interface Mp4MuxerInfoCache {
    void cacheVideoSampleSizes(int sampleSizes, Codec codec, long pts);

    IntArrayList getVideoSampleSizes(Codec codec);

    void cacheVideoChunkOffset(long chunkOffset, Codec codec, long pts);

    LongArrayList getVideoChunkOffsets(Codec codec);

    void cacheVideoSamplesInChunks(SampleToChunkBox.SampleToChunkEntry samplesInChunks, Codec codec, long pts);

    List<SampleToChunkBox.SampleToChunkEntry> getVideoSamplesInChunks(Codec codec);

    /** curFrame: the 1-based number of a key frame sample. */
    void cacheVideoKeyFrame(int curFrame, Codec codec, long pts);

    IntArrayList getVideoKeyFrame(Codec codec);

    void cacheVideoSampleDuration(TimeToSampleBox.TimeToSampleEntry sampleDurations, Codec codec, long pts);

    List<TimeToSampleBox.TimeToSampleEntry> getVideoSampleDuration(Codec codec);

    void cachePCMSamplesInChunks(SampleToChunkBox.SampleToChunkEntry samplesInChunks);

    List<SampleToChunkBox.SampleToChunkEntry> getPCMSamplesInChunks();

    void cachePCMTotalFrames(int totalFrames);

    int getPCMTotalFrames();

    void cachePCMChunkOffset(long chunkOffset);

    LongArrayList getPCMChunkOffset();

    void saveSPS(byte[] bytes);

    byte[] getSPS();

    void savePPS(byte[] bytes);

    byte[] getPPS();

    void cacheAudioAdtsHeader(Header header);

    Header getAduioAdtsHeader();
}
