/*
 * A mutable holder of description, imgjson, name and a base64 flag, each with a getter and setter.
 */
package net.ixrito.wkzjapp.bean;

public class UploadFileMsg {
    private String description;
    /**
     * Stored as an ordinary string; nothing in this class parses or validates it.
     */
    private String imgjson;
    /**
     * Stays false until set.
     */
    private boolean base64;
    private String name;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgjson() {
        return imgjson;
    }

    public void setImgjson(String imgjson) {
        this.imgjson = imgjson;
    }

    public boolean isBase64() {
        return base64;
    }

    public void setBase64(boolean base64) {
        this.base64 = base64;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
