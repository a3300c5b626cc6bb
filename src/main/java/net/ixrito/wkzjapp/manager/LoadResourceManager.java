/*
 * Hands a local file path to an OnPdfLoadListener, first downloading the file with FileDownloader
 * if it is missing. loadResource stores the context and listener on the singleton, checks storage,
 * and then either reports an existing file straight to onLoad or starts a download. The outcome of
 * a download goes only to the caller's FileDownloadListener, and onLoad is not called for it.
 * pause acts on the most recently started download task.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

/**
 * Des：负责文件下载和加载文件
 */

public class LoadResourceManager {
    private OnPdfLoadListener onPdfLoadListener;
    private Context context;

    private static LoadResourceManager loadResourceManager;

    public synchronized static LoadResourceManager getInstance() {
        if (loadResourceManager == null) {
            loadResourceManager = new LoadResourceManager();
        }
        return loadResourceManager;
    }

    private BaseDownloadTask baseDownloadTask;

    public void loadResource(String path, String url, Context cxt, OnPdfLoadListener onPdfLoadListener,FileDownloadListener listener) {
        // Kept on the shared instance, so a later call replaces the context and listener of an
        // earlier one.
        this.context = cxt;
        this.onPdfLoadListener = onPdfLoadListener;
        //检查外置存储
        if (TextUtils.isEmpty(StoragePathUtils.getImgPath(context))) {
            ToastUitl.showShort("外置存储未挂载!");
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            open(path);
        } else {
            downloadAndOpen(path, url,listener);
        }
    }

    private void open(String path) {
        loadPdf(path);

    }

    public void pause() {
        // Pauses only the latest task and does nothing if no download has started.
        if (baseDownloadTask != null) {
            baseDownloadTask.pause();
        }
    }


    private void downloadAndOpen(final String path, String url, FileDownloadListener listener) {
        // Runs setup before every download, because this method is the only place the downloader
        // is used here.
        FileDownloader.setup(context);
        baseDownloadTask = FileDownloader.getImpl().create(url);
        baseDownloadTask.setPath(path).setListener(listener).start();
    }

    private void loadPdf(String path) {
        if (onPdfLoadListener != null) {
            onPdfLoadListener.onLoad(path);
        }
    }
}
