/*
 * Holds one entry of MP4 sample-table data: a sample size, a chunk offset, a sample-to-chunk
 * entry, a time-to-sample entry, a key-frame value and a composition offset, tagged with an int
 * type. It is a plain mutable holder whose getters and setters read and write the fields directly,
 * with no checks and no link between fields.
 */
package wkb.core2.recorderutil2;

import com.junheng.jcode.muxer.LongEntry;

import org.jcodec.containers.mp4.boxes.SampleToChunkBox;
import org.jcodec.containers.mp4.boxes.TimeToSampleBox;

public class RecoverableMuxerInfo {
    private LongEntry compositionOffsets;
    private int keyframe;
    private int sampleSizes;
    private long chunkOffset;
    private SampleToChunkBox.SampleToChunkEntry samplesInChunks;
    private TimeToSampleBox.TimeToSampleEntry sampleDurations;
    /**
     * Any int is accepted here; nothing compares it against the TYPE_ constants, and nothing
     * clears fields that do not belong to the chosen type.
     */
    private int type;
    /**
     * The twelve type codes run from 0 to 11 with no gaps or repeats, keeping video and audio
     * variants of sizes, offsets, chunks, key frames and durations apart.
     */
    public static final int TYPE_SAMPLE_SIZE = 0;
    public static final int TYPE_CHUNK_OFFSET = 1;
    public static final int TYPE_SAMPLES_IN_CHUNKS = 2;
    public static final int TYPE_SAMPLE_DURATION = 3;
    public static final int TYPE_PCM_SAMPLES_IN_CHUNKS = 4;
    public static final int TYPE_AUDIO_CHUNK_OFFSET = 5;
    public static final int TYPE_KEY_FRAME = 6;
    public static final int TYPE_AUDIO_SAMPLE_SIZE = 7;
    public static final int TYPE_AUDIO_SAMPLES_IN_CHUNKS = 8;
    public static final int TYPE_AUDIO_KEY_FRAME = 9;
    public static final int TYPE_AUDIO_SAMPLE_DURATION = 10;
    public static final int TYPE_COMPOSITION_OFFSETS = 11;


    public LongEntry getCompositionOffsets() {
        return compositionOffsets;
    }

    public void setCompositionOffsets(LongEntry compositionOffsets) {
        this.compositionOffsets = compositionOffsets;
    }

    public int getKeyframe() {
        return keyframe;
    }

    public void setKeyframe(int keyframe) {
        this.keyframe = keyframe;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSampleSizes() {
        return sampleSizes;
    }

    public void setSampleSizes(int sampleSizes) {
        this.sampleSizes = sampleSizes;
    }

    public TimeToSampleBox.TimeToSampleEntry getSampleDurations() {
        return sampleDurations;
    }

    public void setSampleDurations(TimeToSampleBox.TimeToSampleEntry sampleDurations) {
        this.sampleDurations = sampleDurations;
    }

    public long getChunkOffset() {
        return chunkOffset;
    }

    public void setChunkOffset(long chunkOffset) {
        this.chunkOffset = chunkOffset;
    }

    public SampleToChunkBox.SampleToChunkEntry getSamplesInChunks() {
        return samplesInChunks;
    }

    public void setSamplesInChunks(SampleToChunkBox.SampleToChunkEntry samplesInChunks) {
        this.samplesInChunks = samplesInChunks;
    }

}
