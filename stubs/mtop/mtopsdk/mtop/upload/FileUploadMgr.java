// Stand-in for MTOP's file uploader (mtopsdk.mtop.upload.FileUploadMgr). The MTOP gateway can't
// be reached from here: each task added is answered on the main thread with a network error
// (unless it was removed first).
package mtopsdk.mtop.upload;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class FileUploadMgr {
    public static final String ERROR_CODE = "ANDROID_SYS_NETWORK_ERROR";
    public static final String ERROR_MSG = "MTOP upload service not reachable";

    private static final FileUploadMgr INSTANCE = new FileUploadMgr();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<UploadFileInfo> mTasks = new HashSet<>();

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Never calls onStart, onProgress or onFinish: a task only ever ends in the three-argument
     * onError, where the real manager uploads the file and reports its progress.
     */
    public boolean addTask(final UploadFileInfo fileInfo, final FileUploadBaseListener listener) {
        if (fileInfo == null || listener == null) {
            return false;
        }
        synchronized (mTasks) {
            mTasks.add(fileInfo);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mTasks) {
                    if (!mTasks.remove(fileInfo)) {
                        return;
                    }
                }
                String detail = "file=" + fileInfo.getFilePath() + " bizCode=" + fileInfo.getBizCode();
                listener.onError(ERROR_CODE, ERROR_MSG, detail);
            }
        });
        return true;
    }

    public void removeTask(UploadFileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        synchronized (mTasks) {
            mTasks.remove(fileInfo);
        }
    }
}
