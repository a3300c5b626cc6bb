/*
 * Receives upload events for a recorded clip and its cover picture, in matching sets for each:
 * start, progress as an int, success with the file info and resulting url, and error as three
 * string parts.
 */
package com.im.av.common;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * Progress of uploading a recorded clip and its cover picture.
 */
public interface IUploadListener {
    void onCoverUploadStart();

    void onCoverUploadProgress(int progress);

    void onCoverUploadSuccess(UploadFileInfo uploadFileInfo, String url);

    void onCoverUploadError(String errorPart1, String errorPart2, String errorPart3);

    void onVideoUploadStart();

    void onVideoUploadProgress(int progress);

    void onVideoUploadSuccess(UploadFileInfo uploadFileInfo, String url);

    void onVideoUploadError(String errorPart1, String errorPart2, String errorPart3);
}
