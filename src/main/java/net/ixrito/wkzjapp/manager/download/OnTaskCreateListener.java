/*
 * Callbacks for download task events. onAllAdd and onAdd report DownLoadTask rows, while the other
 * methods follow the FileDownloader BaseDownloadTask lifecycle, passing the bytes received so far
 * and the total bytes where relevant.
 */
package net.ixrito.wkzjapp.manager.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

import net.ixrito.wkzjapp.basebean.db.DownLoadTask;

public interface OnTaskCreateListener {
     void onAllAdd(List<DownLoadTask> mList);

     void completed(BaseDownloadTask task);

     void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

     void error(BaseDownloadTask task, Throwable e);

     void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

     void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

     void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

     void started(BaseDownloadTask task);

    void onAdd(DownLoadTask downLoadTask);
}
