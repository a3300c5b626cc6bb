/*
 * Records MP4 sample-table data as it is produced and reads it back later. Each cache* call writes
 * one JSON line with a numeric type code to a text file in WkbConfig.DEFAULT_SAVE_VIDEOMUX_INFO.
 * recoverMuxerInfo parses that file on a background thread into in-memory lists, which the get*
 * methods return. A Codec of H264 selects the video lists, and any other codec selects the audio
 * ones. SPS, PPS and the ADTS header go to the app's default SharedPreferences instead of the
 * file. In repair mode nothing is written, so an existing file is only read.
 */
package wkb.core2.recorderutil2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.junheng.jcode.core.Mp4MuxerInfoCache;
import com.junheng.jcode.muxer.Header;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.common.Codec;
import org.jcodec.common.IntArrayList;
import org.jcodec.common.LongArrayList;
import org.jcodec.containers.mp4.boxes.SampleToChunkBox;
import org.jcodec.containers.mp4.boxes.TimeToSampleBox;

import wkb.core2.WkbConfig;
import wkb.core2.WkbCore;

public class RecoverableMp4MuxerInfoCache implements Mp4MuxerInfoCache {
    private static final String TAG = "DefaultMp4Cache";
    /**
     * Set when the writer is opened or when recovery starts; deleteCacheFile acts on whichever
     * value was set last.
     */
    private File cacheInfoFile;
    private BufferedWriter out;
    private BufferedReader in;
    private String name;
    /**
     * These lists are filled only by recoverMuxerInfo. The cache* methods write to the file and
     * leave the lists untouched.
     */
    private IntArrayList videoSampleSizes = IntArrayList.createIntArrayList();
    private IntArrayList audioSampleSizes = IntArrayList.createIntArrayList();
    private IntArrayList videoKeyFrame = IntArrayList.createIntArrayList();
    private IntArrayList audioKeyFrame = IntArrayList.createIntArrayList();
    private LongArrayList videoChunkOffsets = LongArrayList.createLongArrayList();
    private LongArrayList aduioChunkOffsets = LongArrayList.createLongArrayList();
    private List<SampleToChunkBox.SampleToChunkEntry> videoSamplesInChunks = new ArrayList<>();
    private List<SampleToChunkBox.SampleToChunkEntry> audioSamplesInChunks = new ArrayList<>();
    private List<TimeToSampleBox.TimeToSampleEntry> videoSampleDuration = new ArrayList<>();
    private List<TimeToSampleBox.TimeToSampleEntry> audioSampleDuration = new ArrayList<>();
    private List<SampleToChunkBox.SampleToChunkEntry> pCMSamplesInChunks = new ArrayList<>();
    private LongArrayList pCMChunkOffset = LongArrayList.createLongArrayList();
    private Gson gson;
    private static final String ADTS_HEADER = "adts_header";

    /**
     * When true, writeJson returns at once and the writer is never opened, so a file being
     * recovered is not truncated or extended.
     */
    boolean isRepair;

    public RecoverableMp4MuxerInfoCache(String name) {
        this(name, false);
    }

    public RecoverableMp4MuxerInfoCache(String name, boolean isRepair) {
        this.name = name;
        this.isRepair = isRepair;
        // The lenient instance is used both to read records back and to read the ADTS header.
        gson = new GsonBuilder().setLenient().create();
    }

    private BufferedWriter getCacheOutputStream() {
        if (out == null) {
            cacheInfoFile = new File(WkbConfig.DEFAULT_SAVE_VIDEOMUX_INFO, name);
            if (!cacheInfoFile.getParentFile().exists()) {
                cacheInfoFile.getParentFile().mkdirs();
            }
            try {
                // FileWriter without append truncates an existing file, so the first record of a
                // recording replaces earlier records under the same name. If opening fails, out
                // stays null and writeJson drops the record.
                out = new BufferedWriter(new FileWriter(cacheInfoFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    public void recoverMuxerInfo(final OnRecoverInfoListener onRecoverInfoListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole recovery runs on this new thread, so onProgress and onReady are called
                // off the caller's thread.
                cacheInfoFile = new File(WkbConfig.DEFAULT_SAVE_VIDEOMUX_INFO, name);
                long totlalLength;
                long curLength = 0;
                // A missing or empty file skips parsing, and onReady still fires with the lists
                // unchanged.
                if (cacheInfoFile.exists() && cacheInfoFile.length() > 0) {
                    try {
                        String line;
                        RecoverableMuxerInfo info;
                        totlalLength = cacheInfoFile.length();
                        // The reader is opened lazily on the first pass through the loop.
                        while ((line = canRead() ? in.readLine() : getCacheInputStream().readLine()) != null) {
                            // Progress compares characters read with the file's byte length and
                            // leaves out line breaks. For example, 250 characters of a 1000-byte
                            // file reports 25, and the final value can stay below 100.
                            curLength += line.length();
                            if (onRecoverInfoListener != null && totlalLength != 0) {
                                onRecoverInfoListener.onProgress((int) ((100 * curLength) / totlalLength));
                            }
                            // A line that does not parse as JSON, such as a truncated last line,
                            // is skipped rather than ending recovery.
                            boolean isGoodJson = isGoodJson(line);
                            if (isGoodJson) {
                                info = gson.fromJson(line, RecoverableMuxerInfo.class);
                                // Type codes: 0-3 and 6 are H.264 sizes, offsets, chunks,
                                // durations and keyframes; 7-10 the same for other codecs; 5 audio
                                // chunk offsets; 4 PCM chunks; 11 PCM chunk offsets.
                                switch (info.getType()) {
                                    case 0:
                                        // Entries are appended to whatever the lists already hold,
                                        // so a second recovery on the same instance adds the
                                        // records again.
                                        videoSampleSizes.add(info.getSampleSizes());
                                        break;
                                    case 1:
                                        long chunkOffset = info.getChunkOffset();
                                        videoChunkOffsets.add(chunkOffset);
                                        break;
                                    case 2:
                                        videoSamplesInChunks.add(info.getSamplesInChunks());
                                        break;
                                    case 3:
                                        videoSampleDuration.add(info.getSampleDurations());
                                        break;
                                    case 4:
                                        pCMSamplesInChunks.add(info.getSamplesInChunks());
                                        break;
                                    case 5:
                                        aduioChunkOffsets.add(info.getChunkOffset());
                                        break;
                                    case 6:
                                        videoKeyFrame.add(info.getKeyframe());
                                        break;

                                    case 7:
                                        audioSampleSizes.add(info.getSampleSizes());
                                        break;
                                    case 8:
                                        audioSamplesInChunks.add(info.getSamplesInChunks());
                                        break;
                                    case 9:
                                        audioKeyFrame.add(info.getKeyframe());
                                        break;
                                    case 10:
                                        audioSampleDuration.add(info.getSampleDurations());
                                        break;
                                    case 11:
                                        pCMChunkOffset.add(info.getChunkOffset());
                                        break;
                                    // Unknown type codes are ignored.
                                    default:
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The reader is closed even after an IOException, and the lists keep
                        // whatever was read before it.
                        closeIn();
                    }
                }
                if (onRecoverInfoListener != null) {
                    onRecoverInfoListener.onReady();
                }
            }
        }).start();
    }

    public void deleteCacheFile() {
        // Does nothing if no writer was opened and no recovery was run, since cacheInfoFile is set
        // only in those two paths.
        if (cacheInfoFile != null && cacheInfoFile.exists()) {
            cacheInfoFile.delete();
        }
    }

    /**
     * Parses the line only to test it. Any JsonParseException marks it as bad, and a good line is
     * then parsed a second time by Gson into a RecoverableMuxerInfo.
     */
    private boolean isGoodJson(String json) {
        boolean isGood = false;
        try {
            JsonParser parser = new JsonParser();
            parser.parse(json);
            isGood = true;
        } catch (JsonParseException e) {
        }
        return isGood;
    }

    private BufferedReader getCacheInputStream() {
        if (in == null) {
            try {
                in = new BufferedReader(new FileReader(cacheInfoFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return in;
    }

    public void closeAll() {
        closeIn();
        closeOut();
    }

    private void closeOut() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeIn() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean canWrite() {
        return out != null && gson != null;
    }

    private boolean canRead() {
        return in != null && gson != null;
    }

    private void writeJson(RecoverableMuxerInfo bean) {
        if (!isRepair) {
            try {
                // Reuses the open writer, or opens one on the first write.
                BufferedWriter out = canWrite() ? this.out : getCacheOutputStream();
                if (out == null) {
                    return;
                }
                out.write(gson.toJson(bean));
                out.newLine();
                // Flushing after each record pushes every line out to the file at once instead of
                // leaving it in the writer's buffer.
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isH264(Codec codec) {
        return codec == Codec.H264;
    }

    @Override
    public void cacheVideoSampleSizes(int sampleSizes, Codec codec, long pts) {
        RecoverableMuxerInfo bean = new RecoverableMuxerInfo();
        // H264 samples get type 0 and every other codec gets type 7; the same split decides which
        // list getVideoSampleSizes returns.
        if (isH264(codec)) {
            bean.setType(0);
        } else {
            bean.setType(7);
        }
        bean.setSampleSizes(sampleSizes);
        writeJson(bean);
    }

    @Override
    public IntArrayList getVideoSampleSizes(Codec codec) {
        // Any codec other than H264 reads the list filled from the non-H264 type code.
        return isH264(codec) ? videoSampleSizes : audioSampleSizes;
    }

    @Override
    public void cacheVideoChunkOffset(long chunkOffset, Codec codec, long pts) {
        RecoverableMuxerInfo bean = new RecoverableMuxerInfo();
        if (isH264(codec)) {
            bean.setType(1);
        } else {
            bean.setType(5);
        }
        bean.setChunkOffset(chunkOffset);
        writeJson(bean);
    }

    @Override
    public LongArrayList getVideoChunkOffsets(Codec codec) {
        return isH264(codec) ? videoChunkOffsets : aduioChunkOffsets;
    }

    @Override
    public void cacheVideoSamplesInChunks(SampleToChunkBox.SampleToChunkEntry samplesInChunks, Codec codec, long pts) {
        RecoverableMuxerInfo bean = new RecoverableMuxerInfo();
        if (isH264(codec)) {
            bean.setType(2);
        } else {
            bean.setType(8);
        }
        bean.setSamplesInChunks(samplesInChunks);
        writeJson(bean);
    }

    @Override
    public List<SampleToChunkBox.SampleToChunkEntry> getVideoSamplesInChunks(Codec codec) {
        return isH264(codec) ? videoSamplesInChunks : audioSamplesInChunks;
    }

    @Override
    public void cacheVideoKeyFrame(int curFrame, Codec codec, long pts) {
        RecoverableMuxerInfo bean = new RecoverableMuxerInfo();
        if (isH264(codec)) {
            bean.setType(6);
        } else {
            bean.setType(9);
        }
        bean.setKeyframe(curFrame);
        writeJson(bean);
    }

    @Override
    public IntArrayList getVideoKeyFrame(Codec codec) {
        return isH264(codec) ? videoKeyFrame : audioKeyFrame;
    }

    @Override
    public void cacheVideoSampleDuration(TimeToSampleBox.TimeToSampleEntry sampleDurations, Codec codec, long pts) {
        RecoverableMuxerInfo bean = new RecoverableMuxerInfo();
        if (isH264(codec)) {
            bean.setType(3);
        } else {
            bean.setType(10);
        }
        bean.setSampleDurations(sampleDurations);
        writeJson(bean);
    }

    @Override
    public List<TimeToSampleBox.TimeToSampleEntry> getVideoSampleDuration(Codec codec) {
        return isH264(codec) ? videoSampleDuration : audioSampleDuration;
    }

    @Override
    public void cachePCMSamplesInChunks(SampleToChunkBox.SampleToChunkEntry samplesInChunks) {
        RecoverableMuxerInfo bean = new RecoverableMuxerInfo();
        // PCM records have their own codes, 4 here and 11 for offsets, with no codec split.
        bean.setType(4);
        bean.setSamplesInChunks(samplesInChunks);
        writeJson(bean);
    }

    @Override
    public List<SampleToChunkBox.SampleToChunkEntry> getPCMSamplesInChunks() {
        return pCMSamplesInChunks;
    }

    /**
     * The total frame count is not persisted, and getPCMTotalFrames always returns 0.
     */
    @Override
    public void cachePCMTotalFrames(int totalFrames) {
        //do nothing
    }

    @Override
    public int getPCMTotalFrames() {
        return 0;
    }

    @Override
    public void cachePCMChunkOffset(long chunkOffset) {
        RecoverableMuxerInfo bean = new RecoverableMuxerInfo();
        bean.setType(11);
        bean.setChunkOffset(chunkOffset);
        writeJson(bean);
    }

    @Override
    public LongArrayList getPCMChunkOffset() {
        return pCMChunkOffset;
    }

    private SharedPreferences getSharedPreferences() {
        // Every instance shares the app's default preferences, so SPS, PPS and the ADTS header
        // hold whatever the last save wrote, not a copy kept per file.
        return PreferenceManager.getDefaultSharedPreferences(WkbCore.INSTANCE.getContext());
    }

    @Override
    public void saveSPS(byte[] bytes) {
        // The bytes are stored as a Base64 string under the key sps, and getSPS decodes the same
        // key.
        String saveThis = Base64.encodeToString(bytes, Base64.DEFAULT);
        SharedPreferences prefs = getSharedPreferences();
        prefs.edit().putString("sps", saveThis).apply();
    }

    @Override
    public byte[] getSPS() {
        SharedPreferences prefs = getSharedPreferences();
        String fromSave = prefs.getString("sps", "");
        return Base64.decode(fromSave, Base64.DEFAULT);
    }

    @Override
    public void savePPS(byte[] bytes) {
        String saveThis = Base64.encodeToString(bytes, Base64.DEFAULT);
        SharedPreferences prefs = getSharedPreferences();
        prefs.edit().putString("pps", saveThis).apply();
    }

    @Override
    public byte[] getPPS() {
        SharedPreferences prefs = getSharedPreferences();
        String fromSave = prefs.getString("pps", "");
        return Base64.decode(fromSave, Base64.DEFAULT);
    }

    @Override
    public void cacheAudioAdtsHeader(Header header) {
        // The header is stored as JSON under ADTS_HEADER and read back with the lenient gson
        // field.
        SharedPreferences prefs = getSharedPreferences();
        Gson gson = new Gson();
        String json = gson.toJson(header);
        prefs.edit().putString(ADTS_HEADER, json).apply();
    }

    @Override
    public Header getAduioAdtsHeader() {
        SharedPreferences prefs = getSharedPreferences();
        String json = prefs.getString(ADTS_HEADER, "");
        return gson.fromJson(json, Header.class);
    }

    /**
     * onProgress carries a percentage from 0 to 100. onReady fires once recovery has finished or
     * has found no file to read.
     */
    public interface OnRecoverInfoListener {
        void onReady();

        void onError(String msg);

        void onProgress(int progress);
    }
}
