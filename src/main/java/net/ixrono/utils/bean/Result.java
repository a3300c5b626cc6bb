package net.ixrono.utils.bean;

/**
 * A server answer: code, message and the "data" value as parsed from JSON.
 */
public class Result {
    private int code;
    private String msg;
    /**
     * Typed as Object, so readers cast it to the shape that the request returns.
     */
    private Object data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
