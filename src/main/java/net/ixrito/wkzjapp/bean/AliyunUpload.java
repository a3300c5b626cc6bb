/*
 * Holds the values for an Aliyun OSS form upload (host, policy, expiry, access id, signature,
 * callback and target directory) and turns them into the text and file fields of a multipart
 * request. Setters return this so the values can be chained before use. getTextParams copies the
 * current values into a new map on each call, so it reflects only what has been set by then. The
 * inner Callback class holds the fields that describe an uploaded file.
 */
package net.ixrito.wkzjapp.bean;

import java.util.HashMap;
import java.util.Map;

public class AliyunUpload {

    private String host;
    private String policy;
    private String expire;
    private String accessid;
    private String signature;
    private String callback;
    private String dir;
    private String uuid;

    public String getAccessid() {
        return accessid;
    }

    public AliyunUpload setAccessid(String accessid) {
        this.accessid = accessid;
        return this;
    }

    public String getHost() {
        return host;
    }

    public AliyunUpload setHost(String host) {
        this.host = host;
        return this;
    }

    public String getPolicy() {
        return policy;
    }

    public AliyunUpload setPolicy(String policy) {
        this.policy = policy;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public AliyunUpload setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getExpire() {
        return expire;
    }

    public AliyunUpload setExpire(String expire) {
        this.expire = expire;
        return this;
    }

    public String getCallback() {
        return callback;
    }

    public AliyunUpload setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public String getDir() {
        return dir;
    }

    public AliyunUpload setDir(String dir) {
        this.dir = dir;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public AliyunUpload setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public Map<String, String> getTextParams(String filename, String suffix){
        Map<String, String> textMap = new HashMap<String, String>();
        textMap.put("OSSAccessKeyId", accessid);
        textMap.put("Signature",signature);
        textMap.put("policy", policy);
        // The suffix is joined into the format string itself, not passed as an argument. For
        // example, dir "img", filename "a1" and suffix ".jpg" give the key "img/a1.jpg".
        textMap.put("key", String.format("%s/%s" + suffix, dir, filename));
        // Asks the storage service to answer a successful upload with HTTP status 200.
        textMap.put("success_action_status", "200");
        // The callback is passed through as stored. Any unset field lands in the map as a null
        // value, which HashMap accepts.
        textMap.put("callback",callback);
        return textMap;
    }

    /**
     * Returns a one-entry map from the form field name file to the given local path, kept apart
     * from the text fields returned by getTextParams.
     */
    public Map<String, String> getFilesParams(String filepath){
        Map<String, String> fileMap = new HashMap<String, String>();
        fileMap.put("file",filepath);
        return fileMap;
    }

    /**
     * Callback is a non-static inner class, so creating one needs an enclosing AliyunUpload
     * instance. Its fields are package-private, and its setters chain the same way as the outer
     * class's setters.
     */
    public class Callback{
        String filename;
        String size;
        String mimeType;
        int width;
        int height;
        String format;
        String signature;
        String path;

        public String getFilename() {
            return filename;
        }

        public Callback setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public String getSize() {
            return size;
        }

        public Callback setSize(String size) {
            this.size = size;
            return this;
        }

        public String getMimeType() {
            return mimeType;
        }

        public Callback setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public Callback setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public Callback setWidth(int width) {
            this.width = width;
            return this;
        }

        public String getFormat() {
            return format;
        }

        public Callback setFormat(String format) {
            this.format = format;
            return this;
        }

        public String getSignature() {
            return signature;
        }

        public Callback setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public String getPath() {
            return path;
        }

        public Callback setPath(String path) {
            this.path = path;
            return this;
        }
    }
}
