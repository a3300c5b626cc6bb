/*
 * Uploads a recorded video and its cover frame one after the other. The cover goes first, and the
 * video upload starts only from the cover's finish callback, so a cover error means the video is
 * never sent. Each task hops from the caller to the TBAVThread handler, where the upload infos are
 * built, then to the main thread, where it is handed to FileUploadMgr. Every upload callback is
 * posted back to the main thread before it reaches IUploadListener. destroy removes the last cover
 * and video tasks, quits the thread and nulls the main handler, after which new uploads and later
 * callbacks are dropped.
 */
package com.im.av.logic.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.im.Config;
import com.im.av.common.IUploadListener;
import com.taobao.av.common.TBAVThread;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * Uploads a cover image and then a video through FileUploadMgr. Listener callbacks are delivered
 * on the main thread.
 */
public class IMSTAVMtopUploadManager implements Handler.Callback {

    private static final String TAG = "UploadManager";
    /**
     * Picks the biz code in genUploadFileInfo.
     */
    public static final int VIDEO_TYPE = 0;
    public static final int IMAGE_TYPE = 1;

    public static final int UPLOAD_VIDEO = 100;
    public static final int UPLOAD_IMAGE = 101;

    /**
     * Both codes hold the same value, so image and video tasks carry the same biz code.
     */
    public static final String MTOP_VIDEO_BIZ_CODE = "wantu_wangwang";
    public static final String MTOP_IMAGE_BIZ_CODE = "wantu_wangwang";

    /**
     * Written on the handler thread by each upload call and read by cancelUpload, so destroy
     * removes only the most recent pair of tasks.
     */
    private UploadFileInfo mCoverInfo, mVideoInfo;

    private boolean mCanceled;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static IMSTAVMtopUploadManager mInstance = null;

    /**
     * Bound to the main looper and set to null by destroy; every later step and callback checks
     * for that null before posting.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Built with this object as its callback; the upload steps reach its handler as posted
     * runnables, not as messages.
     */
    private TBAVThread mHanderThread;

    private IMSTAVMtopUploadManager() {
        mHanderThread = new TBAVThread("imstavrecorder", this);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static IMSTAVMtopUploadManager getInstance() {
        if (mInstance == null) {
            synchronized (IMSTAVMtopUploadManager.class) {
                if (mInstance == null) {
                    mInstance = new IMSTAVMtopUploadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Two hops, first to the worker handler and then to the main thread, where addTask is called.
     * If the thread is missing, or mUIHandler is null by the time the worker runs, the task is
     * dropped and its listener gets no callback.
     */
    private void uploadFile(final UploadFileInfo fileInfo, final FileUploadBaseListener listener) {
        if (mHanderThread == null) {
            if (Config.isDebug()) {
                Log.d("UploadManager@sv", "mHanderThread null ");
            }
            return;
        }

        mHanderThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mUIHandler == null) {
                    if (Config.isDebug()) {
                        Log.d("UploadManager@sv", "mUIHandler null ");
                    }
                    return;
                }

                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileUploadMgr.getInstance().addTask(fileInfo, listener);
                    }
                });
            }
        });
    }

    // only cancel upload task, will not delete.
    private void cancelUpload() {
        mCanceled = true;
        FileUploadMgr.getInstance().removeTask(mVideoInfo);
        FileUploadMgr.getInstance().removeTask(mCoverInfo);
    }


    /**
     * The file path is always set; a type other than VIDEO_TYPE or IMAGE_TYPE leaves the biz code
     * unset.
     */
    private UploadFileInfo genUploadFileInfo(int type, String filePath) {
        UploadFileInfo fileInfo = new UploadFileInfo();
        fileInfo.setFilePath(filePath);
        if (type == VIDEO_TYPE) {
            if (Config.isDebug()) {
                Log.d("UploadManager@sv", "using video bizcode:" + MTOP_VIDEO_BIZ_CODE);
            }
            fileInfo.setBizCode(MTOP_VIDEO_BIZ_CODE);
        } else if (type == IMAGE_TYPE) {
            if (Config.isDebug()) {
                Log.d("UploadManager@sv", "using image bizcode:" + MTOP_IMAGE_BIZ_CODE);
            }
            fileInfo.setBizCode(MTOP_IMAGE_BIZ_CODE);
        }
        return fileInfo;
    }

    /**
     * The caller's listener hears nothing when this returns early. Otherwise the infos are built
     * and the cover upload is started on the handler thread, so this call returns before any
     * upload begins.
     */
    public void upload(final String tempVideoPath, final String tempFramePicPath,
                       final IUploadListener mUploadListener) {

        if (mUIHandler == null || mHanderThread == null) // IMSTAVMtopUploadManager
                                                         // has been destroyed
                                                         // or not inited.
        {
            if (Config.isDebug()) Log.d("UploadManager@sv", "mUIHandler null or mHanderThread null");
            return;
        }
        mHanderThread.getHandler().post(new Runnable() {

            @Override
            public void run() {
                mCoverInfo = genUploadFileInfo(IMAGE_TYPE, tempFramePicPath);
                // The video info is kept in a local as well as in the field, so the nested cover
                // callback uploads this call's video even if a later upload call replaces
                // mVideoInfo.
                final UploadFileInfo videoInfo = genUploadFileInfo(VIDEO_TYPE, tempVideoPath);
                mVideoInfo = videoInfo;
                uploadFile(mCoverInfo, new FileUploadBaseListener() {

                    @Override
                    public void onStart() {

                        if (mUIHandler == null) // IMSTAVMtopUploadManager has been
                                                // destroyed.
                            return;

                        mUIHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (mUploadListener != null) {
                                    mUploadListener.onCoverUploadStart();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish(final UploadFileInfo uploadFileInfo, final String result) {
                        // The success notice is posted before the video task is started; the
                        // video's addTask also has to pass through the main thread, so
                        // onCoverUploadSuccess reaches the listener before that task is added.
                        if (mUIHandler != null) {
                            mUIHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (mUploadListener != null) {
                                        mUploadListener.onCoverUploadSuccess(uploadFileInfo, result);
                                    }
                                }
                            });
                        }
                        // The video's callbacks report to the onVideo methods of the same listener
                        // that received the cover events.
                        uploadFile(videoInfo, new FileUploadBaseListener() {

                            @Override
                            public void onStart() {

                                if (mUIHandler == null) // IMSTAVMtopUploadManager has
                                                        // been destroyed.
                                    return;

                                mUIHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (mUploadListener != null) {
                                            mUploadListener.onVideoUploadStart();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFinish(final UploadFileInfo uploadFileInfo,
                                                 final String result) {

                                if (mUIHandler == null) // IMSTAVMtopUploadManager has
                                                        // been destroyed.
                                    return;

                                mUIHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (mUploadListener != null) {
                                            mUploadListener.onVideoUploadSuccess(uploadFileInfo, result);
                                        }
                                    }
                                });
                            }

                            // This one-argument onFinish reports nothing; video success reaches
                            // the listener only through the two-argument form above.
                            @Override
                            public void onFinish(String arg0) {
                            }

                            @Override
                            public void onError(final String code, final String message,
                                                final String detail) {
                                if (mUIHandler == null) // IMSTAVMtopUploadManager has
                                                        // been destroyed.
                                    return;
                                mUIHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (mUploadListener != null) {
                                            mUploadListener.onVideoUploadError(code, message, detail);
                                        }
                                    }
                                });
                            }

                            // This two-argument onError is ignored; video errors reach the
                            // listener only through the three-argument form.
                            @Override
                            public void onError(String code, String message) {
                            }

                            @Override
                            public void onProgress(final int arg0) {
                                // Progress values are passed on to the listener unchanged.
                                if (mUIHandler == null) // IMSTAVMtopUploadManager has
                                                        // been destroyed.
                                    return;
                                mUIHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (mUploadListener != null) {
                                            mUploadListener.onVideoUploadProgress(arg0);
                                        }
                                    }
                                });
                            }

                        });

                    }

                    // Ignored, like the two-argument onError below; cover results reach the
                    // listener only through the other overloads.
                    @Override
                    public void onFinish(String arg0) {
                    }

                    @Override
                    public void onError(final String code, final String message, final String detail) {
                        if (mUIHandler == null) // IMSTAVMtopUploadManager has been
                                                // destroyed.
                            return;
                        mUIHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (mUploadListener != null) {
                                    mUploadListener.onCoverUploadError(code, message, detail);
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(String code, String message) {
                    }

                    @Override
                    public void onProgress(final int arg0) {
                        if (mUIHandler == null) // IMSTAVMtopUploadManager has been
                                                // destroyed.
                            return;
                        mUIHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (mUploadListener != null)
                                    mUploadListener.onCoverUploadProgress(arg0);
                            }
                        });
                    }

                });

            }
        });
    }

    /**
     * The switch has only a default case, so every message returns false, which leaves it to the
     * Handler's own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            default:
                break;
        }

        return false;
    }

    /**
     * Removes the last tasks, quits the thread and then nulls mUIHandler. Runnables already posted
     * to the main thread still run and reach the listener, since they check only the listener.
     * Steps and callbacks that run later see the null handler and stop.
     */
    @SuppressWarnings("deprecation")
    public void destroy() {
        cancelUpload();
        if (mHanderThread != null) {
            mHanderThread.quit();
        }
        mUIHandler = null;
    }

}
