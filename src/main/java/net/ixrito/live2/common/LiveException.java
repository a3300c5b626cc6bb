/*
 * Checked exception that carries a message and, when given, an integer code; getMessage returns
 * the stored message.
 */
package net.ixrito.live2.common;

/**
 * 自定义错误异常
 */
public class LiveException extends Exception {
    private String msg;
    private int code;

    public LiveException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public LiveException(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
