/*
 * One queued upload item: a local file path and the FileType that picks its uploader.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.bean;

import net.ixrito.wkzjapp.manager.upload.okupload.FileType;

public interface IUploadFile {
    String getPath();
    FileType getFileType();
}
