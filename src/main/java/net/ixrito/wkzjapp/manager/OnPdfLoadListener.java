/*
 * Receives the local path of a file that is ready to open; LoadResourceManager calls it only for
 * files already on disk.
 */
package net.ixrito.wkzjapp.manager;

/**
 * Des：加载文件成功后的回调
 */

public interface OnPdfLoadListener {
    void onLoad(String path);
}
