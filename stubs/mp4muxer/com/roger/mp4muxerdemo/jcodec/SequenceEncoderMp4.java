/*
 * Stand-in for mp4muxerdemo's SequenceEncoderMp4 (com.roger.mp4muxerdemo.jcodec): writes H.264
 * video and AAC audio from MediaCodec into an MP4 file whose sample tables are journalled to an
 * Mp4MuxerInfoCache as it goes, so that a file cut off before its end can be finished later.
 *
 * The file is ftyp, then one mdat (64-bit size) holding each sample as its own chunk, then the
 * moov written by finish(). Opened with repair true, it takes an unfinished file as it is, reads
 * the tables, SPS/PPS and audio header back from the cache, and finish() gives the file its moov.
 * Jcodec's table entry classes and SPS parser are used; the boxes are written here.
 */
package com.roger.mp4muxerdemo.jcodec;

import android.media.MediaCodec;

import com.junheng.jcode.core.Mp4MuxerInfoCache;
import com.junheng.jcode.muxer.Header;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.jcodec.common.Codec;
import org.jcodec.common.IntArrayList;
import org.jcodec.common.LongArrayList;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.boxes.SampleToChunkBox;
import org.jcodec.containers.mp4.boxes.TimeToSampleBox;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class SequenceEncoderMp4 {
    private static final int FTYP_SIZE = 32;
    private static final int MDAT_HEADER_SIZE = 16;
    private static final int VIDEO_TIMESCALE = 90000;
    private static final int MOVIE_TIMESCALE = 1000;
    private static final int AAC_FRAME_SAMPLES = 1024;

    private final RandomAccessFile file;
    private final Mp4MuxerInfoCache cache;
    private final boolean repair;
    private boolean finished;

    private final Track video = new Track(Codec.H264);
    private final Track audio = new Track(Codec.AAC);
    private byte[] sps;
    private byte[] pps;
    private Header audioHeader;
    private long firstAudioPts = -1;
    private int audioChannels;

    public SequenceEncoderMp4(File out, Mp4MuxerInfoCache cache, boolean repair) throws IOException {
        this.cache = cache;
        this.repair = repair;
        if (repair) {
            if (!out.exists() || out.length() < FTYP_SIZE + MDAT_HEADER_SIZE) {
                throw new IOException("Nothing to repair in " + out);
            }
            file = new RandomAccessFile(out, "rw");
        } else {
            file = new RandomAccessFile(out, "rw");
            file.setLength(0);
            writeHeader();
        }
    }

    private void writeHeader() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        d.writeInt(FTYP_SIZE);
        d.writeBytes("ftyp");
        d.writeBytes("isom");
        d.writeInt(512);
        d.writeBytes("isom");
        d.writeBytes("iso2");
        d.writeBytes("avc1");
        d.writeBytes("mp41");
        d.writeInt(1);
        d.writeBytes("mdat");
        d.writeLong(MDAT_HEADER_SIZE);
        file.write(bytes.toByteArray());
    }

    /** Writes one encoded H.264 buffer (Annex B, as MediaCodec gives it). */
    public synchronized void encodeVideo(ByteBuffer buffer, MediaCodec.BufferInfo info) throws IOException {
        if (finished || info.size <= 0) {
            return;
        }
        byte[] data = new byte[info.size];
        ByteBuffer src = buffer.duplicate();
        src.position(info.offset);
        src.get(data, 0, info.size);
        ByteArrayOutputStream sample = new ByteArrayOutputStream();
        for (int[] nal : splitNals(data)) {
            int type = data[nal[0]] & 0x1F;
            byte[] unit = new byte[nal[1]];
            System.arraycopy(data, nal[0], unit, 0, nal[1]);
            if (type == 7) {
                if (sps == null) {
                    sps = unit;
                    cache.saveSPS(unit);
                }
            } else if (type == 8) {
                if (pps == null) {
                    pps = unit;
                    cache.savePPS(unit);
                }
            } else {
                sample.write(unit.length >>> 24);
                sample.write(unit.length >>> 16);
                sample.write(unit.length >>> 8);
                sample.write(unit.length);
                sample.write(unit);
            }
        }
        if (sample.size() == 0 || (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        writeSample(video, sample.toByteArray(), info.presentationTimeUs, key, VIDEO_TIMESCALE);
    }

    /** Writes one encoded AAC frame (raw, without ADTS header, as MediaCodec gives it). */
    public synchronized void encodeAudio(ByteBuffer buffer, MediaCodec.BufferInfo info) throws IOException {
        if (finished || info.size <= 0) {
            return;
        }
        byte[] data = new byte[info.size];
        ByteBuffer src = buffer.duplicate();
        src.position(info.offset);
        src.get(data, 0, info.size);
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            if (data.length >= 2) {
                int asc = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
                audioHeader = new Header(asc >> 11, (asc >> 3) & 0xF, 1, 1, (asc >> 7) & 0xF);
                cache.cacheAudioAdtsHeader(audioHeader);
            }
            return;
        }
        if (audioChannels == 0) {
            // the first syntax element of a raw AAC frame: 0 single channel, 1 channel pair
            audioChannels = ((data[0] & 0xFF) >> 5) == 1 ? 2 : 1;
        }
        if (audioHeader == null) {
            if (firstAudioPts < 0) {
                firstAudioPts = info.presentationTimeUs;
            } else if (info.presentationTimeUs > firstAudioPts) {
                // each AAC frame holds 1024 samples: the time between two frames gives the rate
                long rate = AAC_FRAME_SAMPLES * 1000000L / (info.presentationTimeUs - firstAudioPts);
                audioHeader = new Header(2, audioChannels, 1, 1, Header.samplingIndexOf((int) rate));
                cache.cacheAudioAdtsHeader(audioHeader);
            }
        }
        writeSample(audio, data, info.presentationTimeUs, true, 0);
    }

    private void writeSample(Track track, byte[] sample, long ptsUs, boolean key, int timescale) throws IOException {
        long offset = file.length();
        file.seek(offset);
        file.write(sample);
        int number = track.sizes.size() + 1;
        if (track.sizes.size() > 0) {
            int duration = timescale == 0 ? AAC_FRAME_SAMPLES
                    : (int) Math.max(1, (ptsUs - track.lastPts) * timescale / 1000000L);
            TimeToSampleBox.TimeToSampleEntry entry = new TimeToSampleBox.TimeToSampleEntry(1, duration);
            track.durations.add(entry);
            track.lastDuration = duration;
            cache.cacheVideoSampleDuration(entry, track.codec, ptsUs);
        } else {
            SampleToChunkBox.SampleToChunkEntry entry = new SampleToChunkBox.SampleToChunkEntry(1, 1, 1);
            track.samplesInChunks.add(entry);
            cache.cacheVideoSamplesInChunks(entry, track.codec, ptsUs);
        }
        track.lastPts = ptsUs;
        track.sizes.add(sample.length);
        cache.cacheVideoSampleSizes(sample.length, track.codec, ptsUs);
        track.offsets.add(offset);
        cache.cacheVideoChunkOffset(offset, track.codec, ptsUs);
        if (key && track.codec == Codec.H264) {
            track.keyFrames.add(number);
            cache.cacheVideoKeyFrame(number, track.codec, ptsUs);
        }
    }

    /** Ends the file: sets the mdat size and writes the moov. */
    public synchronized void finish() throws IOException {
        if (finished) {
            return;
        }
        finished = true;
        try {
            if (repair) {
                loadFromCache(video);
                loadFromCache(audio);
                sps = cache.getSPS();
                pps = cache.getPPS();
                audioHeader = cache.getAduioAdtsHeader();
            } else {
                if (sps == null) {
                    // the encoder's set-up went by before writing began: the last saved one is for the same encoder
                    sps = cache.getSPS();
                    pps = cache.getPPS();
                }
                if (audioHeader == null) {
                    audioHeader = cache.getAduioAdtsHeader();
                }
            }
            long end = file.length();
            file.seek(FTYP_SIZE + 8);
            file.writeLong(end - FTYP_SIZE);
            List<byte[]> traks = new ArrayList<byte[]>();
            long movieDuration = 0;
            int trackId = 1;
            boolean hasSps = sps != null && sps.length > 3 && pps != null && pps.length > 0;
            if (video.sampleCount() > 0 && hasSps) {
                long duration = video.totalDuration() * MOVIE_TIMESCALE / VIDEO_TIMESCALE;
                traks.add(videoTrak(trackId++, duration));
                movieDuration = Math.max(movieDuration, duration);
            }
            if (audio.sampleCount() > 0 && audioHeader != null) {
                long duration = audio.totalDuration() * MOVIE_TIMESCALE / audioHeader.getSampleRate();
                traks.add(audioTrak(trackId++, duration));
                movieDuration = Math.max(movieDuration, duration);
            }
            Box moov = new Box("moov");
            Box mvhd = new Box("mvhd");
            mvhd.d.writeInt(0);
            mvhd.d.writeInt(0);
            mvhd.d.writeInt(0);
            mvhd.d.writeInt(MOVIE_TIMESCALE);
            mvhd.d.writeInt((int) movieDuration);
            mvhd.d.writeInt(0x00010000);
            mvhd.d.writeShort(0x0100);
            mvhd.d.write(new byte[10]);
            writeMatrix(mvhd.d);
            mvhd.d.write(new byte[24]);
            mvhd.d.writeInt(trackId);
            moov.add(mvhd);
            for (byte[] trak : traks) {
                moov.d.write(trak);
            }
            file.seek(end);
            file.write(moov.toBytes());
        } finally {
            file.close();
        }
    }

    private void loadFromCache(Track track) {
        int[] sizes = cache.getVideoSampleSizes(track.codec).toArray();
        long[] offsets = cache.getVideoChunkOffsets(track.codec).toArray();
        int n = Math.min(sizes.length, offsets.length);
        for (int i = 0; i < n; i++) {
            track.sizes.add(sizes[i]);
            track.offsets.add(offsets[i]);
        }
        track.samplesInChunks.addAll(cache.getVideoSamplesInChunks(track.codec));
        int counted = 0;
        for (TimeToSampleBox.TimeToSampleEntry e : cache.getVideoSampleDuration(track.codec)) {
            if (counted + e.getSampleCount() > n) {
                break;
            }
            track.durations.add(e);
            track.lastDuration = e.getSampleDuration();
            counted += e.getSampleCount();
        }
        for (int key : cache.getVideoKeyFrame(track.codec).toArray()) {
            if (key <= n) {
                track.keyFrames.add(key);
            }
        }
        if (track.codec == Codec.AAC) {
            track.lastDuration = AAC_FRAME_SAMPLES;
        }
    }

    private byte[] videoTrak(int trackId, long movieDuration) throws IOException {
        Size size = picSize(sps);
        Box stsd = fullBox("stsd");
        stsd.d.writeInt(1);
        Box avc1 = new Box("avc1");
        avc1.d.write(new byte[6]);
        avc1.d.writeShort(1);
        avc1.d.write(new byte[16]);
        avc1.d.writeShort(size.getWidth());
        avc1.d.writeShort(size.getHeight());
        avc1.d.writeInt(0x00480000);
        avc1.d.writeInt(0x00480000);
        avc1.d.writeInt(0);
        avc1.d.writeShort(1);
        avc1.d.write(new byte[32]);
        avc1.d.writeShort(0x0018);
        avc1.d.writeShort(-1);
        Box avcC = new Box("avcC");
        avcC.d.writeByte(1);
        avcC.d.writeByte(sps[1]);
        avcC.d.writeByte(sps[2]);
        avcC.d.writeByte(sps[3]);
        avcC.d.writeByte(0xFF);
        avcC.d.writeByte(0xE1);
        avcC.d.writeShort(sps.length);
        avcC.d.write(sps);
        avcC.d.writeByte(1);
        avcC.d.writeShort(pps.length);
        avcC.d.write(pps);
        avc1.add(avcC);
        stsd.add(avc1);
        Box vmhd = fullBox("vmhd", 1);
        vmhd.d.write(new byte[8]);
        return trak(trackId, movieDuration, video, VIDEO_TIMESCALE, "vide", vmhd, stsd,
                size.getWidth(), size.getHeight());
    }

    private byte[] audioTrak(int trackId, long movieDuration) throws IOException {
        Box stsd = fullBox("stsd");
        stsd.d.writeInt(1);
        Box mp4a = new Box("mp4a");
        mp4a.d.write(new byte[6]);
        mp4a.d.writeShort(1);
        mp4a.d.write(new byte[8]);
        mp4a.d.writeShort(audioHeader.getChanConfig());
        mp4a.d.writeShort(16);
        mp4a.d.writeInt(0);
        mp4a.d.writeInt(audioHeader.getSampleRate() << 16);
        Box esds = fullBox("esds");
        byte[] asc = audioHeader.toAudioSpecificConfig();
        esds.d.writeByte(0x03);
        esds.d.writeByte(3 + 2 + 13 + 2 + asc.length + 3);
        esds.d.writeShort(trackId);
        esds.d.writeByte(0);
        esds.d.writeByte(0x04);
        esds.d.writeByte(13 + 2 + asc.length);
        esds.d.writeByte(0x40);
        esds.d.writeByte(0x15);
        esds.d.write(new byte[3]);
        esds.d.writeInt(128000);
        esds.d.writeInt(128000);
        esds.d.writeByte(0x05);
        esds.d.writeByte(asc.length);
        esds.d.write(asc);
        esds.d.writeByte(0x06);
        esds.d.writeByte(1);
        esds.d.writeByte(0x02);
        mp4a.add(esds);
        stsd.add(mp4a);
        Box smhd = fullBox("smhd");
        smhd.d.writeInt(0);
        return trak(trackId, movieDuration, audio, audioHeader.getSampleRate(), "soun", smhd, stsd, 0, 0);
    }

    private byte[] trak(int trackId, long movieDuration, Track track, int timescale, String handler,
                        Box mediaHeader, Box stsd, int width, int height) throws IOException {
        Box trak = new Box("trak");
        Box tkhd = fullBox("tkhd", 7);
        tkhd.d.writeInt(0);
        tkhd.d.writeInt(0);
        tkhd.d.writeInt(trackId);
        tkhd.d.writeInt(0);
        tkhd.d.writeInt((int) movieDuration);
        tkhd.d.write(new byte[8]);
        tkhd.d.writeShort(0);
        tkhd.d.writeShort(0);
        tkhd.d.writeShort("soun".equals(handler) ? 0x0100 : 0);
        tkhd.d.writeShort(0);
        writeMatrix(tkhd.d);
        tkhd.d.writeInt(width << 16);
        tkhd.d.writeInt(height << 16);
        trak.add(tkhd);

        Box mdia = new Box("mdia");
        Box mdhd = fullBox("mdhd");
        mdhd.d.writeInt(0);
        mdhd.d.writeInt(0);
        mdhd.d.writeInt(timescale);
        mdhd.d.writeInt((int) track.totalDuration());
        mdhd.d.writeShort(0x55C4);
        mdhd.d.writeShort(0);
        mdia.add(mdhd);
        Box hdlr = fullBox("hdlr");
        hdlr.d.writeInt(0);
        hdlr.d.writeBytes(handler);
        hdlr.d.write(new byte[12]);
        hdlr.d.writeBytes("vide".equals(handler) ? "VideoHandler" : "SoundHandler");
        hdlr.d.writeByte(0);
        mdia.add(hdlr);

        Box minf = new Box("minf");
        minf.add(mediaHeader);
        Box dinf = new Box("dinf");
        Box dref = fullBox("dref");
        dref.d.writeInt(1);
        dref.add(fullBox("url ", 1));
        dinf.add(dref);
        minf.add(dinf);

        Box stbl = new Box("stbl");
        stbl.add(stsd);
        int n = track.sampleCount();
        Box stts = fullBox("stts");
        List<TimeToSampleBox.TimeToSampleEntry> durations = track.durationsFor(n);
        stts.d.writeInt(durations.size());
        for (TimeToSampleBox.TimeToSampleEntry e : durations) {
            stts.d.writeInt(e.getSampleCount());
            stts.d.writeInt(e.getSampleDuration());
        }
        stbl.add(stts);
        if (track.codec == Codec.H264 && track.keyFrames.size() > 0) {
            Box stss = fullBox("stss");
            stss.d.writeInt(track.keyFrames.size());
            for (int i = 0; i < track.keyFrames.size(); i++) {
                stss.d.writeInt(track.keyFrames.get(i));
            }
            stbl.add(stss);
        }
        Box stsc = fullBox("stsc");
        List<SampleToChunkBox.SampleToChunkEntry> chunks = track.samplesInChunks.isEmpty()
                ? java.util.Collections.singletonList(new SampleToChunkBox.SampleToChunkEntry(1, 1, 1))
                : track.samplesInChunks;
        stsc.d.writeInt(chunks.size());
        for (SampleToChunkBox.SampleToChunkEntry e : chunks) {
            stsc.d.writeInt((int) e.getFirst());
            stsc.d.writeInt(e.getCount());
            stsc.d.writeInt(e.getEntry());
        }
        stbl.add(stsc);
        Box stsz = fullBox("stsz");
        stsz.d.writeInt(0);
        stsz.d.writeInt(n);
        for (int i = 0; i < n; i++) {
            stsz.d.writeInt(track.sizes.get(i));
        }
        stbl.add(stsz);
        Box co64 = fullBox("co64");
        co64.d.writeInt(n);
        for (int i = 0; i < n; i++) {
            co64.d.writeLong(track.offsets.get(i));
        }
        stbl.add(co64);
        minf.add(stbl);
        mdia.add(minf);
        trak.add(mdia);
        return trak.toBytes();
    }

    private static Size picSize(byte[] spsNal) {
        byte[] rbsp = unescape(spsNal, 1);
        SeqParameterSet set = SeqParameterSet.read(ByteBuffer.wrap(rbsp));
        return H264Utils.getPicSize(set);
    }

    /** The NAL bytes from start without emulation prevention bytes (00 00 03). */
    private static byte[] unescape(byte[] nal, int start) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int zeros = 0;
        for (int i = start; i < nal.length; i++) {
            int b = nal[i] & 0xFF;
            if (zeros >= 2 && b == 3) {
                zeros = 0;
                continue;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** {start, length} of each NAL unit in an Annex B buffer; a buffer with no start code is one unit. */
    private static List<int[]> splitNals(byte[] data) {
        List<int[]> nals = new ArrayList<int[]>();
        List<int[]> marks = new ArrayList<int[]>();
        for (int i = 0; i + 2 < data.length; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1) {
                int codeStart = i > 0 && data[i - 1] == 0 ? i - 1 : i;
                marks.add(new int[]{codeStart, i + 3});
                i += 2;
            }
        }
        if (marks.isEmpty()) {
            if (data.length > 0) {
                nals.add(new int[]{0, data.length});
            }
            return nals;
        }
        for (int m = 0; m < marks.size(); m++) {
            int start = marks.get(m)[1];
            int end = m + 1 < marks.size() ? marks.get(m + 1)[0] : data.length;
            if (end > start) {
                nals.add(new int[]{start, end - start});
            }
        }
        return nals;
    }

    private static void writeMatrix(DataOutputStream d) throws IOException {
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : matrix) {
            d.writeInt(v);
        }
    }

    private static Box fullBox(String type) throws IOException {
        return fullBox(type, 0);
    }

    private static Box fullBox(String type, int flags) throws IOException {
        Box box = new Box(type);
        box.d.writeInt(flags);
        return box;
    }

    /** An MP4 box being written: its type and content; toBytes() puts the size in front. */
    private static class Box {
        final String type;
        final ByteArrayOutputStream content = new ByteArrayOutputStream();
        final DataOutputStream d = new DataOutputStream(content);

        Box(String type) {
            this.type = type;
        }

        void add(Box child) throws IOException {
            d.write(child.toBytes());
        }

        byte[] toBytes() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(out);
            o.writeInt(8 + content.size());
            o.writeBytes(type);
            content.writeTo(o);
            return out.toByteArray();
        }
    }

    /** The sample tables of one track. */
    private static class Track {
        final Codec codec;
        final IntArrayList sizes = IntArrayList.createIntArrayList();
        final LongArrayList offsets = LongArrayList.createLongArrayList();
        final IntArrayList keyFrames = IntArrayList.createIntArrayList();
        final List<SampleToChunkBox.SampleToChunkEntry> samplesInChunks = new ArrayList<SampleToChunkBox.SampleToChunkEntry>();
        final List<TimeToSampleBox.TimeToSampleEntry> durations = new ArrayList<TimeToSampleBox.TimeToSampleEntry>();
        long lastPts;
        int lastDuration = 1;

        Track(Codec codec) {
            this.codec = codec;
        }

        int sampleCount() {
            return sizes.size();
        }

        /** The durations of n samples: the known ones, the rest as long as the last known one. */
        List<TimeToSampleBox.TimeToSampleEntry> durationsFor(int n) {
            List<TimeToSampleBox.TimeToSampleEntry> result = new ArrayList<TimeToSampleBox.TimeToSampleEntry>();
            int counted = 0;
            for (TimeToSampleBox.TimeToSampleEntry e : durations) {
                if (counted >= n) {
                    break;
                }
                int count = Math.min(e.getSampleCount(), n - counted);
                result.add(new TimeToSampleBox.TimeToSampleEntry(count, e.getSampleDuration()));
                counted += count;
            }
            if (counted < n) {
                result.add(new TimeToSampleBox.TimeToSampleEntry(n - counted, lastDuration));
            }
            return result;
        }

        long totalDuration() {
            long total = 0;
            for (TimeToSampleBox.TimeToSampleEntry e : durationsFor(sampleCount())) {
                total += (long) e.getSampleCount() * e.getSampleDuration();
            }
            return total;
        }
    }
}
