/*
 * Holds a value string, an imgjson string and an isBase64 flag, all set by the one constructor.
 * The flag's accessors use boolean bean naming, isBase64 and setBase64, rather than getIsBase64.
 */
package net.ixrito.wkzjapp.bean.event;

public class AddSummaryEven {

    private String value;
    private String imgjson;
    private boolean isBase64;

    public AddSummaryEven(String value, String imgjson, boolean isBase64) {
        this.value = value;
        this.imgjson = imgjson;
        this.isBase64 = isBase64;
    }

    public boolean isBase64() {
        return isBase64;
    }

    public void setBase64(boolean base64) {
        isBase64 = base64;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImgjson() {
        return imgjson;
    }

    public void setImgjson(String imgjson) {
        this.imgjson = imgjson;
    }
}
