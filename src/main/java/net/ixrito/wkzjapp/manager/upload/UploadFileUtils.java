/*
 * Static helpers for preparing uploads: sorting a file into a FileType by its extension, looking
 * up its MIME type, pulling four thumbnail frames from a video, and building an UploadFileMsg from
 * the file name. Each works from the File alone and keeps no state between calls.
 */
package net.ixrito.wkzjapp.manager.upload;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.webkit.MimeTypeMap;

import com.socks.library.KLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.CoverMsg;
import net.ixrito.wkzjapp.bean.UploadFileMsg;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;

public class UploadFileUtils {
    private static final String TAG = "UploadFileUtils";

    /**
     * A missing file gives FileType.NULL. Otherwise the name is URL-encoded and the text after the
     * last dot is compared, case-sensitively, with a fixed list. For example, report.PDF yields
     * PDF and so NULL. A name with no dot yields the whole name, because lastIndexOf returns -1,
     * and that also gives NULL.
     */
    public static FileType getFileFileType(File newUpLoadFile) {
        if (!newUpLoadFile.exists()) {
            return FileType.NULL;
        }
        String path = newUpLoadFile.getName();
        String fileType = null;
        try {
            fileType = URLEncoder.encode(path, "UTF-8");


            fileType = fileType.substring(fileType.lastIndexOf(".") + 1, fileType.length());

            //后去文件的mime-type
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);

            // The MIME type is looked up only for this log line; it has no effect on the result.
            KLog.i(TAG,fileType+"========="+mime);

            if (fileType.equals("mp4")) {
                return FileType.VIDEO_V2;
            }else if (fileType.equals("doc")) {
                return FileType.DOC;
            } else if (fileType.equals("docx")) {
                return FileType.DOCX;
            } else if (fileType.equals("ppt")) {
                return FileType.PPT;
            } else if (fileType.equals("pptx")) {
                return FileType.PPTX;
            } else if (fileType.equals("pdf")) {
                return FileType.PDF;
            } else if (fileType.equals("mp3")) {
                return FileType.MP3;
            } else if (fileType.equals("xls")) {
                return FileType.XLS;
            } else if (fileType.equals("xlsx")) {
                return FileType.XLSX;
            } else {
                return FileType.NULL;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return FileType.NULL;
    }


    /**
     * Returns an empty string for a missing file, and null when MimeTypeMap knows no type for the
     * extension, so callers must handle both.
     */
    public static String getFileMimeType(File newUpLoadFile) {
        if (!newUpLoadFile.exists()) {
            return "";
        }
        String path = newUpLoadFile.getName();
        String fileType = null;
        try {
            // URLEncoder turns spaces into +, which is rewritten to %20 so the name reads as a URL
            // path for getFileExtensionFromUrl.
            fileType = URLEncoder.encode(path, "UTF-8").replace("+", "%20");
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileType);

            //后去文件的mime-type
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return mime;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns frames at 0, the end, a quarter and three quarters of the duration, in that list
     * order rather than by time. Duration is in milliseconds and getFrameAtTime takes
     * microseconds, hence the multiplication by 1000. For an 8000 ms video the frames sit at 0,
     * 8000, 2000 and 6000 ms.
     */
    public static List<CoverMsg> getCaptureCover(File file) {
        String strVideoPath = file.getPath();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
        mmr.setDataSource(strVideoPath);
        String extractMetadata = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Throws NumberFormatException if the duration metadata is missing.
        Long time = Long.valueOf(extractMetadata);
        //第一帧
        Bitmap bitmap0 = mmr.getFrameAtTime(0);
        //最后一帧
        Bitmap bitmap2 = mmr.getFrameAtTime(time * 1000);
        //选取四分之一时间帧
        long time1 = time/4;
        Bitmap bitmap1 = mmr.getFrameAtTime(time1 * 1000);
        //选取四分之三时间帧
        long time3 = 3* time/4;
        Bitmap bitmap3 = mmr.getFrameAtTime(time3 * 1000);

        List<CoverMsg> coverMsgList = new ArrayList<>();

        CoverMsg coverMsg0 = getCoverMsg(0, bitmap0);
        CoverMsg coverMsg2 = getCoverMsg((long) (time), bitmap2);
        CoverMsg coverMsg1 = getCoverMsg(time1, bitmap1);
        CoverMsg coverMsg3 = getCoverMsg(time3, bitmap3);



        coverMsgList.add(coverMsg0);
        coverMsgList.add(coverMsg2);
        coverMsgList.add(coverMsg1);
        coverMsgList.add(coverMsg3);
        return coverMsgList;
        } finally {
            // The retriever is released whether frame extraction succeeds or throws; a failure
            // while releasing is only printed.
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static UploadFileMsg getUploadFileMsg(File file) {
        UploadFileMsg uploadFileMsg = new UploadFileMsg();
        String path = file.getName();
        // For intro.mp4 the name is intro, and a.b.mp4 gives a.b. A name with no dot makes
        // lastIndexOf return -1, and substring then throws.
        int i = path.lastIndexOf(".");
        String name = path.substring(0, i);
        uploadFileMsg.setName(name);
        uploadFileMsg.setDescription("");
        return uploadFileMsg;
    }

    @NonNull
    private static CoverMsg getCoverMsg(long time, Bitmap bitmap0) {
        KLog.i(TAG,time+"");
        CoverMsg coverMsg0 = new CoverMsg();
        coverMsg0.setFrametime(time);
        coverMsg0.setFramebitmap(bitmap0);
        return coverMsg0;
    }
}
