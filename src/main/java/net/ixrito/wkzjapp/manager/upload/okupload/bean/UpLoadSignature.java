/*
 * Holds the fields of an upload signature and returns each one unchanged through the IUpload
 * getters. It has no setters and no constructor arguments, so its values are only ever set from
 * outside its own code.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.bean;

/**
 * Upload signature the server gives before a direct upload to the file store.
 */
public class UpLoadSignature implements IUpload {
    private String host;
    private String expire;
    private String accessid;
    private String policy;
    private String signature;
    private String callback;
    private String dir;
    private String uuid;

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getExpire() {
        return expire;
    }

    @Override
    public String getAccessid() {
        return accessid;
    }

    @Override
    public String getPolicy() {
        return policy;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public String getCallback() {
        return callback;
    }

    @Override
    public String getDir() {
        return dir;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

}
