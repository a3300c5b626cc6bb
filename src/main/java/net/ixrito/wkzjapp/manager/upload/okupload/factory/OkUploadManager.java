/*
 * Runs a queue of IUploadFile items one after another through the uploader the factory returns for
 * each item's FileType, and passes every uploader event on to a single listener. A call to upload
 * stores the list, resets the shared index to 0 and starts the first item. Each onSingleFinished
 * moves the index on and starts the next item, or reports onAllFinished once the index reaches the
 * list size. A missing file, an unhandled type or an uploader failure reports onUploaFail and
 * starts no further item. Call with() and setOnOkUploadListener() before upload(), because
 * uploadNext reads the context as each item starts and events go to whatever listener is set at
 * that moment.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.factory;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUploadFile;

public class OkUploadManager {
    /**
     * Position of the item in progress; realUpload sets it to 0, and onSingleFinished adds 1
     * before comparing it with the list size.
     */
    private int uploadIndex = 0;
    /**
     * Lazily created single instance, built on the first getInstance() call.
     */
    private static OkUploadManager okUploadManager;
    private List<IUploadFile> iUploadFiles = new ArrayList<>();
    private Context context;
    private OnOkUploadListener onOkUploadListener;
    /**
     * Uploader for the current item, kept so that cancel() can reach it; factory instances are
     * cached per FileType, so two items of the same type use the same object.
     */
    private IOkUpload curIOkUpload;

    public static synchronized OkUploadManager getInstance() {
        if (okUploadManager == null) {
            okUploadManager = new OkUploadManager();
        }
        return okUploadManager;
    }

    public OkUploadManager setOnOkUploadListener(OnOkUploadListener onOkUploadListener) {
        this.onOkUploadListener = onOkUploadListener;
        return this;
    }

    /**
     * The stored context is the one passed to every later item's upload; it stays null if with()
     * is never called.
     */
    public OkUploadManager with(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Replaces the current list with this single file, then starts from index 0.
     */
    public void upload(final String path, final FileType fileType) {
        iUploadFiles = new ArrayList<>();
        iUploadFiles.add(new IUploadFile() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public FileType getFileType() {
                return fileType;
            }
        });
        realUpload();
    }

    /**
     * Uses the given list as the queue; a null list throws NullPointerException when realUpload
     * reads its size.
     */
    public void upload(List<IUploadFile> iUploadFiles1) {
        iUploadFiles = iUploadFiles1;
        realUpload();
    }

    private void realUpload() {
        reset();
        // With an empty list, 0 < 0 is false, so onAllFinished fires at once and nothing is
        // uploaded.
        if (uploadIndex < iUploadFiles.size()) {
            uploadNext();
        } else if (onOkUploadListener != null) {
            onOkUploadListener.onAllFinished();
        }
    }

    @NonNull
    private BaseOkUpload.OnUploadListener getOnUploadListener() {
        return new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
                if (onOkUploadListener != null) {
                    onOkUploadListener.onGetSignature();
                }
            }

            @Override
            public void onUploading() {
                if (onOkUploadListener != null) {
                    onOkUploadListener.onUploading();
                }
            }

            @Override
            public void onProgress(long bytesWritten, long contentLength, float percent, long speed) {
                if (onOkUploadListener != null) {
                    onOkUploadListener.onProgress(bytesWritten, contentLength, percent, speed);
                }
            }

            @Override
            public void onSaveFile() {
                if (onOkUploadListener != null) {
                    onOkUploadListener.onSaveFile();
                }
            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveFileCallBack) {
                if (onOkUploadListener != null) {
                    onOkUploadListener.onSingleFinished(fileType, iSaveFileCallBack);
                }
                // The index moves only after the listener has seen the finished item. For two
                // files: item 0 finishes and the index becomes 1 < 2, so the second file starts;
                // when it finishes the index becomes 2, which is not < 2, so onAllFinished fires.
                increaseIndex();
                if (uploadIndex < iUploadFiles.size()) {
                    uploadNext();
                } else if (onOkUploadListener != null) {
                    onOkUploadListener.onAllFinished();
                }
            }

            @Override
            public void onUploaFail(Exception e) {
                // A failure is only forwarded; the index stays where it is and no later item is
                // started.
                if (onOkUploadListener != null) {
                    onOkUploadListener.onUploaFail(e);
                }
            }
        };
    }

    private void uploadNext() {
        // Existence is checked before the factory is asked, so a missing path fails before any
        // uploader is started.
        File file = new File(iUploadFiles.get(uploadIndex).getPath());
        if (!file.exists()) {
            if (onOkUploadListener != null) {
                onOkUploadListener.onUploaFail(new RuntimeException("文件不存在"));
            }
            return;
        }
        // Null for a type the factory does not handle; that is reported as a failure and stops the
        // queue, like a missing file.
        curIOkUpload = OkUploadFactory.create(iUploadFiles.get(uploadIndex).getFileType());
        if (curIOkUpload == null) {
            if (onOkUploadListener != null) {
                onOkUploadListener.onUploaFail(new RuntimeException("不支持的文件类型"));
            }
            return;
        }
        // Set before upload() so that this item's events reach the queue logic, since the cached
        // uploader for a type is reused across items.
        curIOkUpload.setOnUploadListener(getOnUploadListener());
        curIOkUpload.upload(context, file, iUploadFiles.get(uploadIndex).getFileType());
    }

    private void increaseIndex() {
        uploadIndex = uploadIndex + 1;
    }

    private void reset() {
        uploadIndex = 0;
    }

    public void cancel() {
        // Call only after an item has reached the factory, because curIOkUpload stays null until
        // then.
        curIOkUpload.cancel();
    }

    public interface OnOkUploadListener extends BaseOkUpload.OnUploadListener {
        void onAllFinished();
    }

    public void destroy() {
        // Clears only the factory's cached uploaders; this manager's list, index, context and
        // listener stay as they are.
        OkUploadFactory.destroy();
    }

}
