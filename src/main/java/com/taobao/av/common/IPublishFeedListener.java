package com.taobao.av.common;

import com.im.av.common.IUploadListener;

import org.json.JSONObject;

/**
 * Upload progress of a clip and its cover, then the outcome of publishing the feed.
 */
public interface IPublishFeedListener extends IUploadListener {
    /**
     * Publishing outcome, reported separately from the inherited upload callbacks.
     */
    void onPublishFeedSuccess(JSONObject obj);

    void onPublishFeedError(String errMsg);
}
