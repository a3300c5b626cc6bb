/*
 * Getters for an upload's signed parameters; of these, the uploader subclasses call only getUuid,
 * to name the stored file.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.bean;

public interface IUpload {
    String getExpire();

    String getHost();

    String getAccessid();

    String getPolicy();

    String getSignature();

    String getCallback();

    String getDir();

    String getUuid();
}
